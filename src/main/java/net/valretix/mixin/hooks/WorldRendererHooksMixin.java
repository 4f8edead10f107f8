/*
 * Mixin on class_761 that, after method_22710, forwards the camera, one float taken from the
 * delta, and the two matrices to ValretixClientHooks.worldEnd. The allocator, outline flag,
 * renderer and lightmap are accepted only because the target method's signature requires them.
 */
package net.valretix.mixin.hooks;

import net.valretix.hooks.ValretixClientHooks;
import net.minecraft.class_4184;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WorldRendererHooksMixin {
	/**
	 * At TAIL, after the world is drawn, with the camera and its matrices.
	 */
	@Inject(method = "method_22710(Lnet/minecraft/class_9922;Lnet/minecraft/class_9779;ZLnet/minecraft/class_4184;Lnet/minecraft/class_757;Lnet/minecraft/class_765;Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;)V", at = @At("TAIL"))
	private void valretixWorldEnd(class_9922 allocator, class_9779 delta, boolean outline, class_4184 camera, class_757 renderer, class_765 lightmap,
			Matrix4f modelView, Matrix4f projection, CallbackInfo ci) {
		// The class_9779 is reduced to the single float from method_60637(false) before worldEnd
		// sees it.
		ValretixClientHooks.worldEnd(camera, delta.method_60637(false), modelView, projection);
	}
}
