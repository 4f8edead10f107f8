package net.valretix.mixin.fabric;

import net.valretix.client.xray.AstroXRay;
import net.minecraft.class_1087;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4076;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net/fabricmc/fabric/impl/client/indigo/renderer/render/TerrainRenderContext")
public abstract class IndigoTerrainMixin {
	/**
	 * While solids are hidden, non-matching models, and matching ones in a section beyond the
	 * X-Ray's distance or depth, are never buffered. Each one shown is counted once per call.
	 */
	@Inject(method = "bufferModel", at = @At("HEAD"), cancellable = true, remap = false)
	private void astroHideNonMatching(class_1087 model, class_2680 state, class_2338 pos, CallbackInfo ci) {
		if (!AstroXRay.hideSolids())
			return;
		if (!AstroXRay.matches(state) || !AstroXRay.reaches(class_4076.method_18682(pos))) {
			ci.cancel();
			return;
		}
		AstroXRay.countOre();
	}
}
