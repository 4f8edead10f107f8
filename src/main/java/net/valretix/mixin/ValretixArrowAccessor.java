/*
 * Lets code cast an AbstractArrow to this interface and call its getPickupItem method to get the
 * arrow's pickup stack.
 */
package net.valretix.mixin;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractArrow.class)
public interface ValretixArrowAccessor {
    @Invoker("getPickupItem")
    ItemStack valretixPickupItem();
}
