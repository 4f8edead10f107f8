/*
 * Cancels soul sand's entity collision at its very start for players whose Valretix data has the
 * astroNoSlow flag set, so none of the block's own collision code runs for them. Other entities,
 * and players without the flag, get the normal behaviour.
 */
package net.valretix.mixin;

import net.valretix.platform.ValretixData;
import net.minecraft.block.BlockSoulSand;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * No Slow on soul sand: skips the block's collision slowdown for players with astroNoSlow set.
 */
@Mixin(BlockSoulSand.class)
public abstract class ValretixSoulSandMixin {
	@Inject(method = "onEntityCollision", at = @At("HEAD"), cancellable = true)
	private void valretixSoulSand(World world, BlockPos pos, IBlockState state, Entity entity, CallbackInfo ci) {
		// ValretixData.of is only asked once the entity is known to be a player, since the &&
		// short-circuits for mobs, items and other entities.
		if (entity instanceof EntityPlayer && ValretixData.of(entity).func_74767_n("astroNoSlow"))
			ci.cancel();
	}
}
