/*
 * Mixin on MinecraftServer that passes the server instance to ValretixServerHooks at two points:
 * after every run of method_3748, and after method_3735 finishes.
 */
package net.valretix.mixin.hooks;

import java.util.function.BooleanSupplier;

import net.valretix.hooks.ValretixServerHooks;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerHooksMixin {
	/**
	 * At TAIL, so tick runs once at the end of each server tick.
	 */
	@Inject(method = "method_3748(Ljava/util/function/BooleanSupplier;)V", at = @At("TAIL"))
	private void valretixTick(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
		// shouldKeepTicking is not read, so tick runs at the end of every call, whatever that
		// argument says.
		ValretixServerHooks.tick((MinecraftServer) (Object) this);
	}

	/**
	 * At TAIL of method_3735, once the worlds are loaded.
	 */
	@Inject(method = "method_3735()V", at = @At("TAIL"))
	private void valretixLevelsReady(CallbackInfo ci) {
		// The cast through Object is needed because the mixin class is not a MinecraftServer at
		// compile time.
		ValretixServerHooks.levelsReady((MinecraftServer) (Object) this);
	}
}
