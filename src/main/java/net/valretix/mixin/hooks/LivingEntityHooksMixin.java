/*
 * Mixin on class_1309 with two HEAD injections into method_64397. The first can cancel the damage
 * outright through ValretixServerHooks. The second scales the incoming amount when ValretixData
 * marks the attacking player for crits.
 */
package net.valretix.mixin.hooks;

import net.valretix.hooks.ValretixServerHooks;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityHooksMixin {
	/**
	 * Damage the server hooks say to ignore is cancelled before anything is taken.
	 */
	@Inject(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("HEAD"), cancellable = true)
	private void valretixCancelDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		// setReturnValue on a cancellable HEAD injection returns false at once, so none of the
		// method's own body runs for this call.
		if (ValretixServerHooks.cancelDamage((class_1309) (Object) this, source))
			cir.setReturnValue(false);
	}

	/**
	 * Crits: direct hits by a player with astroCrits get the crit effect and 1.5x damage.
	 */
	@ModifyVariable(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("HEAD"), argsOnly = true)
	private float valretixCrits(float amount, class_3218 world, class_1282 source) {
		// The two entities the source reports must be one and the same server player. A source
		// whose two entities differ keeps its amount unchanged.
		if (!(source.method_5526() instanceof class_3222 player) || source.method_5529() != source.method_5526())
			return amount;
		// The flag defaults to false, so a player with no saved astroCrits key gets no boost and
		// no effect.
		if (ValretixData.of(player).method_68566("astroCrits", false)) {
			player.method_7277((class_1309) (Object) this);
			// For example, 6.0 damage becomes 9.0.
			return amount * 1.5F;
		}
		return amount;
	}
}
