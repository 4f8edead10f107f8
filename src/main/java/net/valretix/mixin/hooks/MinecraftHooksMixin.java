/*
 * Brackets every class_310.method_1574 call with ValretixClientHooks.tickStart at its head and
 * tickEnd at its tail. It also calls ValretixClientHooks.left before the body of method_76795
 * runs, but only when a field_1687 value is present.
 */
package net.valretix.mixin.hooks;

import net.valretix.hooks.ValretixClientHooks;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftHooksMixin {
	@Inject(method = "method_1574()V", at = @At("HEAD"))
	private void valretixTickStart(CallbackInfo ci) {
		ValretixClientHooks.tickStart();
	}

	@Inject(method = "method_1574()V", at = @At("TAIL"))
	private void valretixTickEnd(CallbackInfo ci) {
		ValretixClientHooks.tickEnd();
	}

	@Inject(method = "method_76795(Lnet/minecraft/class_437;Z)V", at = @At("HEAD"))
	private void valretixLeave(class_437 next, boolean keepResourcePacks, CallbackInfo ci) {
		// Read before the original body runs, so field_1687 still holds its value from before the
		// call. If it is already null, left() is skipped, so repeated calls with nothing set do
		// not trigger it again.
		if (((class_310) (Object) this).field_1687 != null)
			ValretixClientHooks.left();
	}
}
