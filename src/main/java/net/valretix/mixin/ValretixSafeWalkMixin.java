/*
 * Makes class_1657's method_21825 answer true whenever the player's astroSafeWalk value is set,
 * reading it through ValretixData.of on each call and leaving vanilla's answer alone otherwise.
 */
package net.valretix.mixin;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class ValretixSafeWalkMixin {
	/**
	 * With astroSafeWalk set, the player keeps to block edges as if sneaking. Otherwise vanilla
	 * decides.
	 */
	@Inject(method = "method_21825", at = @At("HEAD"), cancellable = true)
	private void valretixSafeWalk(CallbackInfoReturnable<Boolean> cir) {
		// Only a true result is forced, so vanilla's own true answer is never turned to false. The
		// flag defaults to false.
		if (ValretixData.of((class_1657) (Object) this).method_68566("astroSafeWalk", false))
			cir.setReturnValue(true);
	}
}
