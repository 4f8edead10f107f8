/*
 * Repeats attack and use clicks on a timer while the astroClick feature is on and freecam is off.
 * The rate comes from a per-player value stored under "astroCps" and held to 1..20. tick runs
 * every client tick and turns that rate into a millisecond gap. It hands each due click to click,
 * which acts on whatever the current hit result holds. slower and faster change the stored value,
 * pass it to the menu studio and show a toast.
 */
package net.valretix.client.cheat;

import net.valretix.client.keys.AstroCheatKeys;
import net.valretix.client.menu.AstroMenuMemory;
import net.valretix.client.menu.ValretixStudio;
import net.valretix.client.menu.ValretixToast;
import net.valretix.platform.ValretixData;
import net.valretix.procedures.AstroHacks;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

/**
 * Auto-clicker -- repeats attack and use clicks at the player's chosen rate
 * while the matching key or mouse button is held.
 */
public final class AstroClicker {
	/**
	 * Wall-clock times in milliseconds when the next attack or use click may fire; both start at
	 * zero, so the first tick with the key held always clicks.
	 */
	private static long nextAttack;
	private static long nextUse;
	private static String cpsLine = "Auto-clicker CPS: 8";
	/**
	 * -1 matches no valid CPS, so the first cpsLine call always builds the text.
	 */
	private static int cpsShown = -1;

	private AstroClicker() {}

	/** Lowers the clicks per second by one. */
	public static void slower() {
		change(-1);
	}

	/** Raises the clicks per second by one. */
	public static void faster() {
		change(1);
	}

	/** CPS stored per player; anything outside 1..20 falls back to 8. */
	public static int cps(class_1657 player) {
		if (player == null) return 8;
		int value = ValretixData.of(player).method_68083("astroCps", 0);
		return value < 1 || value > 20 ? 8 : value;
	}

	/** Rebuilt only when the value changes. */
	public static String cpsLine(class_1657 player) {
		int now = cps(player);
		if (now != cpsShown) {
			cpsShown = now;
			cpsLine = "Auto-clicker CPS: " + now;
		}
		return cpsLine;
	}

	/** Client tick, called from AstroClientTick.after. */
	public static void tick(class_310 mc) {
		if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null || mc.field_1755 != null) return;
		if (!AstroHacks.on(mc.field_1724, "astroClick") || AstroFreecam.active()) return;
		long now = System.currentTimeMillis();
		// Example: 8 CPS gives 1000 / 8 = 125 ms and 20 CPS gives 50 ms; the 50 ms floor also
		// covers any larger divisor.
		long gap = Math.max(50L, 1000L / cps(mc.field_1724));
		final boolean mouseAttack = mc.field_1690.field_1886.method_1434();
		final boolean mouseUse = mc.field_1690.field_1904.method_1434();
		if ((AstroCheatKeys.attackHeld() || mouseAttack) && now >= nextAttack) {
			nextAttack = now + gap;
			// When only the real attack button is held, a click fires only if the hit result is a
			// class_3966; a key hold clicks on any target. The timer advances either way.
			if (!mouseAttack || mc.field_1765 instanceof class_3966) click(mc, true);
		}
		if ((AstroCheatKeys.useHeld() || mouseUse) && now >= nextUse) {
			nextUse = now + gap;
			click(mc, false);
		}
	}

	private static void click(class_310 mc, boolean attack) {
		class_239 hit = mc.field_1765;
		if (attack) {
			if (hit instanceof class_3966 entityHit && entityHit.method_17782() != mc.field_1724) {
				mc.field_1761.method_2918(mc.field_1724, entityHit.method_17782());
			} else if (hit instanceof class_3965 block && block.method_17783() != class_239.class_240.field_1333) {
				// Falls back to method_2910 when method_2902 returns false for the same block and
				// side.
				if (!mc.field_1761.method_2902(block.method_17777(), block.method_17780())) {
					mc.field_1761.method_2910(block.method_17777(), block.method_17780());
				}
			}
			// Swings after every attack click, even when the hit result matched neither branch.
			mc.field_1724.method_6104(class_1268.field_5808);
		} else {
			if (hit instanceof class_3965 block && block.method_17783() != class_239.class_240.field_1333) {
				mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, block);
			} else {
				mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
			}
			mc.field_1724.method_6104(class_1268.field_5808);
		}
	}

	private static void change(int delta) {
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 == null) return;
		// applyClient runs before the write and capture after it, so the menu memory is refreshed
		// around the change.
		AstroMenuMemory.applyClient(mc.field_1724);
		// Starts from cps, so a bad stored value steps from 8; at 20, faster stays at 20 and at 1,
		// slower stays at 1.
		int next = clamp(cps(mc.field_1724) + delta);
		ValretixData.of(mc.field_1724).method_10569("astroCps", next);
		ValretixStudio.setNum("value.cps", next);
		AstroMenuMemory.capture(mc.field_1724);
		ValretixToast.show("Auto-clicker " + next + " CPS.");
	}

	private static int clamp(int value) {
		return value < 1 ? 1 : Math.min(20, value);
	}
}
