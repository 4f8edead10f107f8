/*
 * Accessor mixin on class_310 that returns its field_1708, a class_378, through
 * astro$fontManager().
 */
package net.valretix.mixin;

import net.minecraft.class_310;
import net.minecraft.class_378;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface AstroMinecraftAccessor {
	@Accessor("field_1708")
	class_378 astro$fontManager();
}
