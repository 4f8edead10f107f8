package net.valretix.client.menu;

import java.util.Set;

/**
 * The UI mode: Simple trims the menu to the modules that just help while you
 * play, Advanced keeps every knob and module.
 */
public final class ValretixMode {
	/**
	 * Stored as a studio flag that defaults to false, so the menu starts in Advanced.
	 */
	private static final String KEY = "ui.simple";

	/**
	 * What Simple hides. Advanced shows every one of these.
	 */
	private static final Set<String> ADVANCED_ONLY = Set.of(
			"cps-", "cps+",
			// Performance and targeting: real tweaks people tune, not toggle.
			"zoom-", "zoom+", "blind", "titan", "gravity", "luck", "armor",
			"trolling", "unlocking", "utility", "nuker",
			// Utility tools and readouts that are set-up-once, look-rarely.
			"mine", "filters", "overlays", "infohud", "hudedit", "values", "alerts",
			// Gameplay tools and cosmetics kept off the Simple front page.
			"dupe", "undo",
			"chainmail", "wood", "gold", "iron",
			"killwither", "killdragon");
	// Pages Simple hides (Advanced keeps them); staff still see them.
	private static final Set<String> ADVANCED_PAGES = Set.of("tools");

	private ValretixMode() {
	}

	/** True while the trimmed Simple view is on. One read, gates everything. */
	public static boolean simple() {
		return ValretixStudio.flag(KEY, false);
	}

	public static void set(boolean simple) {
		ValretixStudio.setFlag(KEY, simple);
	}

	public static void flip() {
		set(!simple());
	}

	/** "Simple" / "Advanced", the word the in-game pill flips between. */
	public static String label() {
		return simple() ? "Simple" : "Advanced";
	}

	/**
	 * Whether a module tile is drawn in the current mode. Advanced shows
	 * everything; Simple hides the ADVANCED_ONLY set.
	 */
	public static boolean shows(AstroMenuRegistry.Entry entry) {
		// The Admin tile is staff-only in both modes.
		if (entry != null && "admin".equals(entry.id)) return ValretixServerClient.staff();
		// A null entry is always shown.
		return !simple() || entry == null || !ADVANCED_ONLY.contains(entry.id);
	}

	/**
	 * Whether a page shows in the current mode. Advanced shows them all;
	 * Simple drops the ADVANCED_PAGES set, except the tools page for staff.
	 */
	public static boolean showsPage(String categoryId) {
		// In Simple, the tools page stays visible to staff.
		return !simple() || !ADVANCED_PAGES.contains(categoryId)
				|| ("tools".equals(categoryId) && ValretixServerClient.staff());
	}
}
