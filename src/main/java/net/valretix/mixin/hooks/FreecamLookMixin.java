/*
 * While freecam is active, stops class_1297's method_5872 from turning the client's own player and
 * hands the mouse deltas to AstroFreecam.look instead. Every other entity, and the player with
 * freecam off, keeps vanilla behaviour.
 */
package net.valretix.mixin.hooks;

import net.valretix.client.cheat.AstroFreecam;
import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Freecam: the mouse turns the camera and the body stays.
 */
@Mixin(class_1297.class)
public abstract class FreecamLookMixin {
	/**
	 * Injected at HEAD and cancellable, so vanilla's turning code never runs once cancelled.
	 */
	@Inject(method = "method_5872(DD)V", at = @At("HEAD"), cancellable = true)
	private void valretixLook(double dx, double dy, CallbackInfo ci) {
		// Only the client's own player; the mouse moves the freecam instead of the body.
		if ((Object) this == class_310.method_1551().field_1724 && AstroFreecam.active()) {
			// The deltas are passed on exactly as received.
			AstroFreecam.look(dx, dy);
			// Cancelling leaves the body's rotation unchanged for this call.
			ci.cancel();
		}
	}
}
