/*
 * Mixin on class_329 that calls ValretixClientHooks around method_1753 and hands both hooks the
 * same graphics and delta objects that vanilla receives. Whatever hudStart draws lies under
 * vanilla's HUD, and whatever hudEnd draws lies over it.
 */
package net.valretix.mixin.hooks;

import net.valretix.hooks.ValretixClientHooks;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudHooksMixin {
	/**
	 * hudStart and hudEnd bracket the in-game HUD: HEAD before vanilla draws it, TAIL after.
	 */
	@Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
	private void valretixHudStart(class_332 graphics, class_9779 delta, CallbackInfo ci) {
		// This injector is not cancellable, so vanilla's drawing always follows, whatever hudStart
		// does.
		ValretixClientHooks.hudStart(graphics, delta);
	}

	@Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("TAIL"))
	private void valretixHudEnd(class_332 graphics, class_9779 delta, CallbackInfo ci) {
		ValretixClientHooks.hudEnd(graphics, delta);
	}
}
