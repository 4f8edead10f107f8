/*
 * Hooks the return of EntityRenderer's fov method so ValretixClientHooks.fov can adjust the field
 * of view. The vanilla value and the useFovSetting flag are passed in, and the result is replaced
 * only when the hook returns a different number.
 */
package net.valretix.mixin;

import net.valretix.hooks.ValretixClientHooks;
import net.minecraft.client.renderer.EntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets Valretix replace the fov returned by EntityRenderer.getFOVModifier with the one
 * computed by ValretixClientHooks.fov.
 */
@Mixin(EntityRenderer.class)
public abstract class ValretixFovMixin {
	@Inject(method = "getFOVModifier", at = @At("RETURN"), cancellable = true)
	private void valretixFov(float partialTicks, boolean useFovSetting, CallbackInfoReturnable<Float> ci) {
		float vanilla = ci.getReturnValue();
		double modified = ValretixClientHooks.fov(vanilla, useFovSetting);
		// The comparison leaves the vanilla result untouched when the hook hands it back
		// unchanged, for example 70.0 in and 70.0 out; otherwise the double is narrowed to float.
		if (modified != vanilla)
			ci.setReturnValue((float) modified);
	}
}
