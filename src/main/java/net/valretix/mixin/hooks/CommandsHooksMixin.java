/*
 * After class_2170's constructor completes, passes its field_9832 dispatcher to
 * ValretixServerMode.register, so Valretix commands land in the same dispatcher the vanilla ones
 * use. A failure while registering is logged and does not stop the constructor.
 */
package net.valretix.mixin.hooks;

import com.mojang.brigadier.CommandDispatcher;

import net.valretix.ValretixMod;
import net.valretix.procedures.ValretixServerMode;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2170.class)
public abstract class CommandsHooksMixin {
	@Shadow
	@Final
	private CommandDispatcher<class_2168> field_9832;

	/**
	 * TAIL is required because field_9832 is final and is only guaranteed to be assigned once the
	 * constructor body has finished.
	 */
	@Inject(method = "<init>", at = @At("TAIL"))
	private void valretixCommands(class_2170.class_5364 selection, class_7157 context, CallbackInfo ci) {
		// Registers only for selection field_25420. Other selections get no Valretix commands.
		if (selection != class_2170.class_5364.field_25420)
			return;
		// A RuntimeException from registration is logged as a warning and swallowed. Construction
		// of class_2170 still completes, just without the Valretix commands.
		try {
			ValretixServerMode.register(this.field_9832);
		} catch (RuntimeException error) {
			ValretixMod.LOGGER.warn("Valretix command could not be added: {}", error.toString());
		}
	}
}
