/*
 * Mixin on class_3222 that reports two moments to ValretixServerHooks. At the end of method_14203
 * it passes both the source player and this player. At the end of method_18783 it passes this
 * player alone.
 */
package net.valretix.mixin.hooks;

import net.valretix.hooks.ValretixServerHooks;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerHooksMixin {
	/**
	 * At TAIL of method_14203, once this new player holds what it copies from the old one (after
	 * death or leaving the End).
	 */
	@Inject(method = "method_14203(Lnet/minecraft/class_3222;Z)V", at = @At("TAIL"))
	private void valretixCloned(class_3222 original, boolean alive, CallbackInfo ci) {
		// The argument order is the original first, then the new player. The alive flag is not
		// forwarded, so cloned cannot tell from its arguments which cause led here.
		ValretixServerHooks.cloned(original, (class_3222) (Object) this);
	}

	/**
	 * At TAIL of method_18783, after the player moved to another world.
	 */
	@Inject(method = "method_18783(Lnet/minecraft/class_3218;)V", at = @At("TAIL"))
	private void valretixChangedDimension(class_3218 origin, CallbackInfo ci) {
		ValretixServerHooks.changedDimension((class_3222) (Object) this);
	}
}
