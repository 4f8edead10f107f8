/*
 * Mixin on class_312 that offers vertical wheel input to ValretixClientHooks.scroll before vanilla
 * handles it. Vanilla's handling is cancelled when scroll returns true. A turn with a vertical
 * value of 0 never reaches the hook and always goes on to vanilla.
 */
package net.valretix.mixin.hooks;

import net.valretix.hooks.ValretixClientHooks;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseHooksMixin {
	/**
	 * Wheel turns go to Valretix's scroll hook first; if it uses them, vanilla never sees them.
	 */
	@Inject(method = "method_1598(JDD)V", at = @At("HEAD"), cancellable = true)
	private void valretixScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
		// Only the sign is passed, so any wheel delta becomes ±1.0.
		if (vertical != 0 && ValretixClientHooks.scroll(vertical > 0 ? 1.0 : -1.0))
			ci.cancel();
	}
}
