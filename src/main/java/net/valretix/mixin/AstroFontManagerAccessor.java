/*
 * Invoker mixin on class_378 that exposes its method_57023 as astro$getFontSetRaw, which returns a
 * class_377 for a given class_2960 id.
 */
package net.valretix.mixin;

import net.minecraft.class_2960;
import net.minecraft.class_377;
import net.minecraft.class_378;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_378.class)
public interface AstroFontManagerAccessor {
	@Invoker("method_57023")
	class_377 astro$getFontSetRaw(class_2960 id);
}
