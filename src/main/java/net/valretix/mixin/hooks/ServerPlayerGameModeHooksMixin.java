/*
 * Reads the block state at pos before class_3225.method_14266 runs. If the method then returns
 * true, it passes the player, level, pos and that earlier state to ValretixFarm.broke. The HEAD
 * and RETURN injections share valretixBroken, which carries the state between them.
 */
package net.valretix.mixin.hooks;

import net.valretix.ValretixMod;
import net.valretix.procedures.ValretixFarm;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public abstract class ServerPlayerGameModeHooksMixin {
	@Shadow
	protected class_3218 field_14007;

	@Shadow
	@Final
	protected class_3222 field_14008;

	/**
	 * Set at HEAD and cleared at RETURN, so it holds a value only during a method_14266 call.
	 */
	@Unique
	private class_2680 valretixBroken;

	@Inject(method = "method_14266", at = @At("HEAD"))
	private void valretixBefore(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
		this.valretixBroken = this.field_14007.method_8320(pos);
	}

	@Inject(method = "method_14266", at = @At("RETURN"))
	private void valretixAfter(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
		class_2680 state = this.valretixBroken;
		// Cleared before the result is checked, so no state outlives the call, even when the
		// result is false.
		this.valretixBroken = null;
		// Only a TRUE result counts as a break. False or null skip ValretixFarm.
		if (!Boolean.TRUE.equals(cir.getReturnValue()))
			return;
		// A RuntimeException from ValretixFarm is logged and dropped, leaving the return value of
		// method_14266 unchanged.
		try {
			ValretixFarm.broke(this.field_14008, this.field_14007, pos, state);
		} catch (RuntimeException error) {
			ValretixMod.LOGGER.warn("Block break cheats failed: {}", error.toString());
		}
	}
}
