package net.valretix.procedures;

public final class ValretixPermMap {
	private ValretixPermMap() {
	}

	/**
	 * Returns the permission name for a numbered feature, or null for any unlisted key, including
	 * 3 and 21.
	 */
	public static String forKey(int key) {
		return switch (key) {
			case 0 -> "fly";
			case 1 -> "speed";
			case 2 -> "night";
			case 4 -> "jesus";
			case 5 -> "sprint";
			case 6 -> "safewalk";
			case 7 -> "antivoid";
			case 8 -> "spider";
			case 9 -> "zoom";
			case 10 -> "totem";
			case 11 -> "autoarmor";
			case 12 -> "esp";
			case 13 -> "iesp";
			case 14 -> "tracers";
			case 15 -> "freecam";
			case 16 -> "click";
			case 17 -> "tool";
			case 18 -> "nuker";
			case 19 -> "mine";
			case 20 -> "waypointspage";
			case 22 -> "swim";
			default -> null;
		};
	}

	/**
	 * Null op gives null. Key is read only by "killboss": 1 means the dragon, and any other value
	 * means the wither.
	 */
	public static String forOp(String op, String sub, int key) {
		if (op == null)
			return null;
		return switch (op) {
			// A null sub is treated as an empty action, which matches no kind and so gives null.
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
		// Only the text before the first colon and between the first and second colons is read.
		String[] p = action.split(":");
		String n = p[0];
		String a = p.length > 1 ? p[1] : "";
		return switch (n) {
			case "toggle" -> switch (a) {
				case "autoheal" -> "heal";
				case "autofeed" -> "feed";
				case "autokill", "killanimals", "autotame" -> "control";
				// Other toggles use their argument itself as the permission name.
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
				default -> "control";
			};
			case "tpxyz" -> "timer";
			default -> null;
		};
	}
}
