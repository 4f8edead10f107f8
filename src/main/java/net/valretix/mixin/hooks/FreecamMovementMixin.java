/*
 * Calls AstroFreecam.freeze on the player during class_746's method_6007, right after the
 * method_225 call on class_744. Because it is shifted after that call, freeze acts on input that
 * has already been read for this tick.
 */
package net.valretix.mixin.hooks;

import net.valretix.client.cheat.AstroFreecam;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Freecam: the movement keys move the camera, so the player's input is zeroed after it is read.
 */
@Mixin(class_746.class)
public abstract class FreecamMovementMixin {
	@Inject(method = "method_6007()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_744;method_225()V", shift = At.Shift.AFTER))
	private void valretixFreeze(CallbackInfo ci) {
		// Called on every method_6007 run, whether or not freecam is active; AstroFreecam decides
		// whether to act.
		AstroFreecam.freeze((class_746) (Object) this);
	}
}
