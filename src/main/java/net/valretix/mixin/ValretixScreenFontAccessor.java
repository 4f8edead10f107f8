/*
 * Accessor mixin that lets callers replace class_437's field_22793 with another class_327.
 * @Mutable strips the final modifier so the setter can be generated.
 */
package net.valretix.mixin;

import net.minecraft.class_327;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_437.class)
public interface ValretixScreenFontAccessor {
	@Mutable
	@Accessor("field_22793")
	void valretix$setFont(class_327 font);
}
