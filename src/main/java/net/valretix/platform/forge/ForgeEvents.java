/*
 * Translates Forge server and common events into calls on ValretixServerHooks, ValretixDeaths,
 * AstroHacks flag checks and ValretixFarm. Most handlers first filter by tick phase or by entity
 * type, narrowing to EntityPlayerMP for server-only hooks. Each then either calls a hook or
 * adjusts the event itself by cancelling it, scaling an amount or adding to vertical motion. Block
 * breaks are handed to ValretixFarm through ValretixMod's server work queue, so the check runs
 * after the break.
 */
package net.valretix.platform.forge;

import net.valretix.ValretixMod;
import net.valretix.compat.ValretixDeaths;
import net.valretix.hooks.ValretixServerHooks;
import net.valretix.platform.ValretixData;
import net.valretix.procedures.AstroHacks;
import net.valretix.procedures.ValretixFarm;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Forge event subscribers. Logic lives in the shared hook classes; these methods only
 * translate Forge events to that API.
 */
public final class ForgeEvents {
	@SubscribeEvent
	public void serverTick(final TickEvent.ServerTickEvent event) {
		// Only the END phase calls the tick hook, so it runs once per server tick.
		if (event.phase == TickEvent.Phase.END)
			ValretixServerHooks.tick(FMLCommonHandler.instance().getMinecraftServerInstance());
	}

	@SubscribeEvent
	public void login(final PlayerEvent.PlayerLoggedInEvent event) {
		if (event.player instanceof EntityPlayerMP)
			ValretixServerHooks.login((EntityPlayerMP) event.player);
	}

	@SubscribeEvent
	public void logout(final PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.player instanceof EntityPlayerMP)
			ValretixServerHooks.logout((EntityPlayerMP) event.player);
	}

	@SubscribeEvent
	public void respawn(final PlayerEvent.PlayerRespawnEvent event) {
		if (event.player instanceof EntityPlayerMP)
			ValretixServerHooks.respawned((EntityPlayerMP) event.player);
	}

	@SubscribeEvent
	public void dimension(final PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.player instanceof EntityPlayerMP)
			ValretixServerHooks.changedDimension((EntityPlayerMP) event.player);
	}

	@SubscribeEvent
	public void clone(final net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
		// Both the old and the new player must be server players; a clone where either side is
		// another type is ignored.
		if (event.getOriginal() instanceof EntityPlayerMP && event.getEntityPlayer() instanceof EntityPlayerMP)
			ValretixServerHooks.cloned((EntityPlayerMP) event.getOriginal(), (EntityPlayerMP) event.getEntityPlayer());
	}

	@SubscribeEvent
	public void death(final LivingDeathEvent event) {
		if (event.getEntityLiving() instanceof EntityPlayerMP)
			ValretixDeaths.died((EntityPlayerMP) event.getEntityLiving());
	}

	// --- Server hack tick ---------------------------------------------------------

	@SubscribeEvent
	public void playerTick(final TickEvent.PlayerTickEvent event) {
		// END phase only, so the hook runs once per player tick, and for any EntityPlayer, not
		// just server players.
		if (event.phase == TickEvent.Phase.END)
			ValretixServerHooks.playerTick(event.player);
	}

	// --- Combat -------------------------------------------------------------------

	@SubscribeEvent
	public void attacked(final LivingAttackEvent event) {
		// Cancels damage that the server hooks say to ignore.
		if (ValretixServerHooks.cancelDamage(event.getEntityLiving(), event.getSource()))
			event.setCanceled(true);
	}

	/**
	 * HIGH priority runs this before normal-priority listeners, so they see the raised amount.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public void hurt(final LivingHurtEvent event) {
		// Crits: direct hits by a player get the crit effect and 1.5x damage.
		if (!(event.getSource().func_76364_f() instanceof EntityPlayerMP)
				|| event.getSource().func_76346_g() != event.getSource().func_76364_f())
			return;
		// The checks above proved that the immediate source is an EntityPlayerMP and the same
		// object as the true source, so projectiles and indirect damage never reach this cast.
		final EntityPlayerMP player = (EntityPlayerMP) event.getSource().func_76346_g();
		if (ValretixData.of(player).func_74767_n("astroCrits")) {
			player.func_71009_b(event.getEntityLiving());
			// For example, 4.0 damage becomes 6.0.
			event.setAmount(event.getAmount() * 1.5F);
		}
	}

	// --- Physics (player-only) ------------------------------------------------------

	@SubscribeEvent
	public void fall(final LivingFallEvent event) {
		if (!(event.getEntityLiving() instanceof EntityPlayer))
			return;
		final EntityPlayer player = (EntityPlayer) event.getEntityLiving();
		// Either flag cancels the fall event, so titan mode also removes fall handling.
		if (AstroHacks.on(player, "astroFall") || AstroHacks.on(player, "isTitanMode"))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public void jump(final LivingEvent.LivingJumpEvent event) {
		if (!(event.getEntityLiving() instanceof EntityPlayer))
			return;
		final EntityPlayer player = (EntityPlayer) event.getEntityLiving();
		// Titan mode wins over astroJump: with both on, the bonus is 0.4, not 0.65, because the
		// else-if stops at the first match.
		float bonus = 0.0F;
		if (AstroHacks.on(player, "isTitanMode"))
			bonus = 0.4F;
		else if (AstroHacks.on(player, "astroJump"))
			bonus = 0.25F;
		// The bonus is added to the player's field_70181_x on top of whatever value the jump
		// already set.
		if (bonus > 0.0F)
			player.field_70181_x += bonus;
	}

	@SubscribeEvent
	public void breakSpeed(final net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed event) {
		// Scales the speed already in the event, so earlier listeners' changes are kept; for
		// example 0.5 becomes 127.5.
		if (AstroHacks.on(event.getEntityPlayer(), "astroBreak"))
			event.setNewSpeed(event.getNewSpeed() * 255.0F);
	}

	@SubscribeEvent
	public void broke(final BlockEvent.BreakEvent event) {
		// Only server players breaking in a WorldServer are queued; every other break does nothing
		// here.
		if (event.getPlayer() instanceof EntityPlayerMP && event.getWorld() instanceof WorldServer) {
			final EntityPlayerMP player = (EntityPlayerMP) event.getPlayer();
			final WorldServer level = (WorldServer) event.getWorld();
			// Runs after the break has completed, and only when the block is actually gone or changed.
			final BlockPos drop = event.getPos().func_185334_h();
			final IBlockState state = event.getState();
			ValretixMod.queueServerWork(0, () -> {
				// The block counts as gone when func_175623_d reports true or the current state
				// differs from the captured one; a cancelled break leaves the same state, so
				// ValretixFarm.broke is skipped.
				if (level.func_175623_d(drop) || level.func_180495_p(drop) != state)
					ValretixFarm.broke(player, level, drop, state);
			});
			return;
		}
	}
}
