/*
 * Forces face shading to full strength during a bright pass; otherwise Forge's quad lighting keeps
 * the level's own shading.
 */
package net.valretix.mixin.forge;

import net.valretix.client.xray.AstroXRay;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraftforge.client.model.lighting.QuadLighter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(QuadLighter.class)
public class QuadLighterMixin {
    /**
     * Only the getShade call inside process is replaced, and the arguments pass through unchanged
     * on the fallback path.
     */
    @Redirect(method = "process(Lcom/mojang/blaze3d/vertex/VertexConsumer;Lcom/mojang/blaze3d/vertex/PoseStack$Pose;Lnet/minecraft/client/renderer/block/model/BakedQuad;I)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/BlockAndTintGetter;getShade(FFFZ)F"))
    private float astroPipelineShade(BlockAndTintGetter level, float normalX, float normalY, float normalZ, boolean shade) {
        // A factor of 1.0F leaves every face undarkened, whatever its normal.
        return AstroXRay.isBrightPass() ? 1.0F : level.getShade(normalX, normalY, normalZ, shade);
    }
}
