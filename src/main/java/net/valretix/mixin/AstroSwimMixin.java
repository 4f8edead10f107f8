/*
 * After class_1309.method_6091 returns, passes the entity to AstroMovement.applySwim, but only
 * when it is a class_1657. Any other class_1309 passes through unchanged.
 */
package net.valretix.mixin;

import net.valretix.procedures.AstroMovement;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class AstroSwimMixin {
	@Inject(method = "method_6091", at = @At("RETURN"))
	private void valretixSwim(class_243 input, CallbackInfo ci) {
		if ((Object) this instanceof class_1657 player)
			AstroMovement.applySwim(player);
	}
}
