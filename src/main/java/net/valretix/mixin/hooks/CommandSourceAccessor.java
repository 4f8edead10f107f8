/*
 * Accessor mixin that reads class_2168's field_9819, a class_2165, through valretix$source().
 */
package net.valretix.mixin.hooks;

import net.minecraft.class_2165;
import net.minecraft.class_2168;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2168.class)
public interface CommandSourceAccessor {
	@Accessor("field_9819")
	class_2165 valretix$source();
}
