/*
 * Pseudo mixin on Fabric's Indigo BlockRenderInfo. After prepareForBlock, it turns off useAo for
 * block states that AstroXRay matches while AstroXRay hides solids. Together, @Pseudo and require
 * = 0 make a missing target class or method cause no failure when mixins are applied. Non-matching
 * states, and all states while solids are shown, keep the value prepareForBlock set.
 */
package net.valretix.mixin.fabric;

import net.valretix.client.xray.AstroXRay;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net/fabricmc/fabric/impl/client/indigo/renderer/render/BlockRenderInfo")
public abstract class IndigoBlockInfoMixin {
	@Shadow(remap = false)
	boolean useAo;

	@Inject(method = "prepareForBlock", at = @At("TAIL"), remap = false, require = 0)
	private void astroXrayFlatLight(class_2338 blockPos, class_2680 blockState, CallbackInfo ci) {
		if (AstroXRay.hideSolids() && AstroXRay.matches(blockState))
			this.useAo = false;
	}
}
