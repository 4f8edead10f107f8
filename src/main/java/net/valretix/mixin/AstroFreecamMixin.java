/*
 * Injects into class_4184 after method_19321 returns. While AstroFreecam.applyCamera() reports
 * true, it overwrites position and rotation through the shadowed method_19327 and method_19325,
 * using values from AstroFreecam. When applyCamera() is false, the hook returns at once and leaves
 * the original result untouched.
 */
package net.valretix.mixin;

import net.valretix.client.cheat.AstroFreecam;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class AstroFreecamMixin {
	@Shadow
	protected abstract void method_19327(double x, double y, double z);

	@Shadow
	protected abstract void method_19325(float yaw, float pitch);

	@Inject(method = "method_19321", at = @At("RETURN"))
	private void astroFreecam(class_1937 level, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
		if (!AstroFreecam.applyCamera()) return;
		// Position is interpolated with tickDelta. Yaw and pitch are passed as they are, with no
		// tickDelta.
		this.method_19327(AstroFreecam.renderX(tickDelta), AstroFreecam.renderY(tickDelta), AstroFreecam.renderZ(tickDelta));
		this.method_19325(AstroFreecam.yaw(), AstroFreecam.pitch());
	}
}
