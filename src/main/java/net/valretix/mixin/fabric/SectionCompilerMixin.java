package net.valretix.mixin.fabric;

import net.valretix.client.xray.AstroXRay;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_4076;
import net.minecraft.class_750;
import net.minecraft.class_8251;
import net.minecraft.class_853;
import net.minecraft.class_9810;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects the render shape lookup during section compilation to AstroXRay matching.
 * While AstroXRay hides solids, model blocks that do not match report an invisible
 * render shape so they are not drawn. Matching blocks within the X-Ray's distance and depth of
 * the player keep their shape and are counted.
 */
@Mixin(class_9810.class)
public class SectionCompilerMixin {

    /**
     * Every render shape lookup inside this section compile method goes through here, so the
     * returned shape decides whether each block state is meshed.
     */
    @Redirect(
        method = "method_60904(Lnet/minecraft/class_4076;Lnet/minecraft/class_853;Lnet/minecraft/class_8251;Lnet/minecraft/class_750;)Lnet/minecraft/class_9810$class_9811;",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2680;method_26217()Lnet/minecraft/class_2464;")
    )
    private class_2464 astroHideNonMatching(class_2680 state, class_4076 section, class_853 region, class_8251 sorter, class_750 allocators) {
        class_2464 shape = state.method_26217();
        // Only model-shaped blocks are filtered, and only while AstroXRay hides solids; all other
        // shapes pass through unchanged.
        if (shape != class_2464.field_11458 || !AstroXRay.hideSolids()) {
            return shape;
        }
        // The count goes up each time a matching block is compiled, so compiling a section again
        // counts its blocks again.
        if (AstroXRay.matches(state) && AstroXRay.reaches(section)) {
            AstroXRay.countOre();
            return shape;
        }
        return class_2464.field_11455; // hide solid
    }
}
