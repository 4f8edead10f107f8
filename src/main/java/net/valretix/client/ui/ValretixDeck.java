/*
 * Draws the shared menu chrome for the cheat screens: a palette derived from the current theme,
 * where the menu sits in the game window, the tab strip or side rail, card columns of cheat rows,
 * and the bottom deck with details of the selected entry. A frame is expected to start with
 * backdrop, which refreshes the palette that every later call reads, then nav, Board placement
 * with column and row, and finally deck. No widget handles clicks itself; each one reports its
 * rectangle and Runnable to the caller's Hits sink. State shared across frames lives in static
 * fields: the palette, the light flag, filterHot, and the tab strip's scroll position and bounds,
 * which wheelTabs reads back. The Value implementations at the end back the row steppers and deck
 * chips with ValretixStudio numbers, player data passed to ValretixWorkMessage, or registry
 * entries.
 */
package net.valretix.client.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.valretix.client.menu.AstroHubScreen;
import net.valretix.client.menu.AstroMenuRegistry;
import net.valretix.client.menu.ValretixFavs;
import net.valretix.client.menu.ValretixListScreen;
import net.valretix.client.menu.ValretixMode;
import net.valretix.client.menu.ValretixServerClient;
import net.valretix.client.menu.ValretixStudio;
import net.valretix.client.menu.ValretixTheme;
import net.valretix.client.menu.ValretixToast;
import net.valretix.client.theme.AstroTheme;
import net.valretix.network.ValretixWorkMessage;
import net.valretix.platform.ValretixData;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_746;

/** Shared menu look: a tab row or side rail, a deck bar with the selected
 *  cheat's details, and card columns of rows. The row widget does not know
 *  what any value means; callers only supply descriptors. */
public final class ValretixDeck {
	/**
	 * Layout metrics shared by Board, column and row, so a section's reserved height in place
	 * matches what column and row paint.
	 */
	public static final int TOP_H = 22, CRUMB_H = 20, ROW_H = 16, HEAD_H = 14;
	public static final int COL_W = 150, MAX_COL_W = 360, MAX_COLUMNS = 4, GAP = 8, PAD = 10;
	public static final int DECK_H = 52;
	public static final int RAIL_W = 64;

	/**
	 * ARGB palette, mutable so refresh can overwrite it. These starting values only last until
	 * refresh first runs, which reassigns all sixteen fields.
	 */
	public static int BAND = 0xD0050608,
			BOARD = 0x78000000,
			COLUMN = 0x700A0B10,
			HEAD = 0x96000000,
			LINE = 0x16FFFFFF,
			HOT = 0x1CFFFFFF,
			TEXT = 0xFFF2F2F2,
			DIM = 0xFFA8A8A8,
			OFF = 0xFF6C6C6C,
			DANGER = 0xFFFF6B6B,
			GOLD = 0xFFFFD34D,
			BOX = 0xFFD8D8D8,
			FIELD = 0xC0000000,
			EDGE = 0xFF4A4A4A,
			BUTTON = 0x14FFFFFF,
			BUTTON_HOT = 0x30FFFFFF;
	/**
	 * Cached by refresh. It picks the light or dark variant of the fixed translucent colours, and
	 * text draws a shadow only when it is false.
	 */
	private static boolean light;

	/** Re-derives the colours above from the current theme and accent. */
	public static void refresh() {
		// Runs before any AstroTheme field is read below.
		ValretixTheme.ensure();
		light = AstroTheme.LIGHT;
		// Accent 0 means no tint, so the surface colour stays as the theme gives it.
		boolean plain = ValretixStudio.num("theme.accent", 0) == 0;
		int accent = ValretixTheme.softAccent();
		int base = AstroTheme.SURFACE & 0xFFFFFF;
		// Tints the surface toward the accent. With surface 0x202020, accent 0xFF0000 and the dark
		// weight 0.12, red becomes round(32*0.88 + 255*0.12) = 59 and the other channels
		// round(28.16) = 28, giving 0x3B1C1C.
		if (!plain) base = mix(base, accent, light ? 0.10f : 0.12f);
		// The RGB part is masked to 24 bits, so ORing in the alpha prefix cannot disturb it.
		BAND = (light ? 0xEC000000 : 0xD8000000) | base;
		BOARD = (light ? 0x96000000 : 0x78000000) | base;
		// & binds tighter than |, so the theme fill is masked to RGB before the alpha prefix is
		// added.
		COLUMN = (light ? 0xC8000000 : 0x86000000) | AstroTheme.BUTTON_FILL & 0xFFFFFF;
		HEAD = (light ? 0xE0000000 : 0xA8000000) | AstroTheme.BUTTON_PRESSED_FILL & 0xFFFFFF;
		LINE = light ? 0x1C000000 : 0x16FFFFFF;
		HOT = light ? 0x16000000 : 0x1CFFFFFF;
		// Text colours are forced fully opaque whatever alpha the theme carries.
		TEXT = AstroTheme.TEXT | 0xFF000000;
		DIM = AstroTheme.TEXT_DIM | 0xFF000000;
		OFF = AstroTheme.TEXT_DISABLED | 0xFF000000;
		DANGER = light ? 0xFFC62828 : 0xFFFF6B6B;
		GOLD = light ? 0xFFB07800 : 0xFFFFD34D;
		BOX = light ? 0xFF4A4A4A : 0xFFD8D8D8;
		FIELD = light ? 0xF0FFFFFF : 0xC0000000;
		EDGE = light ? 0xFF9A9A9A : 0xFF4A4A4A;
		BUTTON = light ? 0x10000000 : 0x14FFFFFF;
		BUTTON_HOT = light ? 0x24000000 : 0x30FFFFFF;
	}

	/** Linear per-channel mix of two RGB colours, t weighting b. */
	private static int mix(int a, int b, float t) {
		// Each channel is pulled out with shift then mask (>> binds tighter than &) and rounded.
		// At t = 0 the result is a's RGB, at t = 1 it is b's.
		int r = Math.round((a >> 16 & 255) * (1f - t) + (b >> 16 & 255) * t),
			g = Math.round((a >> 8 & 255) * (1f - t) + (b >> 8 & 255) * t),
			bl = Math.round((a & 255) * (1f - t) + (b & 255) * t);
		// The result has no alpha; every caller ORs one in.
		return r << 16 | g << 8 | bl;
	}

	/** Ids that work without the mod on the server; the server preview
	 *  crosses out every other row. */
	private static final Set<String> CLIENT_SIDE = Set.of("xray", "xraypage", "esp", "iesp", "tracers",
		"filters", "zoom", "freecam", "overlays", "infohud", "hudedit", "waypointspage", "waypoints", "click",
		"sprint", "safewalk", "presets", "auto", "watch", "timer", "todo", "notes", "settings", "theme", "layout",
		"wheelpick", "backup", "keyspage", "values", "alerts", "favs", "guide", "panic", "autowalk", "elytraboost",
		"chestesp", "spawners", "nofog", "trajectories");
	/**
	 * Set during each filter call and true only while the pointer is over the toggle. It is
	 * cleared first, so it stays false when the toggle is hidden.
	 */
	public static boolean filterHot;

	/**
	 * The stored preview flag only counts while the toggle is shown. Outside server mode a
	 * leftover true value has no effect.
	 */
	public static boolean serverPreview() {
		return filterShown() && ValretixStudio.flag("ui.serverPreview", false);
	}

	public static boolean filterShown() {
		return ValretixServerClient.serverMode();
	}

	public static int filterWidth() {
		// Measured on "Singleplayer", the longer of the two labels, plus 14 of padding. The button
		// therefore keeps its width when the label switches to "Server".
		return filterShown() ? font().method_1727("Singleplayer") + 14 : 0;
	}

	/** Singleplayer / Server preview toggle button. */
	public static void filter(class_332 ctx, int x, int y, int mx, int my, boolean top, Hits hits) {
		filterHot = false;
		if (!filterShown()) return;
		int w = filterWidth();
		String label = serverPreview() ? "Server" : "Singleplayer";
		// Hover is suppressed whenever top is true; the same rule is used by every widget in this
		// class.
		filterHot = !top && mx >= x && mx < x + w && my >= y && my < y + 14;
		ctx.method_25294(x, y, x + w, y + 14, filterHot ? BUTTON_HOT : BUTTON);
		// Orange outline and text mark that preview mode is on.
		outline(ctx, x, y, w, 14, serverPreview() ? 0xFFE8883A : EDGE);
		text(ctx, label, x + (w - font().method_1727(label)) / 2, y + 3, serverPreview() ? 0xFFE8883A : DIM);
		// The click flips the stored flag, and the new label appears on the next frame when
		// serverPreview is read again.
		hits.add(x, y, w, 14, () -> ValretixStudio.setFlag("ui.serverPreview", !serverPreview()), null);
	}

	/**
	 * Deck details for the toggle: a fixed orange colour and no key, star or value chips.
	 */
	public static Info filterInfo() {
		return new Info(serverPreview() ? "Server preview" : "Singleplayer", "Coming soon",
			"Multiplayer support is coming soon. Switch to Server to see which cheats will need Valretix installed on the server: those are crossed out.",
			0xE8883A, null, null, null, false);
	}

	private ValretixDeck() {}
	/**
	 * Always true.
	 */
	public static boolean active() { return true; }

	// Display shape from the layout size: 0 Full, 1 Side, 2 Quick.
	public static int mode() { return class_3532.method_15340(ValretixLayout.size(), 0, 2); }
	public static boolean full() { return mode() == 0; }
	public static boolean side() { return mode() == 1; }
	public static boolean quick() { return mode() == 2; }
	/**
	 * Only 1 docks left; any other stored value docks right.
	 */
	public static boolean dockLeft() { return ValretixStudio.num("ui.dock", 0) == 1; }

	/** Whether an open menu screen covers the given side of the game window. */
	public static boolean covering(boolean left) {
		// Only the two menu screen classes count as covering. With any other screen, or none, the
		// method returns false.
		class_437 s = class_310.method_1551().field_1755;
		if (!(s instanceof AstroHubScreen) && !(s instanceof ValretixListScreen)) return false;
		int corner = ValretixStudio.num("ui.corner", 0);
		// The corner window sits on the left for corners 1 and 2, as in area().
		return full() || (side() && dockLeft() == left) || (quick() && (corner == 1 || corner == 2) == left);
	}

	/**
	 * Click sink filled while painting. Each call gives a rectangle, what to run and optional
	 * about text; row passes its id there.
	 */
	public interface Hits { void add(int x, int y, int w, int h, Runnable run, String about); }

	public record Rect(int x, int y, int w, int h) {}

	/** Where the menu sits inside the game window: all of it, a docked side
	 *  panel, or a small corner window. */
	public static Rect area(int sw, int sh) {
		// Side mode takes 40% of the width, clamped to [min(sw,250), min(sw,390)]. At sw 854 that
		// is 342, at 1920 it is 390, and at 200 both bounds become 200, so the panel never exceeds
		// the window.
		if (side()) {
			int w = class_3532.method_15340(Math.round(sw * 0.40f), Math.min(sw, 250), Math.min(sw, 390));
			return new Rect(dockLeft() ? 0 : sw - w, 0, w, sh);
		}
		if (quick()) {
			// At 854x480 the width is round(256.2) = 256, inside [240,300]. The height is
			// round(355.2) = 355, clamped to 340. Both bounds leave room for the 6px margin on
			// each side.
			int w = class_3532.method_15340(Math.round(sw * 0.30f), Math.min(sw - 8, 240), Math.min(sw - 8, 300));
			int h = class_3532.method_15340(Math.round(sh * 0.74f), Math.min(sh - 8, 210), Math.min(sh - 8, 340));
			// Corner 1 is top-left, 2 bottom-left, 3 bottom-right; 0 and any other value place the
			// window top-right. With corner 0 at 854x480 the window sits at (592, 6).
			int corner = ValretixStudio.num("ui.corner", 0);
			boolean left = corner == 1 || corner == 2;
			boolean bottom = corner == 2 || corner == 3;
			return new Rect(left ? 6 : sw - w - 6, bottom ? sh - h - 6 : 6, w, h);
		}
		return new Rect(0, 0, sw, sh);
	}

	/**
	 * Below 420 wide the deck grows to 76 because narrowDeck stacks the buttons, a meta row and
	 * the description instead of placing them side by side.
	 */
	public static int deckH(Rect r) { return r.w() < 420 ? 76 : DECK_H; }

	/** Where the category list sits: 0 top, 1 left rail, 2 right rail, 3 bottom. */
	public static int navSide() { return class_3532.method_15340(ValretixStudio.num("ui.nav", 0), 0, 3); }

	/**
	 * Side mode always uses a rail, Full only when nav is 1 or 2, and Quick never does.
	 */
	public static boolean rail(Rect r) { if (side()) return true;
		return full() && (navSide() == 1 || navSide() == 2); }

	public static boolean railRight(Rect r) { return rail(r) && navSide() == 2; }

	public static boolean tabsBottom(Rect r) { return full() && !rail(r) && navSide() == 3; }

	/**
	 * The board ends 4px above the deck and, when the tabs sit at the bottom, above that tab row
	 * as well.
	 */
	public static int boardBottom(Rect r) { return r.y() + r.h() - deckH(r) - 4 - (tabsBottom(r) ? TOP_H : 0); }
	/**
	 * 65 is the rail width plus its one-pixel edge line.
	 */
	public static int contentRight(Rect r) { return r.x() + r.w() - (railRight(r) ? 65 : 0); }
	/**
	 * A left rail pushes content to 72, the rail's 64 plus an 8px gap; otherwise the board starts
	 * after the padding.
	 */
	public static int boardX(Rect r) { return r.x() + (rail(r) && !railRight(r) ? 72 : PAD); }
	/**
	 * With a rail the board is w - 86 wide; without one it is w - 26.
	 */
	public static int boardW(Rect r) { return rail(r) ? r.w() - RAIL_W - 20 - 2 : r.w() - PAD * 2 - 6; }

	/** How many description lines fit: short windows show two lines, medium
	 *  ones four, tall ones all of them. */
	public static int headingLines(Rect r) { return r.h() < 300 ? 2 : r.h() < 400 ? 4 : 99; }

	/** Search width on the brand row: a fixed share in Full mode with top tabs
	 *  or a right rail, otherwise the rest of the row. */
	public static int searchW(Rect r, int afterBrand) {
		// At Full width 854 with top tabs this gives 854/5 = 170, clamped to 150. Other layouts
		// stretch the search field to 8px from the right edge, but never below 40.
		return full() && (!rail(r) || railRight(r)) ? class_3532.method_15340(r.w() / 5, 80, 150) : Math.max(40, r.x() + r.w() - 8 - afterBrand);
	}

	/** The tab row at the top or bottom, or the category rail at a side.
	 *  Returns the hovered tab, or null. */
	public static Tab nav(class_332 ctx, Rect r, int tx, int tr, List<Tab> tabs, String sel,
						  int mx, int my, boolean top, Hits hits) {
		// The bottom tab row sits directly above the deck band; the line drawn one pixel above it
		// separates it from the board.
		if (tabsBottom(r)) {
			int by = r.y() + r.h() - deckH(r) - TOP_H;
			ctx.method_25294(r.x(), by, r.x() + r.w(), by + TOP_H, BAND);
			ctx.method_25294(r.x(), by - 1, r.x() + r.w(), by, LINE);
			return tabs(ctx, r.x() + PAD, by, r.x() + r.w() - PAD, tabs, sel, mx, my, top, hits);
		}
		// Top tabs share the brand row between tx and tr, positions the caller supplies.
		if (full() && !rail(r)) return tabs(ctx, tx, r.y(), tr, tabs, sel, mx, my, top, hits);
		// Only Quick mode reaches this point without a rail, and it draws no navigation.
		if (!rail(r)) return null;
		boolean rightRail = railRight(r);
		int rx = rightRail ? r.x() + r.w() - RAIL_W : r.x(),
			ry = r.y() + TOP_H + 4, bottom = r.y() + r.h() - deckH(r) - 2;
		ctx.method_25294(rx, r.y() + TOP_H + 1, rx + RAIL_W, r.y() + r.h() - deckH(r) - 1,
			light ? 0x10000000 : 0x40000000);
		int edge = rightRail ? rx - 1 : rx + RAIL_W;
		ctx.method_25294(edge, r.y() + TOP_H + 1, edge + 1, r.y() + r.h() - deckH(r) - 1, LINE);
		class_327 font = font();
		Tab hit = null;
		for (Tab t : tabs) {
			// Tabs that would pass the rail's bottom are dropped; the rail does not scroll.
			if (ry + 16 > bottom) break;
			boolean on = t.id().equals(sel);
			boolean hot = !top && mx >= rx && mx < rx + RAIL_W && my >= ry && my < ry + 16;
			// The selected tint and the hover tint can stack. The selected tab also gets a 2px
			// accent bar on its left edge.
			if (on) ctx.method_25294(rx, ry, rx + RAIL_W, ry + 16, 0x14FFFFFF);
			if (hot) { ctx.method_25294(rx, ry, rx + RAIL_W, ry + 16, HOT); hit = t; }
			if (on) ctx.method_25294(rx, ry, rx + 2, ry + 16, ValretixUi.argb(t.rgb(), 255));
			String count = t.on() > 0 ? String.valueOf(t.on()) : "";
			// The name gets the rail width minus 6px on each side, minus the badge and a 4px gap
			// when a count is shown.
			int room = RAIL_W - 12 - (count.isEmpty() ? 0 : font.method_1727(count) + 4);
			text(ctx, AstroTheme.fit(font, t.name(), room), rx + 6, ry + 4, on || hot ? TEXT : DIM);
			if (!count.isEmpty()) ctx.method_51433(font, count, rx + RAIL_W - 5 - font.method_1727(count), ry + 4,
				ValretixUi.argb(t.rgb(), 255), true);
			hits.add(rx, ry, RAIL_W, 16, t.action(), null);
			ry += 16;
		}
		return hit;
	}

	/**
	 * The client font, used for every width measurement in this class.
	 */
	public static class_327 font() { return class_310.method_1551().field_1772; }
	/**
	 * Text has a shadow only in the dark theme.
	 */
	public static void text(class_332 ctx, String s, int x, int y, int argb) {
		ctx.method_51433(font(), s, x, y, argb, !light);
	}

	/** Button rows that act at once instead of opening a page. */
	private static final Set<String> DIRECT = Set.of(
		"panic", "killwither", "killdragon", "clear", "undo", "hudedit");
	// Step entries folded into their parent row's value stepper.
	private static final Set<String> MERGED = Set.of("cps-", "cps+", "zoom-", "zoom+");
	/**
	 * Step entries are not drawn as separate rows because their parent's stepper drives them (ZOOM
	 * runs zoom- and zoom+). Entries rejected by ValretixMode.shows are hidden as well.
	 */
	public static boolean hidden(AstroMenuRegistry.Entry e) {
		return MERGED.contains(e.id)
			|| !ValretixMode.shows(e);
	}
	/**
	 * Any button kind not listed in DIRECT counts as opening a page.
	 */
	public static boolean opens(AstroMenuRegistry.Entry e) {
		return e.kind == AstroMenuRegistry.Kind.BUTTON && !DIRECT.contains(e.id);
	}

	/** Semi-transparent backdrop with top and bottom bands; refreshes the
	 *  theme colours first. */
	public static void backdrop(class_332 ctx, Rect r) {
		// The palette is refreshed on every backdrop call, so a theme change shows on the next
		// frame. Widgets drawn later in the frame use the colours set here, which is why backdrop
		// has to come first.
		refresh();
		ctx.method_25294(r.x(), r.y(), r.x() + r.w(), r.y() + r.h(), BOARD);
		ctx.method_25294(r.x(), r.y(), r.x() + r.w(), r.y() + TOP_H, BAND);
		ctx.method_25294(r.x(), r.y() + TOP_H, r.x() + r.w(), r.y() + TOP_H + 1, LINE);
		ctx.method_25294(r.x(), r.y() + r.h() - deckH(r), r.x() + r.w(), r.y() + r.h(), BAND);
		// Layers painted in order: board fill, top band, its divider, bottom deck band, and the
		// divider above the deck.
		ctx.method_25294(r.x(), r.y() + r.h() - deckH(r) - 1, r.x() + r.w(), r.y() + r.h() - deckH(r), LINE);
		// Smaller modes sit inside the game window: frame the whole overlay so
		// it reads as a window.
		if (!full()) outline(ctx, r.x() - (r.x() > 0 ? 1 : 0), r.y() - (r.y() > 0 ? 1 : 0),
			r.w() + (r.x() > 0 ? 1 : 0) + 1, r.h() + (r.y() > 0 ? 1 : 0) + 1,
			light ? 0x40000000 : 0x40FFFFFF);
	}

	/**
	 * One-pixel frame inside x..x+w and y..y+h. The side strips skip the top and bottom rows so
	 * the corners are not painted twice.
	 */
	public static void outline(class_332 ctx, int x, int y, int w, int h, int c) {
		ctx.method_25294(x, y, x + w, y + 1, c);
		ctx.method_25294(x, y + h - 1, x + w, y + h, c);
		ctx.method_25294(x, y + 1, x + 1, y + h - 1, c);
		ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, c);
	}

	/** Brand mark: small accent square and uppercase name. Returns the label end. */
	public static int brand(class_332 ctx, Rect r, int rgb) {
		// The mark is a 6px accent square with a shadow square offset by one pixel.
		int x = r.x() + PAD - 2, y = r.y() + 7;
		ctx.method_25294(x + 1, y + 1, x + 7, y + 7, 0xA0000000);
		ctx.method_25294(x, y, x + 6, y + 6, ValretixUi.argb(rgb, 255));
		text(ctx, "VALRETIX", x + 11, y - 1, TEXT);
		// Returns the x position 12px past the label, which callers use as the start of the rest
		// of the row, such as searchW's afterBrand.
		return x + 11 + font().method_1727("VALRETIX") + 12;
	}

	/**
	 * A positive on value is shown as a count badge tinted with rgb. action runs on click.
	 */
	public record Tab(String id, String name, int rgb, int on, Runnable action, String about) {}

	// Tab strip scrolling state.
	private static int tabStart;
	/**
	 * Last frame's selection. The strip only jumps to the selected tab when this changes, so the
	 * user can page away from it in between.
	 */
	private static String tabSel = "";
	/**
	 * Strip bounds that wheelTabs reads back. Both x bounds are 0 unless the strip overflowed, and
	 * tabMax is the furthest start index.
	 */
	private static int tabX, tabY, tabXR, tabMax;

	/** Mouse wheel over the tab strip. */
	public static boolean wheelTabs(double mx, double my, double amount) {
		// Equal zero bounds mean the last frame's strip fitted and has nothing to scroll.
		if (tabXR <= tabX || amount == 0) return false;
		if (mx < tabX || mx >= tabXR || my < tabY || my >= tabY + TOP_H) return false;
		// A positive wheel amount moves back one tab and a negative one forward, clamped to
		// 0..tabMax.
		tabStart = class_3532.method_15340(tabStart + (amount > 0 ? -1 : 1), 0, tabMax);
		return true;
	}

	/** Flat tab strip. Returns the hovered tab.
	 *
	 *  When the tabs outgrow the row, the padding shrinks first; if they still
	 *  do not fit, the strip scrolls with < and > arrows at its edges and the
	 *  active tab is kept in view. */
	public static Tab tabs(class_332 ctx, int x, int y, int right, List<Tab> tabs, String sel,
						   int mx, int my, boolean top, Hits hits) {
		// Widths are measured once per frame into tw and reused for fitting, paging and hit areas.
		class_327 tr = font();
		int pad = 7, h = TOP_H;
		int[] tw = new int[tabs.size()];
		int total = 0;
		for (int i = 0; i < tabs.size(); i++) {
			Tab t = tabs.get(i);
			// Width is label plus padding on both sides, plus the badge width and 6 when a count
			// is shown. A 30px label with pad 7 and a 6px badge gives 56, or 50 with pad 4.
			tw[i] = tr.method_1727(t.name()) + pad * 2 + (t.on() > 0 ? tr.method_1727(String.valueOf(t.on())) + 6 : 0);
			total += tw[i];
		}
		// Tighter padding is tried before the strip resorts to paging.
		if (total > right - x) {
			// Tighter padding before paging.
			pad = 4;
			total = 0;
			for (int i = 0; i < tabs.size(); i++) {
				Tab t = tabs.get(i);
				tw[i] = tr.method_1727(t.name()) + pad * 2 + (t.on() > 0 ? tr.method_1727(String.valueOf(t.on())) + 6 : 0);
				total += tw[i];
			}
		}
		boolean scroll = total > right - x;
		// Scroll metrics only describe an overflowing strip.
		tabX = 0;
		tabXR = 0;
		// When scrolling, the drawable area loses an arrow's width at each end.
		int area = x, areaRight = right, first = 0;
		if (scroll) {
			int arrow = ValretixDeck.ARROW;
			area += arrow;
			areaRight -= arrow;
			// Furthest position that still fills the row.
			int span = 0;
			// Walks from the last tab backward, keeping the smallest start index whose tail still
			// fits. With area 100 and four 40px tabs, tabMax becomes 2, so starting there shows
			// the last two tabs in full.
			tabMax = tabs.size() - 1;
			for (int i = tabs.size() - 1; i >= 0; i--) {
				span += tw[i];
				if (span > areaRight - area) break;
				tabMax = i;
			}
			// Keep a newly selected tab in view.
			int selIndex = -1;
			for (int i = 0; i < tabs.size(); i++) if (tabs.get(i).id().equals(sel)) selIndex = i;
			// Only acts on a newly selected tab. One left of the view becomes the first tab. One
			// past the view drops tabs from the front until the span from tabStart to the
			// selection fits; widths 40,40,40,40 in 100 with selection 3 move tabStart from 0 to
			// 2.
			if (selIndex >= 0 && !tabSel.equals(sel)) {
				if (selIndex < tabStart) tabStart = selIndex;
				else {
					int s = 0;
					for (int i = tabStart; i <= selIndex; i++) s += tw[i];
					while (s > areaRight - area && tabStart < selIndex) s -= tw[tabStart++];
				}
			}
			// Clamping also absorbs any arrow click that set tabStart out of range.
			tabStart = class_3532.method_15340(tabStart, 0, tabMax);
			first = tabStart;
			// The wheel zone includes the arrows, not just the tab area.
			tabX = x; tabY = y; tabXR = right; // wheel uses the full strip + arrows
		} else tabStart = 0;
		// A null selection is stored as an empty string, so the equals check works and a later
		// non-null selection counts as a change.
		tabSel = sel == null ? "" : sel;
		Tab hit = null;
		// last stays first - 1 if no tab fits.
		int cx = area, last = first - 1;
		for (int i = first; i < tabs.size(); i++) {
			Tab t = tabs.get(i);
			String label = t.name();
			String badge = t.on() > 0 ? String.valueOf(t.on()) : "";
			int lw = tw[i];
			// Only whole tabs are drawn. The first tab that does not fit ends the strip, and
			// canFwd will then be true.
			if (cx + lw > areaRight) break;
			last = i;
			boolean on = t.id().equals(sel);
			boolean hot = !top && mx >= cx && mx < cx + lw && my >= y && my < y + h;
			if (on) ctx.method_25294(cx, y, cx + lw, y + h, 0x0CFFFFFF);
			if (hot) { ctx.method_25294(cx, y, cx + lw, y + h, HOT); hit = t; }
			text(ctx, label, cx + pad, y + 7, on || hot ? TEXT : DIM);
			if (!badge.isEmpty()) {
				int bx = cx + pad + tr.method_1727(label) + 3;
				// The badge is a filled block in the tab colour with dark, unshadowed digits.
				ctx.method_25294(bx, y + 6, bx + tr.method_1727(badge) + 3, y + 16, ValretixUi.argb(t.rgb(), 255));
				ctx.method_51433(tr, badge, bx + 2, y + 7, 0xFF101010, false);
			}
			// The selected tab gets an underline inset 4px at each end.
			if (on) ctx.method_25294(cx + 4, y + h - 2, cx + lw - 4, y + h, ValretixUi.argb(t.rgb(), 255));
			hits.add(cx, y, lw, h, t.action(), null);
			cx += lw;
		}
		// Paging arrows only when the strip overflows.
		if (scroll) {
			// Back is possible when the view does not start at tab 0; forward when a tab was cut
			// off.
			boolean canBack = first > 0, canFwd = last < tabs.size() - 1;
			arrow(ctx, x, y, "<", canBack, mx, my, top);
			arrow(ctx, right - ValretixDeck.ARROW, y, ">", canFwd, mx, my, top);
			// The arrow clicks change only tabStart, not tabSel, so the next frame does not snap
			// back to the selection.
			if (canBack) hits.add(x, y, ValretixDeck.ARROW, h, () -> tabStart = Math.max(0, tabStart - 1), null);
			if (canFwd) hits.add(right - ValretixDeck.ARROW, y, ValretixDeck.ARROW, h,
				() -> tabStart = Math.min(tabMax, tabStart + 1), null);
		}
		return hit;
	}

	/**
	 * Width of each paging arrow cell.
	 */
	private static final int ARROW = 10;
	private static void arrow(class_332 ctx, int x, int y, String glyph, boolean on,
							  int mx, int my, boolean top) {
		// A disabled arrow is never hot and is dimmed to OFF; tabs registers no hit for it.
		boolean hot = on && !top && mx >= x && mx < x + ARROW && my >= y && my < y + TOP_H;
		if (hot) ctx.method_25294(x, y, x + ARROW, y + TOP_H, HOT);
		class_327 tr = font();
		text(ctx, glyph, x + (ARROW - tr.method_1727(glyph)) / 2 + 1, y + 7,
			on ? (hot ? TEXT : DIM) : OFF);
	}

	/** Title with its wrapped description. */
	public static int heading(class_332 ctx, int x, int left, int right, int y, String title, String desc) {
		// A cap of 99 lines leaves the description effectively uncapped, with no expand hit.
		return heading(ctx, x, left, right, y, title, desc, 99, null, null);
	}

	/** Same with a line cap: past the cap a click on the text runs expand,
	 *  so a long description stays readable without crowding the columns. */
	public static int heading(class_332 ctx, int x, int left, int right, int y, String title, String desc,
							  int maxLines, Runnable expand, Hits hits) {
		// Returns the height used: 12 for the title, 10 per description line, plus 4. A three-line
		// description gives 46.
		text(ctx, title, x, y, TEXT);
		int row = 12;
		if (desc != null && !desc.isEmpty()) {
			// Descriptions wrap to at least 40px, even in a very narrow layout.
			int width = Math.max(40, right - left);
			List<String> all = AstroTheme.wrap(font(), desc.replace('\n', ' '), width);
			// At least one line is shown, even when maxLines is 0 or negative.
			int cap = Math.min(all.size(), Math.max(1, maxLines));
			for (int i = 0; i < cap; i++) {
				String line = all.get(i);
				// The last visible line of a truncated description carries the more marker,
				// refitted to the width so it still fits.
				if (i == cap - 1 && cap < all.size())
					line = AstroTheme.fit(font(), line + " ... (click for more)", width);
				text(ctx, line, left, y + row, OFF);
				row += 10;
			}
			// The expand hit covers only the description lines and is added only when text was cut
			// and both expand and hits were given.
			if (cap < all.size() && expand != null && hits != null)
				hits.add(left, y + 12, width, cap * 10, expand, null);
		}
		return row + 4;
	}

	/** Height of an uncapped heading with its description wrapped to the given width. */
	public static int headingHeight(int left, int right, String desc) {
		// Same arithmetic as heading without a cap, so callers can reserve space before drawing.
		int h = 12;
		if (desc != null && !desc.isEmpty())
			h += AstroTheme.wrap(font(), desc.replace('\n', ' '), Math.max(40, right - left)).size() * 10;
		return h + 4;
	}

	/** Input field frame. */
	public static void field(class_332 ctx, int x, int y, int w, int h, boolean focused, int rgb) {
		// The outline takes the given colour while focused and EDGE otherwise.
		ctx.method_25294(x, y, x + w, y + h, FIELD);
		outline(ctx, x, y, w, h, focused ? ValretixUi.argb(rgb, 255) : EDGE);
	}

	/** Compact button. Returns its width. */
	public static int button(class_332 ctx, int x, int y, String label, int color, int mx, int my,
							 boolean top, Runnable action, Hits hits) {
		// Width is the label plus 7px on each side; the caller advances by the returned width.
		int w = font().method_1727(label) + 14, h = 16;
		boolean hot = !top && mx >= x && mx < x + w && my >= y && my < y + h;
		ctx.method_25294(x, y, x + w, y + h, hot ? BUTTON_HOT : BUTTON);
		outline(ctx, x, y, w, h, hot ? (light ? 0xFF555555 : 0xFF8A8A8A) : EDGE);
		text(ctx, label, x + 7, y + 4, color);
		hits.add(x, y, w, h, action, null);
		return w;
	}

	/** Column layout for card sections: as many columns as fit (up to the
	 *  section count and MAX_COLUMNS); each section goes into the currently
	 *  shortest column. */
	public static final class Board {
		/**
		 * columns and colW are fixed at construction. heights holds each column's running height
		 * relative to top.
		 */
		public final int x, top, columns, colW;
		private final int[] heights;

		public Board(int x, int top, int width) { this(x, top, width, MAX_COLUMNS); }
		public Board(int x, int top, int width, int maxColumns) {
			this.x = x;
			this.top = top;
			// Width 480 gives (480+8)/(150+8) = 3 columns of (480-16)/3 = 154px. Width 100 still
			// gives 1 column, 100px wide.
			int fit = Math.max(1, (width + GAP) / (COL_W + GAP));
			columns = Math.max(1, Math.min(fit, Math.min(MAX_COLUMNS, Math.max(1, maxColumns))));
			// Capped at MAX_COL_W. At width 1600, fit is 10, columns become 4, and colW is
			// min(360, 394) = 360, leaving the spare width unused on the right.
			colW = Math.min(MAX_COL_W, (width - GAP * (columns - 1)) / columns);
			heights = new int[columns];
		}

		/**
		 * Picks the shortest column, lowest index on ties because the comparison is strict. The
		 * reserved height matches what column paints, plus GAP, and an empty section still counts
		 * one row. Returns {x, y}.
		 */
		public int[] place(int rows) {
			int column = 0;
			for (int i = 1; i < columns; i++) if (heights[i] < heights[column]) column = i;
			int y = top + heights[column];
			heights[column] += HEAD_H + Math.max(1, rows) * ROW_H + GAP;
			return new int[] { x + column * (colW + GAP), y };
		}

		/**
		 * The tallest column's height, including its trailing GAP.
		 */
		public int height() {
			int value = 0;
			for (int height : heights) value = Math.max(value, height);
			return value;
		}
	}

	public static void column(class_332 ctx, int x, int y, int w, int rows, String title,
							  String subtitle, int rgb) {
		// Same height formula as Board.place, without the gap.
		int h = HEAD_H + Math.max(1, rows) * ROW_H;
		ctx.method_25294(x, y, x + w, y + h, COLUMN);
		ctx.method_25294(x, y, x + w, y + HEAD_H, HEAD);
		ctx.method_25294(x, y, x + w, y + 1, ValretixUi.argb(rgb, 255));
		// The title is uppercased and fitted to leave 24px; the subtitle is right-aligned on the
		// same header line.
		String label = AstroTheme.fit(font(), title.toUpperCase(Locale.ROOT), w - 24);
		text(ctx, label, x + 6, y + 4, ValretixUi.argb(rgb, 255));
		if (subtitle != null && !subtitle.isEmpty())
			text(ctx, subtitle, x + w - 6 - font().method_1727(subtitle), y + 4, OFF);
	}

	/**
	 * state -1 draws nothing, 0 and 1 draw an empty or filled checkbox, and 2 draws an arrow. NONE
	 * leaves the right side empty.
	 */
	public record Right(int state, Value value, String label) {
		public static final Right NONE = new Right(-1, null, null);
	}

	/** Cheat row: name on the left; checkbox (state 0/1) or arrow (state 2),
	 *  label and value stepper on the right. Rows denied by the server, or not
	 *  client-side in the server preview, are crossed out and only show a toast. */
	public static boolean row(class_332 ctx, int x, int y, int w, String name, boolean starred,
							  Right right, int rgb, boolean danger, boolean capturing, float flash, float lit,
							  int mx, int my, int clipTop, int clipBottom, boolean top, Runnable action, String id, Hits hits) {
		// Same row without a picture.
		return row(ctx, x, y, w, name, null, starred, right, rgb, danger, capturing, flash, lit,
			mx, my, clipTop, clipBottom, top, action, id, hits);
	}

	public static boolean row(class_332 ctx, int x, int y, int w, String name, String picture,
							  boolean starred, Right right, int rgb, boolean danger, boolean capturing, float flash, float lit,
							  int mx, int my, int clipTop, int clipBottom, boolean top, Runnable action, String id, Hits hits) {
		// Rows entirely outside the clip band draw nothing, register no hit and report not hot.
		if (y + ROW_H <= clipTop || y >= clipBottom) return false;
		class_327 tr = font();
		// A server denial takes priority over the preview. In both cases the caller's action is
		// replaced by a toast, so the original never runs.
		boolean denied = ValretixServerClient.denied(id);
		boolean soon = !denied && serverPreview() && id != null && !CLIENT_SIDE.contains(id);
		if (denied) action = () -> ValretixToast.show("Not allowed on this server.");
		else if (soon) action = () -> ValretixToast.show(
			"Needs Valretix on the server. Multiplayer support is coming soon.");

		// A partly clipped row must not light up while the pointer is outside the visible band.
		boolean mouseInClip = my >= clipTop && my < clipBottom;
		boolean hot = !top && mouseInClip && mx >= x && mx < x + w && my >= y && my < y + ROW_H;
		// Hover or key capture draws the highlight and a 2px accent edge. The flash overlay that
		// follows uses alpha 80*flash (0.5 gives 40), and the lit outline uses alpha 96 + 159*lit
		// (1 gives 255).
		if (hot || capturing) {
			ctx.method_25294(x, y, x + w, y + ROW_H, HOT);
			ctx.method_25294(x, y, x + 2, y + ROW_H, ValretixUi.argb(rgb, 255));
		}
		// Fading highlight.
		if (flash > 0.01f) ctx.method_25294(x, y, x + w, y + ROW_H, ValretixUi.argb(rgb, Math.round(80 * flash)));
		// Pulsing outline.
		if (lit > 0f) outline(ctx, x, y, w, ROW_H, ValretixUi.argb(rgb, Math.round(96 + 159 * lit)));
		// Divider under each row, inset 4px at both ends.
		ctx.method_25294(x + 4, y + ROW_H - 1, x + w - 4, y + ROW_H, LINE);

		int ty = y + 4, nx = x + 6;
		// The name moves to x + 20 only when the picture was actually drawn.
		if (picture != null && ValretixUi.picture(ctx, picture, x + 4, y + 2, 12)) nx = x + 20;
		if (starred) { text(ctx, "\u2605", nx, ty, GOLD); nx += tr.method_1727("\u2605") + 3; }

		// rx is a right-to-left cursor. Each right-side element takes its width plus a gap and
		// moves rx left, and the name may only extend up to where rx ends.
		int rx = x + w - 6;
		if (right.state() == 0 || right.state() == 1) {
			// An 8px checkbox, 6px in from the right edge. Its drop shadow is drawn only in the
			// dark theme.
			int box = rx - 8, boxY = y + 4;
			if (!light) ctx.method_25294(box + 1, boxY + 1, box + 9, boxY + 9, 0x90000000);
			outline(ctx, box, boxY, 8, 8, BOX);
			if (right.state() == 1) ctx.method_25294(box + 2, boxY + 2, box + 6, boxY + 6, ValretixUi.argb(rgb, 255));
			rx = box - 6;
		} else if (right.state() == 2) {
			String ch = "\u203A";
			rx -= tr.method_1727(ch);
			text(ctx, ch, rx, ty, hot ? ValretixUi.argb(rgb, 255) : OFF);
			rx -= 6;
		}

		if (right.label() != null) {
			rx -= tr.method_1727(right.label());
			text(ctx, right.label(), rx, ty, hot ? ValretixUi.argb(rgb, 255) : OFF);
			rx -= 6;
		}
		// Stepper laid out from the right as right arrow, value, left arrow. The value box is at
		// least half the width of "000 blocks", so short values keep a steady box while stepping.
		if (right.value() != null) {
			Value v = right.value();
			String shown = v.shown();
			int arrow = tr.method_1727("\u203A");
			int vw = Math.max(tr.method_1727(shown), tr.method_1727("000 blocks") / 2);
			int gx = rx - arrow;
			int vx = gx - 4 - vw;
			int lx = vx - 4 - arrow;
			boolean lh = hot && mx >= lx - 2 && mx < vx - 1;
			boolean gh = hot && mx >= gx - 2 && mx < rx + 2;
			text(ctx, "\u2039", lx, ty, lh ? ValretixUi.argb(rgb, 255) : OFF);
			text(ctx, shown, vx + (vw - tr.method_1727(shown)) / 2, ty, TEXT);
			text(ctx, "\u203A", gx, ty, gh ? ValretixUi.argb(rgb, 255) : OFF);
			// The two step hits split the stepper area, each running step with -1 or +1.
			hits.add(lx - 3, y, (vx - lx) + 1, ROW_H, () -> v.step(-1), null);
			hits.add(gx - 3, y, (rx - gx) + 6, ROW_H, () -> v.step(1), null);
			rx = lx - 6;
		}

		// Crossed-out rows are grey, ahead of the danger colour.
		int color = denied || soon ? OFF : danger ? DANGER : TEXT;
		// The name is fitted into whatever the right-side elements left, never less than 10px.
		name = AstroTheme.fit(tr, name, Math.max(10, rx - nx));
		text(ctx, name, nx, ty, color);
		// The strike-through runs across the middle of the fitted name.
		if (denied || soon) ctx.method_25294(nx, ty + 4, nx + tr.method_1727(name), ty + 5, OFF);

		// The row hit carries the id as its about text. When action is null no row hit is added,
		// but stepper hits may still be.
		if (action != null) hits.add(x, y, w, ROW_H, action, id);
		return hot;
	}

	/** Descriptor for one selected cheat: enough for the deck and its chips. */
	public record Info(String title, String meta, String text, int rgb, String key,
					   String starId, Value value, boolean advanced) {}

	/** Numeric cheat value: shown text plus a discrete up/down step. */
	public interface Value { String shown(); void step(int dir); }

	/**
	 * Below 420 wide the compact layout takes over. Wide layout: buttons at the right, title and
	 * meta in a left column, chips under them, and the description in the middle.
	 */
	public static void deck(class_332 ctx, Rect r, Info info,
							int mx, int my, boolean top,
							Runnable panic, Runnable done, Hits hits) {
		if (r.w() < 420) {
			narrowDeck(ctx, r, info, mx, my, top, panic, done, hits);
			return;
		}
		class_327 tr = font();
		int y = r.y() + r.h() - DECK_H;
		int left = r.x() + PAD;
		int doneW = tr.method_1727("Done") + 14, panicW = tr.method_1727("Turn off all") + 14;
		int doneX = r.x() + r.w() - PAD - doneW, doneY = y + 18;
		button(ctx, doneX, doneY, "Done", TEXT, mx, my, top, done, hits);
		button(ctx, doneX - 6 - panicW, doneY, "Turn off all", DANGER, mx, my, top, panic, hits);
		// The description must end 12px before the Turn off all button.
		int meterRight = doneX - 6 - panicW - 12;
		// The buttons are drawn even when nothing is selected.
		if (info == null) return;

		// The left column is a quarter of the width, clamped to 90..150; at 854 it is 150.
		int colW = class_3532.method_15340(r.w() / 4, 90, 150);
		int rgb = info.rgb();
		text(ctx, AstroTheme.fit(tr, info.title(), colW), left, y + 8, ValretixUi.argb(rgb, 255));
		if (info.meta() != null) text(ctx, AstroTheme.fit(tr, info.meta(), colW), left, y + 20, OFF);

		// Chips go left to right, and each one advances the cursor by its width plus 4.
		int cx = left, cy = y + 33;
		if (info.key() != null && !info.key().isEmpty())
			cx += chip(ctx, cx, cy, "Key " + info.key(), DIM, mx, my, top, null, hits) + 4;
		if (info.starId() != null) {
			String id = info.starId();
			boolean starred = ValretixFavs.has(id);
			cx += chip(ctx, cx, cy, starred ? "\u2605 Starred" : "\u2606 Star",
				starred ? GOLD : DIM, mx, my, top, () -> { ValretixFavs.toggle(id); ValretixUi.flash(id); }, hits) + 4;
		}
		if (info.value() != null)
			cx += chip(ctx, cx, cy, info.value().shown(), TEXT, mx, my, top, null, hits) + 4;
		// The Advanced chip only appears in simple mode.
		if (info.advanced() && ValretixMode.simple())
			chip(ctx, cx, cy, "Advanced", OFF, mx, my, top, null, hits);

		int tx = left + colW + 16;
		int width = Math.max(40, meterRight - tx);
		List<String> lines = info.text() == null ? List.of()
			: AstroTheme.wrap(tr, info.text().replace('\n', ' '), width);
		// Up to four lines are centred vertically: each missing line shifts the text down 5px, so
		// two lines start at y + 16.
		int lineY = y + 6 + Math.max(0, (4 - lines.size()) * 10 / 2);
		for (int i = 0; i < Math.min(lines.size(), 4); i++) {
			String line = lines.get(i);
			// When more than four lines exist, the fourth ends with an ellipsis.
			if (i == 3 && lines.size() > 4) line = AstroTheme.fit(tr, line + " ...", width);
			text(ctx, line, tx, lineY, DIM);
			lineY += 10;
		}
	}

	/**
	 * Compact deck: buttons top right, title to their left, meta and chips on a second row at y +
	 * 23, and the description from y + 36.
	 */
	private static void narrowDeck(class_332 ctx, Rect r, Info info,
								   int mx, int my, boolean top,
								   Runnable panic, Runnable done, Hits hits) {
		class_327 tr = font();
		int h = deckH(r);
		int y = r.y() + r.h() - h;
		int left = r.x() + PAD, right = r.x() + r.w() - PAD;
		int doneW = tr.method_1727("Done") + 14, panicW = tr.method_1727("Turn off all") + 14;
		button(ctx, right - doneW, y + 4, "Done", TEXT, mx, my, top, done, hits);
		button(ctx, right - doneW - 4 - panicW, y + 4, "Turn off all", DANGER, mx, my, top, panic, hits);
		if (info == null) return;

		int titleRight = right - doneW - 4 - panicW - 6;
		text(ctx, AstroTheme.fit(tr, info.title(), titleRight - left), left, y + 8, ValretixUi.argb(info.rgb(), 255));
		int lineY = y + 23, cx = left;
		if (info.meta() != null) {
			// Meta may take at most half the width so chips have room after it.
			String meta = AstroTheme.fit(tr, info.meta(), Math.max(20, (right - left) / 2));
			text(ctx, meta, cx, lineY, OFF);
			cx += tr.method_1727(meta) + 6;
		}
		if (info.starId() != null) {
			String id = info.starId();
			boolean starred = ValretixFavs.has(id);
			cx += chip(ctx, cx, lineY, starred ? "\u2605 Starred" : "\u2606 Star",
				starred ? GOLD : DIM, mx, my, top, () -> { ValretixFavs.toggle(id); ValretixUi.flash(id); }, hits) + 4;
		}
		// The star chip is always drawn, but the key and value chips only when they fit before the
		// right edge. The chip order also differs from the wide deck.
		if (info.key() != null && !info.key().isEmpty() && cx + tr.method_1727("Key " + info.key()) + 6 < right)
			cx += chip(ctx, cx, lineY, "Key " + info.key(), DIM, mx, my, top, null, hits) + 4;
		if (info.value() != null && cx + tr.method_1727(info.value().shown()) + 6 < right)
			chip(ctx, cx, lineY, info.value().shown(), TEXT, mx, my, top, null, hits);

		List<String> lines = info.text() == null ? List.of()
			: AstroTheme.wrap(tr, info.text().replace('\n', ' '), right - left);
		int textY = y + 36;
		// With the 76px deck, (76 - 38) / 10 gives 3 description lines.
		int capacity = Math.max(1, (h - 38) / 10);
		for (int i = 0; i < Math.min(lines.size(), capacity); i++) {
			String line = lines.get(i);
			if (i == capacity - 1 && lines.size() > capacity) line = AstroTheme.fit(tr, line + " ...", right - left);
			text(ctx, line, left, textY, DIM);
			textY += 10;
		}
	}

	/**
	 * Chip: label plus 3px on each side and 11px tall starting one pixel above y. It only reacts
	 * to hover when it has an action. Returns its width.
	 */
	private static int chip(class_332 ctx, int x, int y, String label, int color,
							int mx, int my, boolean top, Runnable action, Hits hits) {
		class_327 tr = font();
		int w = tr.method_1727(label) + 6;
		boolean hot = action != null && !top && mx >= x && mx < x + w && my >= y - 1 && my < y + 10;
		outline(ctx, x, y - 1, w, 11, hot ? (light ? 0xFF555555 : 0xFFA0A0A0) : EDGE);
		ctx.method_51433(tr, label, x + 3, y + 1, color, false);
		if (action != null) hits.add(x, y - 1, w, 11, action, null);
		return w;
	}

	/** Compact scrollbar: trough and accent thumb, 2px wide. */
	public static void scrollbar(class_332 ctx, int x, int top, int track, int offset, int maxOffset, int rgb) {
		// Nothing is drawn when there is nothing to scroll.
		if (maxOffset <= 0) return;
		// Thumb size is proportional to the visible share, with a 14px minimum. Track 200 with
		// maxOffset 300 gives 40000/500 = 80, and offset 150 places it at top + 60.
		int thumb = Math.max(14, track * track / (track + maxOffset));
		int y = top + Math.round((track - thumb) * (offset / (float) maxOffset));
		ctx.method_25294(x, top, x + 2, top + track, light ? 0x20000000 : 0x30FFFFFF);
		ctx.method_25294(x, y, x + 2, y + thumb, ValretixUi.argb(rgb, 255));
	}

	/** Client numeric setting backed by ValretixStudio: step cycles its stops,
	 *  show formats the stored value. Divide 10 stores tenths (such as 5
	 *  means 0.5 times). */
	private record Setting(String key, int fallback, int[] steps, String format, int divide) implements Value {
		/**
		 * With divide above 1 one decimal is shown: SPEED stored as 15 displays "1.5x".
		 */
		public String shown() {
			int v = ValretixStudio.num(key, fallback);
			String num = divide > 1 ? String.format(Locale.ROOT, "%.1f", v / (float)  divide)
				: Integer.toString(v);
			return String.format(Locale.ROOT, format, num);
		}
		public void step(int dir) {
			int v = ValretixStudio.num(key, fallback);
			// Snap to the nearest stop first, so hand-edits and older saved
			// values advance one stop instead of jumping.
			int idx = 0;
			// Nearest stop to the stored value, first index on ties. With stops 2,5,10,15 and
			// value 12 that is 10.
			for (int i = 0; i < steps.length; i++) if (Math.abs(steps[i] - v) < Math.abs(steps[idx] - v)) idx = i;
			// Already at a stop: move. Off-stop: a step lands the adjacent
			// round value, and only a further press moves again.
			if (steps[idx] == v || (dir > 0 && steps[idx] < v) || (dir < 0 && steps[idx] > v)) idx += dir;
			// Clamped at both ends, so stepping past the last stop re-stores that same stop.
			idx = class_3532.method_15340(idx, 0, steps.length - 1);
			ValretixStudio.setNum(key, steps[idx]);
			// Settings are applied right after each store.
			ValretixStudio.applyValues();
		}
	}

	/**
	 * Inclusive range: range(4, 30, 2) gives 4, 6, ..., 30, fourteen values. Every call here uses
	 * a positive step.
	 */
	private static int[] range(int from, int to, int by) {
		List<Integer> out = new ArrayList<>();
		for (int i = from; i <= to; i += by) out.add(i);
		int[] a = new int[out.size()];
		for (int i = 0; i < a.length; i++) a[i] = out.get(i);
		return a;
	}

	/**
	 * Stored in tenths: the default 50 shows as 5.0x and the stops run from 0.2x to 10x.
	 */
	private static final Value SPEED = new Setting("value.speed", 50,
		new int[] {2, 5, 10, 15, 20, 30, 40, 50, 60, 80, 100}, "%sx", 10);
	private static final Value SWIM = new Setting("value.swim", 12, range(4, 30, 2), "%s", 1);
	private static final Value REACH = new Setting("value.reach", 256,
		new int[] {6, 8, 12, 16, 24, 32, 48, 64, 96, 128, 192, 256}, "%s blocks", 1);
	private static final Value ESP = new Setting("value.esp", 128, range(16, 256, 16), "%s blocks", 1);
	private static final Value CPS = new Setting("value.cps", 8, range(1, 20, 1), "%s CPS", 1);
	private static final Value XRAY = new Setting("value.xray", 96, range(16, 160, 16), "%s blocks", 1);
	/** Aura values: kept in player data and sent to the server on each step. */
	public static final Value AURA_CPS = new AuraValue("cps", "astroAuraCps", 8, 1, 20, " CPS", 1);
	/**
	 * Reach from 3 to 16 blocks, default 6, one block per step.
	 */
	public static final Value AURA_REACH = new AuraValue("reach", "astroAuraReach", 6, 3, 16, " blocks", 1);

	private record AuraValue(String what, String key, int def, int min, int max,
							 String unit, int step) implements Value {
		/**
		 * No player or a non-positive stored value gives the default; otherwise the value is
		 * clamped. A stored 25 for CPS reads as 20.
		 */
		private int now() {
			class_746 p = class_310.method_1551().field_1724;
			int v = p == null ? 0 : ValretixData.of(p).method_68083(key, 0);
			return v <= 0 ? def : class_3532.method_15340(v, min, max);
		}
		public String shown() { return now() + unit; }
		/**
		 * Does nothing without a player. Otherwise it writes the clamped new value and passes it
		 * to ValretixWorkMessage under "aura" with this value's name.
		 */
		public void step(int dir) {
			class_746 p = class_310.method_1551().field_1724;
			if (p == null) return;
			int v = class_3532.method_15340(now() + dir * step, min, max);
			ValretixData.of(p).method_10569(key, v);
			ValretixWorkMessage.send("aura", what, v, 0);
		}
	}

	/** Zoom row: multiplier readout; stepping runs the zoom-/zoom+ entries. */
	private static final Value ZOOM = new Value() {
		// No player or no stored fov gives 30, shown as 70/30 = 2.3x. The fov is floored at 1, so
		// the readout never exceeds 70.0x.
		public String shown() {
			class_746 p = class_310.method_1551().field_1724;
			float fov = p == null || !ValretixData.of(p).method_10545("astroZoomFov") ? 30f
				: ValretixData.of(p).method_66563("astroZoomFov", 0f);
			return String.format(Locale.ROOT, "%.1fx", 70f / Math.max(1f, fov));
		}
		// A positive step runs the entry with id zoom-, a negative one zoom+; nothing happens when
		// the registry has no such entry.
		public void step(int dir) {
			AstroMenuRegistry.Entry e =
				AstroMenuRegistry.byId(dir > 0 ? "zoom-" : "zoom+");
			if (e != null) e.action.run();
		}
	};

	/** Value stepper for a module id; null when it has none. */
	public static Value valueOf(String id) {
		// esp, iesp and tracers share one ESP setting, aura maps to its CPS value rather than
		// reach, and any other id has no stepper.
		return switch (id) {
			case "speed" -> SPEED;
			case "swim" -> SWIM;
			case "range" -> REACH;
			case "esp", "iesp", "tracers" -> ESP;
			case "click" -> CPS;
			case "zoom" -> ZOOM;
			case "xray" -> XRAY;
			case "aura" -> AURA_CPS;
			default -> null;
		};
	}
}
