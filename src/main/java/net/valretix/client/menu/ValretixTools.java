package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Stopwatch and countdown timer tools. Time is counted in nanoseconds so the stopwatch can show
 * tenths of a second.
 */
public final class ValretixTools {

	private static boolean watchRunning;
	private static long watchStart;
	/**
	 * Time banked from earlier runs; watchNanos adds the segment since watchStart while running.
	 */
	private static long watchBank;
	private static final List<Long> LAPS = new ArrayList<>();
	private static boolean timerRunning;
	private static long timerEnd;
	private static boolean timerFired;
	private static String length = "2:00";
	private static boolean popup = true;
	private static String cheat = "remind";

	private ValretixTools() {
	}

	public static boolean watchOn() {
		return ValretixStudio.flag("tools.watch", false);
	}

	public static boolean timerOn() {
		return ValretixStudio.flag("tools.timer", false);
	}

	public static boolean speedrun() {
		return ValretixStudio.flag("tools.speedrun", false);
	}

	public static void setSpeedrun(boolean on) {
		ValretixStudio.setFlag("tools.speedrun", on);
	}

	public static void watchStart() {
		ValretixStudio.setFlag("tools.watch", true);
		ValretixStudio.setFlag("hud.watch", true); // starting the watch also shows its HUD line
		// The flags are set even when already running, and a second start keeps the first start
		// time.
		if (watchRunning) return;
		watchStart = System.nanoTime();
		watchRunning = true;
	}

	public static void watchStop() {
		if (!watchRunning) return;
		watchBank += System.nanoTime() - watchStart;
		watchRunning = false;
	}

	/** Record a Speedrun split at the current time. */
	public static void lap() {
		// Each split is the total watch time, not the time since the previous split.
		LAPS.add(watchNanos());
	}

	public static void watchReset() {
		watchRunning = false;
		watchBank = 0L;
		watchStart = 0L;
		LAPS.clear();
	}

	public static List<Long> laps() {
		return LAPS;
	}

	/** The line a watch shows, wherever it is drawn. */
	public static String watchText() {
		String time = format(watchNanos());
		if (speedrun() && !LAPS.isEmpty()) return "Split " + LAPS.size() + " " + time;
		return "Stopwatch " + time;
	}

	public static String length() {
		// Re-read from the store on every call; the field only supplies the default.
		length = ValretixStudio.text("tools.timerLength", length);
		return length;
	}

	public static void setLength(String time) {
		if (time == null || time.isBlank()) return;
		length = time.trim();
		ValretixStudio.setText("tools.timerLength", length);
	}

	public static boolean popup() {
		popup = ValretixStudio.flag("tools.timerPopup", true);
		return popup;
	}

	public static void setPopup(boolean on) {
		popup = on;
		ValretixStudio.setFlag("tools.timerPopup", on);
	}

	public static String cheat() {
		cheat = ValretixStudio.text("tools.timerCheat", cheat);
		return cheat;
	}

	public static void setCheat(String id) {
		if (id == null || id.isBlank()) return;
		cheat = id.trim();
		ValretixStudio.setText("tools.timerCheat", cheat);
	}

	/** Remember the label the picker chose. */
	public static void setPickedName(String name) {
		ValretixStudio.setText("tools.timerName", name == null ? "" : name);
	}

	public static String pickedName() {
		String id = cheat();
		// A remembered label wins over the registry lookup, and an id the registry does not know
		// is shown as it stands.
		if ("remind".equals(id) || id.isEmpty()) return "Bell and pop-up";
		String remembered = ValretixStudio.text("tools.timerName", "");
		if (!remembered.isEmpty()) return remembered;
		AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(
				id.startsWith("cheat:") ? id.substring(6) : id);
		return entry != null ? entry.name : id;
	}

	/** 0 switch it, 1 turn it on, 2 turn it off — only ever meaningful for a Cheats toggle. */
	public static int mode() {
		// floorMod keeps any stored value in 0..2, so -1 gives 2 and 4 gives 1.
		return Math.floorMod(ValretixStudio.num("tools.timerMode", 0), 3);
	}

	public static void cycleMode() {
		ValretixStudio.setNum("tools.timerMode", (mode() + 1) % 3);
	}

	public static String modeName() {
		return switch (mode()) {
			case 1 -> "turns it on";
			case 2 -> "turns it off";
			default -> "switches it";
		};
	}

	/** A small client-side action a timer can perform. */
	public static void clientAction(String id) {
		net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
		// Nothing runs while the client or its field_1724 is null.
		if (client == null || client.field_1724 == null) return;
		switch (id) {
			case "sound" -> client.method_1483().method_4873(
					net.minecraft.class_1109.method_4757(
							net.minecraft.class_3417.field_14793.comp_349(), 1.2F, 0.6F));
			case "copycoords" -> {
				net.minecraft.class_746 me = client.field_1724;
				String coords = String.format(java.util.Locale.ROOT, "%d %d %d",
						me.method_31477(), me.method_31478(), me.method_31479());
				client.field_1774.method_1455(coords);
				ValretixNote.show("Copied " + coords + ".");
			}
			case "message" -> ValretixTimerAlert.open("Time's up!");
			default -> { }
		}
	}

	public static void timerStart() {
		long seconds = parse(length());
		// A zero, negative or unreadable length runs for one second instead of firing at once.
		if (seconds <= 0L) seconds = 1L;
		timerEnd = System.nanoTime() + seconds * 1_000_000_000L;
		timerRunning = true;
		timerFired = false;
	}

	public static void timerStop() {
		timerRunning = false;
	}

	/** The line a timer shows on the HUD — the set length, or the remaining time while running. */
	public static String timerText() {
		if (!timerRunning) return "Timer " + length();
		long left = timerEnd - System.nanoTime();
		// Overshoot between ticks shows as 0:00.0 rather than a negative time.
		if (left < 0L) left = 0L;
		return "Timer " + format(left);
	}

	/** Fires the chosen action once the running timer reaches zero. */
	public static void tick() {
		// Both flags stop a second firing, so the action runs once per start.
		if (!timerRunning || timerFired) return;
		if (System.nanoTime() >= timerEnd) {
			timerFired = true;
			timerRunning = false;
			finish();
		}
	}

	private static void finish() {
		String id = cheat();
		if (id.isEmpty() || "remind".equals(id)) {
			remind();
			return;
		}
		// Client actions, actions and presets carry their own prefix; anything else is a Cheats entry.
		if (id.startsWith("client:")) {
			clientAction(id.substring(7));
			return;
		}
		if (id.startsWith("act:")) {
			net.valretix.network.ValretixWorkMessage.send("act", id.substring(4), 0, 0);
			ValretixNote.show("Timer finished: " + pickedName() + ".");
			return;
		}
		if (id.startsWith("preset:")) {
			try {
				// A preset id that is not a number is ignored, but the finish note is still shown.
				ValretixPresets.select(Integer.parseInt(id.substring(7)));
				ValretixPresets.apply();
			} catch (NumberFormatException ignored) {
			}
			ValretixNote.show("Timer finished: " + pickedName() + ".");
			return;
		}
		flipCheat();
	}

	/** A reminder: the finish sound plus a pop-up saying what finished. */
	private static void remind() {
		net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
		if (client == null) return;
		client.method_1483().method_4873(net.minecraft.class_1109.method_4757(
				net.minecraft.class_3417.field_14793.comp_349(), 1.2F, 0.6F));
		ValretixTimerAlert.open("Timer finished: " + length());
	}

	/** Use the chosen Cheats command directly, honouring the Switch it/on/off modes above. */
	private static void flipCheat() {
		String id = cheat().startsWith("cheat:") ? cheat().substring(6) : cheat();
		AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(id);
		if (entry == null || entry.action == null) return;
		boolean toggle = entry.kind == AstroMenuRegistry.Kind.TOGGLE;
		boolean before = toggle && entry.on();
		// Only a TOGGLE honours the mode; every other kind always runs its action.
		int how = toggle ? mode() : 0;
		// Mode 1 acts only when the toggle is off and mode 2 only when it is on, so the state ends
		// as asked instead of flipping back.
		if (how == 0 || (how == 1 && !before) || (how == 2 && before)) {
			entry.action.run();
		}
		ValretixNote.show("Timer finished: " + entry.name
				+ (toggle ? (entry.on() == before ? "" : (entry.on() ? " on." : " off.")) : "."));
	}

	private static long watchNanos() {
		return watchBank + (watchRunning ? System.nanoTime() - watchStart : 0L);
	}

	public static String format(long nanos) {
		// Negative input shows as zero.
		long millis = Math.max(0L, nanos / 1_000_000L);
		long totalSeconds = millis / 1000L;
		long minutes = totalSeconds / 60L;
		long hours = minutes / 60L;
		long seconds = totalSeconds % 60L;
		minutes %= 60L;
		long tenths = (nanos / 100_000_000L) % 10L;
		// From an hour up tenths are dropped: 3725.4 s gives "1:02:05", while 90.5 s gives
		// "1:30.5".
		if (hours > 0L) return hours + ":" + pad(minutes) + ":" + pad(seconds);
		return minutes + ":" + pad(seconds) + "." + tenths;
	}

	private static String pad(long value) {
		return value < 10L ? "0" + value : Long.toString(value);
	}

	/** "90", "1:30", or "1:02:05" as a total number of seconds; 0 for anything that is not a time. */
	static long parse(String time) {
		try {
			String[] parts = time.trim().split(":");
			// "1:02:05" gives 3600 + 120 + 5 = 3725. A null, non-numeric part or more than three
			// parts yields 0.
			if (parts.length == 1) return Long.parseLong(parts[0]);
			if (parts.length == 2) return Long.parseLong(parts[0]) * 60L + Long.parseLong(parts[1]);
			if (parts.length == 3)
				return Long.parseLong(parts[0]) * 3600L + Long.parseLong(parts[1]) * 60L
						+ Long.parseLong(parts[2]);
		} catch (RuntimeException ignored) {
			// An unreadable time counts as none.
		}
		return 0L;
	}
}
