package net.valretix.mixin.neoforge;

import java.util.Arrays;

import net.valretix.client.xray.AstroXRay;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.world.level.BlockAndTintGetter;
import net.neoforged.neoforge.client.model.ao.EnhancedAoRenderStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnhancedAoRenderStorage.class)
public class FlatShadeMixin {

    /**
     * Runs at TAIL so the fill replaces the brightness values that flat shading has just computed,
     * and is not overwritten by them.
     */
    @Inject(method = "applyFlatQuadBrightness", at = @At("TAIL"), remap = false)
    private static void astroFlatShade(
            BlockAndTintGetter level,
            BakedQuad quad,
            ModelBlockRenderer.CommonRenderStorage storage,
            CallbackInfo ci)
    {
        if (AstroXRay.isBrightPass()) {
            // Sets every entry to full brightness, so faces drawn during the bright pass get no
            // directional shading.
            Arrays.fill(storage.brightness, 1.0f);
        }
    }
}
