/*
 * Hooks two class_1297 methods for class_1657 entities whose ValretixData astroNoSlow flag is set.
 * method_5844 is skipped entirely, and the result of method_23326 is raised to at least 1.0. Both
 * hooks share valretixNoSlow, which is false for any entity that is not a class_1657.
 */
package net.valretix.mixin;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class ValretixEntityMoveMixin {
	@Unique
	private boolean valretixNoSlow() {
		return (Object) this instanceof class_1657 player && ValretixData.of(player).method_68566("astroNoSlow", false);
	}

	@Inject(method = "method_5844", at = @At("HEAD"), cancellable = true)
	private void valretixStuck(CallbackInfo ci) {
		if (this.valretixNoSlow())
			ci.cancel();
	}

	@Inject(method = "method_23326", at = @At("RETURN"), cancellable = true)
	private void valretixSpeed(CallbackInfoReturnable<Float> cir) {
		// The flag only ever raises the value. For example, a return of 0.4 becomes 1.0, while 1.0
		// or anything above it is kept as it is.
		if (cir.getReturnValue() < 1.0F && this.valretixNoSlow())
			cir.setReturnValue(1.0F);
	}
}
