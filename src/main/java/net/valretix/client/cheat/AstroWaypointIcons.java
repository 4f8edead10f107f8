/*
 * Maps a waypoint icon index to an id, a display name and an item picture through three parallel
 * arrays of 24 entries, and maps a colour index to an RGB value. Lookups turn a bad index into a
 * fallback instead of throwing: the star for icons and the first colour for colours. draw renders
 * the item picture. arrow builds a triangle pointing along a direction and fills it row by row
 * with tri and edge, which share the span fields.
 */
package net.valretix.client.cheat;

import net.valretix.client.ui.ValretixUi;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * The waypoint marker library -- each icon index maps to an id, a display
 * name and the item picture drawn for it.
 */
public final class AstroWaypointIcons {
	/**
	 * Named constants cover only the first ten icons; indices 10 to 23 have none.
	 */
	public static final int HOME = 0;
	public static final int BASE = 1;
	public static final int ORE = 2;
	public static final int PORTAL = 3;
	public static final int DANGER = 4;
	public static final int FARM = 5;
	public static final int CHEST = 6;
	public static final int VILLAGE = 7;
	public static final int DEATH = 8;
	public static final int STAR = 9;

	/**
	 * IDS, NAMES and ITEMS must keep the same length and order because one index reads all three;
	 * COUNT is taken from IDS alone.
	 */
	public static final String[] IDS = {
		"home", "base", "ore", "portal", "danger", "farm", "chest", "village",
		"death", "star", "mine", "cave", "tree", "sea", "mountain", "spawner",
		"trader", "treasure", "nether", "end", "enchanting", "camp", "boat", "flag"
	};
	public static final String[] NAMES = {
		"Home", "Base", "Ore", "Portal", "Danger", "Farm", "Storage", "Village",
		"Death", "Star", "Mine", "Cave", "Tree", "Sea", "Mountain", "Spawner",
		"Trader", "Treasure", "Nether", "End", "Enchanting", "Camp", "Boat", "Flag"
	};
	private static final String[] ITEMS = {
		"red_bed", "crafting_table", "diamond", "obsidian", "tnt", "wheat",
		"chest", "bell", "skeleton_skull", "nether_star", "iron_pickaxe", "lantern",
		"oak_sapling", "heart_of_the_sea", "goat_horn", "spawner", "emerald", "gold_ingot",
		"netherrack", "ender_eye", "enchanting_table", "campfire", "oak_boat", "white_banner"
	};
	public static final int COUNT = IDS.length;

	/** Marker colours, in the same order as COLOR_NAMES. */
	public static final int[] COLORS = {15254362, 14830411, 15239226, 3981166, 4114134, 6061311, 11566335, 16053492};
	public static final String[] COLOR_NAMES = {"gold", "red", "orange", "green", "cyan", "blue", "purple", "white"};
	public static final int COLOR_COUNT = COLORS.length;

	private AstroWaypointIcons() {}

	/**
	 * Id to icon index; unknown ids fall back to the star so the index never
	 * points outside the list.
	 */
	public static int idOf(String id) {
		if (id == null) return STAR;
		for (int icon = 0; icon < IDS.length; icon++) if (IDS[icon].equals(id)) return icon;
		return STAR;
	}

	public static String idName(int icon) {
		// Example: icon 30 or -1 gives "star".
		return IDS[icon >= 0 && icon < IDS.length ? icon : STAR];
	}

	public static String item(int icon) {
		return "minecraft:" + ITEMS[icon >= 0 && icon < ITEMS.length ? icon : STAR];
	}

	public static int color(int index) {
		return COLORS[index >= 0 && index < COLORS.length ? index : 0];
	}

	/** Tiny or near-transparent markers are not drawn. */
	public static void draw(class_332 graphics, int icon, int cx, int cy, int r, int color) {
		// Only the alpha byte of color is checked; 0x20FFFFFF has alpha 0x20 and is skipped. The
		// picture call is not given the colour.
		if (r < 4 || (color >>> 24 & 0xFF) < 0x30) return;
		ValretixUi.picture(graphics, item(icon), cx, cy, r);
	}

	/** Marker pointing along (dx, dy), tip at distance r. */
	public static void arrow(class_332 graphics, int cx, int cy, float dx, float dy, int r, int color) {
		float length = class_3532.method_15355(dx * dx + dy * dy);
		if (length < 0.001F || r < 3) return;
		float ux = dx / length, uy = dy / length;
		// (px, py) is the unit direction turned a quarter turn and spreads the two back corners
		// sideways.
		float px = -uy, py = ux;
		int ax = Math.round(cx + ux * r), ay = Math.round(cy + uy * r);
		// Example: r = 10 puts the tip 10 px out and the back corners 7 px behind the centre, each
		// 6 px to one side (5.5 rounded).
		int base = Math.round(r * 0.7F), wing = Math.round(r * 0.55F);
		int bx = Math.round(cx - ux * base + px * wing), by = Math.round(cy - uy * base + py * wing);
		int cx2 = Math.round(cx - ux * base - px * wing), cy2 = Math.round(cy - uy * base - py * wing);
		tri(graphics, ax, ay, bx, by, cx2, cy2, color);
	}

	// Scanline triangle fill drawn as one-pixel rows, at most 48 rows tall.
	private static void tri(class_332 graphics, int x0, int y0, int x1, int y1, int x2, int y2, int color) {
		int top = Math.min(y0, Math.min(y1, y2)), bot = Math.max(y0, Math.max(y1, y2));
		// Rows more than 48 below the top are cut off, so taller triangles lose their lower part.
		if (bot - top > 48) bot = top + 48;
		for (int y = top; y <= bot; y++) {
			spanHit = false;
			edge(y, x0, y0, x1, y1);
			edge(y, x1, y1, x2, y2);
			edge(y, x2, y2, x0, y0);
			if (spanHit) {
				int left = (int) Math.floor(spanMin), right = (int) Math.ceil(spanMax);
				// Keeps at least one pixel per row, for example at the tip where left and right
				// meet.
				if (right <= left) right = left + 1;
				graphics.method_25294(left, y, right, y + 1, color);
			}
		}
	}

	/**
	 * Per-row state: tri resets spanHit before each row, and edge widens spanMin and spanMax.
	 */
	private static boolean spanHit;
	private static float spanMin, spanMax;

	private static void edge(int y, int ax, int ay, int bx, int by) {
		// Horizontal edges are skipped because their end points are already covered by the two
		// neighbouring edges.
		if (ay == by) return;
		int lo = Math.min(ay, by), hi = Math.max(ay, by);
		if (y < lo || y > hi) return;
		// Linear interpolation along the edge; from (0,0) to (10,10), y = 4 gives x = 4.
		float x = ax + (bx - ax) * ((float) (y - ay) / (by - ay));
		if (!spanHit) { spanMin = spanMax = x; spanHit = true; return; }
		if (x < spanMin) spanMin = x;
		if (x > spanMax) spanMax = x;
	}
}
