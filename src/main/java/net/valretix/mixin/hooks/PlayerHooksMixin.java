/*
 * Calls ValretixServerHooks.playerTick with this player at the tail of class_1657.method_5773,
 * after the original body has run.
 */
package net.valretix.mixin.hooks;

import net.valretix.hooks.ValretixServerHooks;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerHooksMixin {
	@Inject(method = "method_5773()V", at = @At("TAIL"))
	private void valretixTick(CallbackInfo ci) {
		ValretixServerHooks.playerTick((class_1657) (Object) this);
	}
}
