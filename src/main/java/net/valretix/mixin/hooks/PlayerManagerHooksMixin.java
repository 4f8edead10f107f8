/*
 * Mixin on class_3324 that reports a player's session to ValretixServerHooks. login runs after
 * method_14570 completes, logout runs before method_14611 does anything, and respawned gets the
 * player that method_14556 returns. Each hook receives only a server player. The connection,
 * client data, alive flag and reason are not passed on.
 */
package net.valretix.mixin.hooks;

import net.valretix.hooks.ValretixServerHooks;
import net.minecraft.class_1297;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8792;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3324.class)
public abstract class PlayerManagerHooksMixin {
	/**
	 * At TAIL, once the player has joined the server.
	 */
	@Inject(method = "method_14570(Lnet/minecraft/class_2535;Lnet/minecraft/class_3222;Lnet/minecraft/class_8792;)V", at = @At("TAIL"))
	private void valretixLogin(class_2535 connection, class_3222 player, class_8792 clientData, CallbackInfo ci) {
		// TAIL is placed before the method's final return, so an early return out of method_14570
		// skips login.
		ValretixServerHooks.login(player);
	}

	/**
	 * At HEAD, while the leaving player is still in the world.
	 */
	@Inject(method = "method_14611(Lnet/minecraft/class_3222;)V", at = @At("HEAD"))
	private void valretixLogout(class_3222 player, CallbackInfo ci) {
		ValretixServerHooks.logout(player);
	}

	/**
	 * At RETURN, with the new player object that replaced the dead one.
	 */
	@Inject(method = "method_14556(Lnet/minecraft/class_3222;ZLnet/minecraft/class_1297$class_5529;)Lnet/minecraft/class_3222;", at = @At("RETURN"))
	private void valretixRespawned(class_3222 old, boolean alive, class_1297.class_5529 reason, CallbackInfoReturnable<class_3222> cir) {
		// The value is read at RETURN, so it is the object method_14556 hands back, not the old
		// argument.
		ValretixServerHooks.respawned(cir.getReturnValue());
	}
}
