/*
 * Hooks two class_757 methods. At RETURN, the computed field of view and the changingFov flag go
 * through ValretixClientHooks.fov. At HEAD, hand drawing is cancelled whenever freecam is active.
 */
package net.valretix.mixin.hooks;

import net.valretix.client.cheat.AstroFreecam;
import net.valretix.hooks.ValretixClientHooks;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public abstract class GameRendererHooksMixin {
	/**
	 * Runs at RETURN to read the computed value. It is only replaced when the hook changes it, so
	 * otherwise the original return stands.
	 */
	@Inject(method = "method_3196(Lnet/minecraft/class_4184;FZ)F", at = @At("RETURN"), cancellable = true)
	private void valretixFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Float> cir) {
		// The value vanilla computed, read before any change.
		float vanilla = cir.getReturnValue();
		double modified = ValretixClientHooks.fov(vanilla, changingFov);
		// The float is widened to double for the comparison, so a hook returning the same value
		// leaves the return untouched. A changed value is narrowed back to float.
		if (modified != vanilla)
			cir.setReturnValue((float) modified);
	}

	/**
	 * Freecam hides the hand.
	 */
	@Inject(method = "method_3172(Lnet/minecraft/class_4184;FLorg/joml/Matrix4f;)V", at = @At("HEAD"), cancellable = true)
	private void valretixHand(class_4184 camera, float tickDelta, Matrix4f matrix, CallbackInfo ci) {
		// Cancelling at HEAD skips the whole hand draw for that frame.
		if (AstroFreecam.active())
			ci.cancel();
	}
}
