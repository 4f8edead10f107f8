/*
 * Cancels class_1657.method_7261 at its head and returns 1.0 whenever this player's
 * astroNoCooldown flag in ValretixData is set. Otherwise the original body runs and computes the
 * value.
 */
package net.valretix.mixin;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class ValretixPlayerAttackMixin {
	@Inject(method = "method_7261", at = @At("HEAD"), cancellable = true)
	private void valretixFullStrength(float partialTick, CallbackInfoReturnable<Float> cir) {
		if (ValretixData.of((class_1657) (Object) this).method_68566("astroNoCooldown", false))
			cir.setReturnValue(1.0F);
	}
}
