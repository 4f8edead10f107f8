package net.valretix.mixin.neoforge;

import net.valretix.client.xray.AstroXRay;
import net.minecraft.world.level.BlockAndTintGetter;
import net.neoforged.neoforge.client.model.lighting.QuadLighter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces the per-face shade that {@code QuadLighter.computeLightingForQuad} gets from
 * {@code BlockAndTintGetter.getShade} with full brightness while the X-ray bright pass renders.
 */
@Mixin(QuadLighter.class)
public class QuadLighterMixin {
    /**
     * Targets only the getShade call in computeLightingForQuad; the parameters must be the
     * receiver followed by getShade's arguments, in order.
     */
    @Redirect(method = "computeLightingForQuad([IZ)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/BlockAndTintGetter;getShade(FFFZ)F"))
    private float astroPipelineShade(BlockAndTintGetter level, float normalX, float normalY, float normalZ, boolean shade) {
        // Bright pass stays flat; every other pass keeps the level's real face shade.
        if (AstroXRay.isBrightPass()) {
            // A shade of 1.0 leaves every face at full brightness, whatever its normal.
            return 1.0f;
        }
        return level.getShade(normalX, normalY, normalZ, shade);
    }
}
