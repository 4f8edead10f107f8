/*
 * Forwards three class_634 packet handlers to ValretixClientHooks, each after vanilla has finished
 * handling the packet: joining, replacing the world, and loading a chunk. Running at TAIL means
 * the hooks see the state vanilla has just set up.
 */
package net.valretix.mixin.hooks;

import net.valretix.hooks.ValretixClientHooks;
import net.minecraft.class_2672;
import net.minecraft.class_2678;
import net.minecraft.class_2724;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerHooksMixin {
	/**
	 * At TAIL, once the client is in its first world.
	 */
	@Inject(method = "method_11120(Lnet/minecraft/class_2678;)V", at = @At("TAIL"))
	private void valretixJoined(class_2678 packet, CallbackInfo ci) {
		// Called once per method_11120 call, with nothing from the packet passed on.
		ValretixClientHooks.joined();
	}

	/**
	 * At TAIL, once the client world was replaced after a respawn or a dimension change.
	 */
	@Inject(method = "method_11117(Lnet/minecraft/class_2724;)V", at = @At("TAIL"))
	private void valretixLevelChanged(class_2724 packet, CallbackInfo ci) {
		// Fires for each replacement, so it can run many times after a single join.
		ValretixClientHooks.levelChanged();
	}

	/**
	 * Runs after every method_11128 packet, so it runs often while terrain streams in.
	 */
	@Inject(method = "method_11128(Lnet/minecraft/class_2672;)V", at = @At("TAIL"))
	private void valretixChunkLoaded(class_2672 packet, CallbackInfo ci) {
		// Passes the two values from the packet's method_11523 and method_11524, in that order.
		ValretixClientHooks.chunkLoaded(packet.method_11523(), packet.method_11524());
	}
}
