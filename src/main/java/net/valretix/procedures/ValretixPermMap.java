/*
 * Turns a client request into a short permission name, or null when no name applies. A request is
 * either a numbered key from AstroCheatKeyMessage or an operation string with an optional
 * sub-action. forOp handles operations and passes the "act" operation on to forAction, which
 * parses a "kind:argument" string. Several different requests share one name, such as "control" or
 * "utility". No state is kept.
 */
package net.valretix.procedures;

import net.valretix.network.AstroCheatKeyMessage;

public final class ValretixPermMap {
	private ValretixPermMap() {
	}

	public static String forKey(int key) {
		return switch (key) {
			case AstroCheatKeyMessage.FLY -> "fly";
			case AstroCheatKeyMessage.SPEED -> "speed";
			case AstroCheatKeyMessage.NIGHT_VISION -> "night";
			case AstroCheatKeyMessage.JESUS -> "jesus";
			case AstroCheatKeyMessage.SPRINT -> "sprint";
			case AstroCheatKeyMessage.SAFE_WALK -> "safewalk";
			case AstroCheatKeyMessage.ANTI_VOID -> "antivoid";
			case AstroCheatKeyMessage.SPIDER -> "spider";
			case AstroCheatKeyMessage.ZOOM -> "zoom";
			case AstroCheatKeyMessage.TOTEM -> "totem";
			case AstroCheatKeyMessage.ARMOR -> "autoarmor";
			case AstroCheatKeyMessage.ESP_ENTITY -> "esp";
			case AstroCheatKeyMessage.ESP_ITEM -> "iesp";
			case AstroCheatKeyMessage.TRACERS -> "tracers";
			case AstroCheatKeyMessage.FREECAM -> "freecam";
			case AstroCheatKeyMessage.CLICK -> "click";
			case AstroCheatKeyMessage.TOOL -> "tool";
			case AstroCheatKeyMessage.NUKER -> "nuker";
			case AstroCheatKeyMessage.MINE -> "mine";
			case AstroCheatKeyMessage.WAYPOINTS -> "waypointspage";
			case AstroCheatKeyMessage.SWIM -> "swim";
			// Any key not listed here has no permission name.
			default -> null;
		};
	}

	/**
	 * The key argument matters only for "killboss": 1 gives "killdragon", and any other value
	 * gives "killwither". A null sub under "act" becomes "", which forAction maps to null because
	 * "" matches no kind.
	 */
	public static String forOp(String op, String sub, int key) {
		if (op == null)
			return null;
		return switch (op) {
			case "act" -> forAction(sub == null ? "" : sub);
			case "enchant" -> "enchant";
			case "rename" -> "rename";
			case "repair", "unbreak" -> "repair";
			case "potion" -> "potions";
			case "killboss" -> key == 1 ? "killdragon" : "killwither";
			case "trashput", "trashtake", "trashclear" -> "trash";
			case "filter" -> "filters";
			case "autokill", "autotame" -> "control";
			case "tune" -> "values";
			case "guard", "auto" -> "auto";
			case "xp" -> "xp";
			case "aura" -> "aura";
			default -> null;
		};
	}

	// Actions have the form "kind" or "kind:argument".
	public static String forAction(String action) {
		// Only the text up to a second colon counts, so "give:a:b" reads a as "a". A trailing
		// colon yields no second part, so "toggle:" returns the empty string rather than null.
		String[] p = action.split(":");
		String kind = p[0];
		String a = p.length > 1 ? p[1] : "";
		return switch (kind) {
			// Toggle arguments not listed pass through unchanged as the name, so "toggle:fly"
			// gives "fly".
			case "toggle" -> switch (a) {
				case "autoheal" -> "heal";
				case "autofeed" -> "feed";
				case "autokill", "killanimals", "autotame" -> "control";
				default -> a;
			};
			case "stat" -> "stats";
			case "gamemode" -> "gamemode";
			case "lock", "unlock" -> "unlocking";
			case "home", "surface", "locate", "suicide", "backdeath", "spawnpoint", "worldspawn", "cleardrops" ->
				"utility";
			case "clearinv" -> "clear";
			case "undoclear" -> "undo";
			case "kit" -> "kits";
			case "give" -> "giveany";
			case "potion" -> "potions";
			case "stew" -> "soup";
			case "summon" -> "summon";
			case "tame", "clearmobs" -> "control";
			case "time" -> "time";
			case "weather" -> "weather";
			case "difficulty" -> "difficulty";
			case "prank" -> "trolling";
			case "travel" -> "dimension";
			case "dupe" -> "dupe";
			case "rule" -> switch (a) {
				case "daylight", "insomnia", "sleep", "tickspeed" -> "time";
				case "weathercycle" -> "weather";
				case "respawn" -> "difficulty";
				case "keepinv" -> "dimension";
				// Any rule argument not listed falls back to "control".
				default -> "control";
			};
			case "tpxyz" -> "timer";
			default -> null;
		};
	}
}
