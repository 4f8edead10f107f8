/*
 * Accessor mixin that gives outside code write access to class_744's field_55868, so its class_241
 * move vector can be replaced.
 */
package net.valretix.mixin;

import net.minecraft.class_241;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_744.class)
public interface ValretixClientInputAccessor {
	@Accessor("field_55868")
	void valretix$setMoveVector(class_241 moveVector);
}
