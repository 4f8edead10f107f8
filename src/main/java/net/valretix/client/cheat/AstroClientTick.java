/*
 * Two per-tick hooks: before reapplies the menu memory to the player, and after runs each
 * feature's tick in a fixed order, with freecam first, once both a player and a world exist.
 */
package net.valretix.client.cheat;

import net.valretix.client.menu.AstroMenuMemory;
import net.minecraft.class_310;

/** Per-tick entry points for the client cheat features. */
public final class AstroClientTick {
	private AstroClientTick() {}

	public static void before() {
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 != null) AstroMenuMemory.applyClient(mc.field_1724);
	}

	/** Ticks every client feature once a player and world exist. */
	public static void after() {
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 == null || mc.field_1687 == null) return;
		AstroFreecam.tick(mc);
		AstroClicker.tick(mc);
		AstroMineClient.tick(mc);
		AstroWaypoints.tick(mc.field_1724);
		ValretixMoveClient.tick(mc);
	}
}
