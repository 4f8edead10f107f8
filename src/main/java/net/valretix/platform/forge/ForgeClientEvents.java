/*
 * Forwards Forge client events to ValretixClientHooks: tick start and end, HUD and world
 * rendering, chunk loads, hand rendering and the mouse wheel. Across client ticks it remembers the
 * last level and player. From these it reports a join when a level appears after none, a level
 * switch when the level object changes, and a leave when the level becomes null.
 */
package net.valretix.platform.forge;

import net.valretix.client.cheat.AstroFreecam;
import net.valretix.compat.GuiGraphics;
import net.valretix.hooks.ValretixClientHooks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.world.World;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public final class ForgeClientEvents {
	/**
	 * Last seen level and player, compared at each tick end to detect join, switch and leave.
	 */
	private World lastLevel;
	private EntityPlayerSP lastPlayer;

	@SubscribeEvent
	public void clientTick(final TickEvent.ClientTickEvent event) {
		// The START phase only runs tickStart; level tracking and tickEnd happen in the END phase.
		if (event.phase == TickEvent.Phase.START) {
			ValretixClientHooks.tickStart();
			return;
		}
		final Minecraft minecraft = Minecraft.func_71410_x();
		final World level = minecraft.field_71441_e;
		// When a new level exists but the player is still null, nothing is recorded, so the same
		// change is seen again and reported on a later tick once the player exists.
		if (level != lastLevel) {
			if (level == null) {
				// Use the cached player, since the current one is already gone.
				if (lastPlayer != null)
					ValretixClientHooks.left(lastPlayer);
				lastPlayer = null;
				lastLevel = null;
			} else if (minecraft.field_71439_g != null) {
				// A level after none counts as a join; any later change is a level switch.
				final boolean fresh = lastLevel == null;
				lastLevel = level;
				lastPlayer = minecraft.field_71439_g;
				if (fresh)
					ValretixClientHooks.joined();
				else
					ValretixClientHooks.levelChanged();
			}
		}
		// Refreshed every tick so the leave hook gets the most recent player object, even if it
		// changed while the level stayed the same.
		if (minecraft.field_71439_g != null)
			lastPlayer = minecraft.field_71439_g;
		ValretixClientHooks.tickEnd();
	}

	@SubscribeEvent
	public void hudStart(final RenderGameOverlayEvent.Pre event) {
		// Only the ALL element passes, so each hook runs once per overlay pass rather than once
		// for every HUD element.
		if (event.getType() == RenderGameOverlayEvent.ElementType.ALL)
			ValretixClientHooks.hudStart(GuiGraphics.get(), event.getPartialTicks());
	}

	@SubscribeEvent
	public void hudEnd(final RenderGameOverlayEvent.Post event) {
		if (event.getType() == RenderGameOverlayEvent.ElementType.ALL)
			ValretixClientHooks.hudEnd(GuiGraphics.get(), event.getPartialTicks());
	}

	@SubscribeEvent
	public void worldEnd(final RenderWorldLastEvent event) {
		ValretixClientHooks.worldEnd(event.getPartialTicks());
	}

	@SubscribeEvent
	public void chunk(final ChunkEvent.Load event) {
		// Only chunk loads in worlds whose field_72995_K flag is set reach the hook, which gets
		// the chunk's two coordinate fields.
		if (event.getWorld() != null && event.getWorld().field_72995_K)
			ValretixClientHooks.chunkLoaded(event.getChunk().field_76635_g, event.getChunk().field_76647_h);
	}

	@SubscribeEvent
	public void hand(final RenderHandEvent event) {
		// Freecam hides the hand.
		if (AstroFreecam.active())
			event.setCanceled(true);
	}

	/**
	 * Wheel turns go to Valretix's scroll hook first; if it uses them, the event is cancelled.
	 */
	@SubscribeEvent
	public void mouse(final MouseEvent event) {
		final int dw = event.getDwheel();
		// The wheel delta is reduced to its sign, for example 120 becomes 1.0 and -120 becomes
		// -1.0; a zero delta, as for plain moves or clicks, never reaches the hook.
		if (dw != 0 && ValretixClientHooks.scroll(dw > 0 ? 1.0 : -1.0))
			event.setCanceled(true);
	}
}
