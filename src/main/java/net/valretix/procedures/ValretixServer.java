/*
 * Carries out player actions on the server when they arrive as fixed packets. An action runs only
 * if ValretixServerMode grants the permission, and it is also refused when the server reports
 * method_3816() while ValretixServerLock.allowCheats() is false. run(...) is the only entry point:
 * it sends an op name, one text argument and two integers to an edit, bin, filter, toggle or auto
 * action. It turns any RuntimeException into a chat line and then syncs state back through
 * ValretixSync. Per-player state is kept in the tag from ValretixData.of(player) under the keys
 * declared here, and tick(...) reads those keys every fifth tick to drive auto tame and auto kill.
 */
package net.valretix.procedures;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.valretix.network.ValretixBinMessage;
import net.valretix.network.ValretixServerLock;
import net.valretix.platform.ValretixData;
import net.valretix.platform.ValretixNet;
import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1421;
import net.minecraft.class_1427;
import net.minecraft.class_1429;
import net.minecraft.class_1480;
import net.minecraft.class_1496;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1887;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3902;
import net.minecraft.class_3988;
import net.minecraft.class_5250;
import net.minecraft.class_6025;
import net.minecraft.class_6880;
import net.minecraft.class_7260;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * The mode's whole server side. One run(...) action dispatcher (everything
 * is sent as a fixed packet; never command text from the client), the
 * personal bin and the auto modes driven by the server tick.
 */
public final class ValretixServer {
	/**
	 * Everything here is static, so the private constructor keeps the class from being
	 * instantiated.
	 */
	private ValretixServer() {
	}

	//: Persistent keys used by the mode
	public static final String TRASH = "valretixTrash";
	/**
	 * Flag flipped by toggle through the "autokill" op and read by tick.
	 */
	public static final String KILL = "astroAutoKill";
	/**
	 * Flag flipped by toggle through the "autotame" op and read by tick.
	 */
	public static final String TAME = "astroAutoTame";
	/**
	 * Read by killNear: when true and the kill filter is empty, wild animals die along with
	 * hostiles.
	 */
	public static final String KILL_ANIMALS = "astroKillAnimals";
	/**
	 * Lower-cased filter text used by killNear; when it is empty, only hostiles are targeted.
	 */
	public static final String KILL_FILTER = "astroKillFilter";
	/**
	 * Fallback key: filter(...) stores text here when the spec has no colon or names an unknown
	 * key.
	 */
	public static final String ESP_FILTER = "astroEspFilter";
	public static final String ITEM_FILTER = "astroItemFilter";
	public static final String TRACER_FILTER = "astroTracerFilter";
	/**
	 * Stored integer that espRange reads and clamps.
	 */
	public static final String ESP_RANGE = "astroEspRange";
	/**
	 * Largest number of saved entries the bin holds; trashPut refuses new items at this count.
	 */
	public static final int BIN_SIZE = 18;

	/**
	 * iA and iB mean different things for each op: level, colour, index, duration or an on/off
	 * flag. A null player or op returns with no reply.
	 */
	public static void run(class_1657 player, String op, String arg, int iA, int iB) {
		if (player == null || op == null)
			return;
		//: Rank/perm edits go straight to the server mode, before the permission check
		if (player instanceof class_3222 staff && ("rank".equals(op) || "perm".equals(op))) {
			if ("rank".equals(op))
				ValretixServerMode.setRank(staff, arg, iA);
			else {
				// arg carries "key|value". The split limit of 2 keeps any further pipes in the
				// value, so "a|b|c" gives key "a" and value "b|c". A null arg or one without a
				// pipe does nothing.
				String[] pair = arg == null ? new String[0] : arg.split("\\|", 2);
				if (pair.length == 2)
					ValretixServerMode.setPerm(staff, pair[0], pair[1], iA);
			}
			// Returning here skips the ValretixSync call at the end, so rank and perm edits send
			// no sync.
			return;
		}
		// ValretixPermMap turns the op and its arguments into the permission to check; a refusal
		// returns silently.
		if (!ValretixServerMode.check(player, ValretixPermMap.forOp(op, arg, iA)))
			return;
		// Both server checks must pass before any action runs; a refusal sends nothing back.
		if (player.method_73183().method_8503() != null && player.method_73183().method_8503().method_3816()
				&& !ValretixServerLock.allowCheats())
			return;
		//: One bad item/entity/block must never take the packet handler down —
		// a failed edit comes back as a chat reason instead of a dead packet
		try {
			// Each case uses only the arguments it needs. Unknown ops get a chat reply and still
			// reach the sync below.
			switch (op) {
				case "enchant" -> enchant(player, arg, iA);
				case "rename" -> rename(player, arg, iA);
				case "repair" -> repair(player);
				case "unbreak" -> unbreak(player);
				case "potion" -> potion(player, arg, iA, iB);
				case "killboss" -> killBoss(player, iA);
				case "trashput" -> trashPut(player);
				case "trashtake" -> trashTake(player, iA);
				case "trashclear" -> trashClear(player);
				case "trashsync" -> sendBin(player);
				case "filter" -> filter(player, arg, iA);
				case "aura" -> ValretixAura.set(player, arg, iA);
				case "autokill" -> toggle(player, KILL, "Auto kill");
				case "autotame" -> toggle(player, TAME, "Auto tame");
				case "remember" -> ValretixWorlds.toggle(player);
				case "tune" -> tune(player, arg, iA);
				case "guard" -> guard(player, arg, iA == 1);
				case "act" -> ValretixActions.run(player, arg);
				case "auto" -> autoAct(player, arg);
				case "xp" -> player.method_7316(iA);
				default -> AstroHacks.chat(player, "Unknown action.");
			}
		} catch (RuntimeException error) {
			// Only the simple class name of the exception reaches chat, not its message.
			AstroHacks.chat(player, "That action was stopped: " + error.getClass().getSimpleName());
		}
		// Runs after every op that got this far, failed ones included, so the client always gets
		// the current state.
		if (player instanceof class_3222 serverPlayer)
			ValretixSync.send(serverPlayer);
	}

	// ── Edits ─────────────────────────────────────────────────────────────

	public static void enchant(class_1657 player, String id, int level) {
		class_1799 hand = player.method_6047();
		if (hand.method_7960()) {
			AstroHacks.chat(player, "Hold an item first.");
			return;
		}
		// A null id is replaced before parsing; an id with no registry entry ends in the chat
		// reply below.
		Optional<class_6880.class_6883<class_1887>> enchantment = player.method_56673().method_30530(class_7924.field_41265)
				.method_10223(class_2960.method_12829(id == null ? "" : id));
		if (enchantment.isEmpty()) {
			AstroHacks.chat(player, "That enchantment is not in this version.");
			return;
		}
		// The level is clamped to 1..max, and max is at least 1. With max 5, a level of 9 gives 5
		// and a level of 0 gives 1.
		int max = Math.max(1, enchantment.get().comp_349().method_8183());
		int use = Math.max(1, Math.min(max, level));
		// The item's current enchantment component, or the empty default, seeds the builder. Other
		// enchantments therefore stay, and only this one is written at use before the built result
		// replaces the component.
		class_9304.class_9305 all = new class_9304.class_9305(hand.method_58695(class_9334.field_49633, class_9304.field_49385));
		all.method_57547(enchantment.get(), use);
		hand.method_57379(class_9334.field_49633, all.method_57549());
		AstroHacks.chat(player, "Enchanted at level " + use + ".");
	}

	public static void rename(class_1657 player, String text, int rgb) {
		class_1799 hand = player.method_6047();
		if (hand.method_7960()) {
			AstroHacks.chat(player, "Hold an item first.");
			return;
		}
		// Null or blank text removes the name component instead of storing an empty name.
		String name = text == null ? "" : text.trim();
		if (name.isEmpty()) {
			hand.method_57381(class_9334.field_49631);
			AstroHacks.chat(player, "Name cleared.");
			return;
		}
		// Names longer than 32 characters are cut to the first 32.
		if (name.length() > 32)
			name = name.substring(0, 32);
		// Only the low 24 bits are kept, so 0xFF00FF00 becomes 0x00FF00.
		int color = rgb & 0xFFFFFF;
		class_5250 component =
				class_2561.method_43470(name).method_27696(class_2583.field_24360.method_36139(color));
		hand.method_57379(class_9334.field_49631, component);
		AstroHacks.chat(player, "Renamed.");
	}

	public static void repair(class_1657 player) {
		class_1799 hand = player.method_6047();
		if (hand.method_7960()) {
			AstroHacks.chat(player, "Hold an item first.");
			return;
		}
		hand.method_7974(0);
		AstroHacks.chat(player, "Repaired.");
	}

	public static void unbreak(class_1657 player) {
		class_1799 hand = player.method_6047();
		if (hand.method_7960()) {
			AstroHacks.chat(player, "Hold an item first.");
			return;
		}
		// Whether the component is present is the whole flag: removing it turns the state off, and
		// setting it with the unit value turns it on.
		if (unbreakable(hand)) {
			hand.method_57381(class_9334.field_49630);
			AstroHacks.chat(player, "Unbreakable off.");
		} else {
			hand.method_57379(class_9334.field_49630, class_3902.field_17274);
			AstroHacks.chat(player, "Unbreakable on.");
		}
	}

	/**
	 * Null-safe, and false for an empty stack, so it can be called without checking the hand
	 * first.
	 */
	public static boolean unbreakable(class_1799 hand) {
		return hand != null && !hand.method_7960()
				&& hand.method_57826(class_9334.field_49630);
	}

	public static void potion(class_1657 player, String effectId, int duration, int amplifier) {
		Optional<class_6880.class_6883<class_1291>> effect =
				class_7923.field_41174.method_10223(class_2960.method_12829(effectId == null ? "" : effectId));
		if (effect.isEmpty()) {
			AstroHacks.chat(player, "That effect is not in this version.");
			return;
		}
		// A zero or negative duration means 3600 ticks. The amplifier is clamped to 0..4, so 9
		// becomes 4 and -2 becomes 0.
		int ticks = duration <= 0 ? 3600 : duration;
		int amp = Math.max(0, Math.min(4, amplifier));
		// A new item is built whose contents component holds just this one effect; its second
		// field comes from the effect's method_5556().
		class_1799 potion = new class_1799(class_1802.field_8574);
		potion.method_57379(class_9334.field_49651, new class_1844(Optional.empty(),
				Optional.of(effect.get().comp_349().method_5556()), List.of(new class_1293(effect.get(), ticks, amp)), Optional.empty()));
		// When method_7394 returns false, the item falls back to method_7328, the same path
		// trashTake uses.
		if (!player.method_31548().method_7394(potion))
			player.method_7328(potion, false);
		AstroHacks.chat(player, "Potion given.");
	}

	public static void killBoss(class_1657 player, int which) {
		// Outside a class_3218 the call returns with no chat reply.
		if (!(player.method_73183() instanceof class_3218 level))
			return;
		// which 0 selects class_1528; any other value selects class_1510.
		Class<?> type = which == 0 ? class_1528.class : class_1510.class;
		int n = 0;
		// Walks every entity from method_27909, calls method_5768 on each live match and counts
		// them for the reply.
		for (class_1297 entity : level.method_27909())
			if (type.isInstance(entity) && entity.method_5805()) {
				entity.method_5768(level);
				n++;
			}
		AstroHacks.chat(player, n == 0 ? "None of those are loaded." : "Removed " + n + ".");
	}

	// ── Personal bin (server-side) ────────────────────────────────────────

	public static void trashPut(class_1657 player) {
		class_1799 hand = player.method_6047();
		if (hand.method_7960()) {
			AstroHacks.chat(player, "Hold an item to put it in the bin.");
			return;
		}
		// trash() may return a new empty list when the key is missing or holds another tag type,
		// which is why the list is always written back under TRASH.
		class_2499 list = trash(player);
		if (list.size() >= BIN_SIZE) {
			AstroHacks.chat(player, "The bin is full. Take something out or empty it.");
			return;
		}
		// The whole stack is saved first, and only then is its count set to 0 to take it from the
		// hand.
		list.add(ValretixItemTags.save(player.method_56673(), hand));
		ValretixData.of(player).method_10566(TRASH, list);
		hand.method_7939(0);
		sendBin(player);
	}

	public static void trashTake(class_1657 player, int index) {
		class_2499 list = trash(player);
		// An out-of-range index is ignored, with no chat reply and no bin resync.
		if (index < 0 || index >= list.size())
			return;
		// The entry is removed and the list stored again before the item is handed back. An entry
		// that parses to an empty stack is simply dropped.
		class_1799 stack = ValretixItemTags.parse(player.method_56673(), list.method_68582(index));
		list.remove(index);
		ValretixData.of(player).method_10566(TRASH, list);
		// If the inventory cannot take the stack, method_7328 is used instead.
		if (!stack.method_7960() && !player.method_31548().method_7394(stack))
			player.method_7328(stack, false);
		sendBin(player);
	}

	public static void trashClear(class_1657 player) {
		// Removing the key is enough, because trash() treats a missing key as an empty list.
		ValretixData.of(player).method_10551(TRASH);
		AstroHacks.chat(player, "Bin emptied.");
		sendBin(player);
	}

	public static void sendBin(class_1657 player) {
		// Only class_3222 players get the bin message.
		if (!(player instanceof class_3222 serverPlayer))
			return;
		List<class_1799> items = new ArrayList<>();
		for (class_2520 tag : trash(player)) {
			// Entries that are not compounds, or that parse to an empty stack, are left out of the
			// message.
			class_1799 stack = tag instanceof class_2487 compound ? ValretixItemTags.parse(player.method_56673(), compound) : class_1799.field_8037;
			if (!stack.method_7960())
				items.add(stack);
		}
		ValretixNet.toPlayer(serverPlayer, new ValretixBinMessage(items));
	}

	public static class_2499 trash(class_1657 player) {
		class_2520 raw = ValretixData.of(player).method_10580(TRASH);
		return raw instanceof class_2499 list ? list : new class_2499();
	}

	// ── Filters (keys limited to the known filters) ───────────────────────

	public static void filter(class_1657 player, String spec, int ignored) {
		// spec is "key:text" and only the first colon splits it. "astroKillFilter:zombie,#bosses"
		// stores "zombie,#bosses" under KILL_FILTER, and a spec with no colon goes entirely to
		// ESP_FILTER.
		String text = spec == null ? "" : spec;
		int split = text.indexOf(':');
		String key = split < 0 ? ESP_FILTER : text.substring(0, split);
		text = split < 0 ? text : text.substring(split + 1);
		// Any key outside the five listed falls back to ESP_FILTER, so this op can only write
		// filter keys. "foo:bar" stores "bar" under ESP_FILTER.
		if (!ESP_FILTER.equals(key) && !ITEM_FILTER.equals(key) && !TRACER_FILTER.equals(key)
				&& !KILL_FILTER.equals(key) && !"astroAuraFilter".equals(key))
			key = ESP_FILTER;
		// The text is stored lower-cased with Locale.ROOT, and matches lower-cases both sides the
		// same way.
		ValretixData.of(player).method_10582(key, text.toLowerCase(Locale.ROOT));
	}

	public static void toggle(class_1657 player, String key, String label) {
		// A missing key reads as false, so the first toggle of a key turns it on.
		boolean on = !ValretixData.of(player).method_68566(key, false);
		ValretixData.of(player).method_10556(key, on);
		AstroHacks.chat(player, label + (on ? " on." : " off."));
	}

	// ── Server tick: auto modes ───────────────────────────────────────────

	public static void tick(class_1657 player) {
		// Returns unless the world is a class_3218. The scans then run only when field_6012 is a
		// multiple of 5 (0, 5, 10 and so on), so one call in five does the work.
		if (!(player.method_73183() instanceof class_3218 level))
			return;
		if (player.field_6012 % 5 != 0)
			return;
		if (ValretixData.of(player).method_68566(TAME, false))
			tameNear(level, player);
		if (ValretixData.of(player).method_68566(KILL, false))
			killNear(level, player);
	}

	private static void tameNear(class_3218 level, class_1657 player) {
		// The box is grown by 8 on each side of the player's bounds. class_1321 with method_6181
		// false go to method_6170, and class_1496 with method_6727 false go to method_6752, both
		// with this player.
		class_238 box = player.method_5829().method_1014(8);
		for (class_1321 animal : level.method_8390(class_1321.class, box,
				candidate -> !candidate.method_6181()))
			animal.method_6170(player);
		for (class_1496 horse : level.method_8390(class_1496.class, box,
				candidate -> !candidate.method_6727()))
			horse.method_6752(player);
	}

	private static void killNear(class_3218 level, class_1657 player) {
		String filter = ValretixData.of(player).method_68564(KILL_FILTER, "");
		//: Without a filter only hostiles die, plus wild animals when that switch is on
		boolean animals = ValretixData.of(player).method_68566(KILL_ANIMALS, false);
		// The kill box is grown by 16, twice the tame reach.
		class_238 box = player.method_5829().method_1014(16);
		for (class_1309 entity : level.method_8390(class_1309.class, box,
				e -> e.method_5805() && !(e instanceof class_1657) && !ownedBy(e, player) && matches(e, filter))) {
			// With a filter, every match dies. Without one, only class_1569 instances die, plus
			// wildAnimal ones when KILL_ANIMALS is on. With an empty filter and the flag off, a
			// class_1569 dies and a class_1429 survives.
			boolean hostile = filter.isEmpty() ? entity instanceof class_1569 : true;
			if (hostile || (animals && wildAnimal(entity)))
				entity.method_5768(level);
		}
	}

	/**
	 * Uses the same types as the "animals" group, but excludes entities whose method_16914 is true
	 * and any class_6025 with a non-null method_66287.
	 */
	private static boolean wildAnimal(class_1309 entity) {
		return (entity instanceof class_1429 || entity instanceof class_1480
				|| entity instanceof class_1421) && !entity.method_16914()
				&& !(entity instanceof class_6025 owned && owned.method_66287() != null);
	}

	private static boolean ownedBy(class_1309 entity, class_1657 player) {
		// A null owner makes the comparison against null, which is false, so unowned entities
		// never count as owned.
		return entity instanceof class_6025 owned && player.method_5667().equals(owned.method_66287() == null ? null : owned.method_66287().method_66263());
	}

	/** tokens are entity ids or names (substring) or groups (#hostile, #animals,...). */
	public static boolean matches(class_1297 entity, String filter) {
		// A null or empty filter matches every entity.
		if (filter == null || filter.isEmpty())
			return true;
		String id = entity.method_5864().method_40124().method_40237().method_29177().toString().toLowerCase(Locale.ROOT);
		String name = entity.method_5477().getString().toLowerCase(Locale.ROOT);
		// Tokens are split on commas and whitespace, so "zombie, #bosses" gives "zombie" and
		// "#bosses". A single matching token is enough.
		for (String token : filter.split("[,\\s]+")) {
			token = token.trim().toLowerCase(Locale.ROOT);
			if (token.isEmpty())
				continue;
			// Tokens starting with "#" go to inGroup. Others are substring tests on the
			// lower-cased id from method_5864() and on the name from method_5477(), so "zomb"
			// matches any id containing it.
			if (token.startsWith("#")) {
				if (inGroup(entity, token.substring(1)))
					return true;
			} else if (id.contains(token) || name.contains(token))
				return true;
		}
		return false;
	}

	public static boolean inGroup(class_1297 entity, String group) {
		// Unknown group names match nothing, so "#foo" in a filter never selects anything.
		return switch (group) {
			case "hostile" -> entity instanceof class_1569;
			case "animals" -> entity instanceof class_1429 || entity instanceof class_1480
					|| entity instanceof class_1421;
			case "players" -> entity instanceof class_1657;
			case "villagers" -> entity instanceof class_3988 || entity instanceof class_1427;
			case "bosses" -> entity instanceof class_1510 || entity instanceof class_1528
					|| entity instanceof class_1550 || entity instanceof class_7260;
			default -> false;
		};
	}

	// ── Tune (speed/reach values, reapplied when active) ─────────────────

	private static void tune(class_1657 player, String field, int value) {
		// The speed value is stored as value/10.0, so 25 becomes 2.5, while reach is stored as
		// given. Each is applied straight away only if its switch (astroSpeed or astroRange) is
		// on, and other field names are ignored.
		if ("speed".equals(field)) {
			ValretixData.of(player).method_10549("astroSpeedValue", value / 10.0);
			if (ValretixData.of(player).method_68566("astroSpeed", false))
				AstroHacks.applySpeed(player, true, false);
		} else if ("reach".equals(field)) {
			ValretixData.of(player).method_10569("astroReachValue", value);
			if (ValretixData.of(player).method_68566("astroRange", false))
				AstroHacks.applyRange(player, true, false);
		}
	}

	// ── Auto actions ──────────────────────────────────────────────────────

	private static void autoAct(class_1657 player, String what) {
		// Only class_3222 players are handled; a null or unknown what does nothing.
		if (!(player instanceof class_3222)) return;
		switch (what == null ? "" : what) {
			// heal sets health via method_6033 to method_6063 only when method_6032 is 6 or less;
			// above that it does nothing.
			case "heal" -> { if (player.method_6032() <= 6) player.method_6033(player.method_6063()); }
			case "feed" -> feed(player);
			case "torch" -> placeTorch(player);
			case "mlg" -> placeWater(player);
			case "shield" -> { if (player.method_6079().method_31574(class_1802.field_8255)) player.method_6019(class_1268.field_5810); }
			case "sword" -> holdBestSword(player);
			default -> { }
		}
	}

	private static void feed(class_1657 player) {
		// Slots 0 to 8 are checked in order. The first stack carrying the field_50075 component is
		// copied as one item and shrunk by one, and the copy's component goes to method_7579.
		for (int slot = 0; slot < 9; slot++) {
			class_1799 stack = player.method_31548().method_5438(slot);
			if (stack.method_57826(class_9334.field_50075)) {
				class_1799 eaten = stack.method_46651(1);
				stack.method_7934(1);
				player.method_7344().method_7579(eaten.method_58694(class_9334.field_50075));
				return;
			}
		}
	}

	private static void placeTorch(class_1657 player) {
		if (!(player.method_73183() instanceof class_3218 level)) return;
		// Needs the item in slots 0 to 8, method_26215 true at the player's block, and field_9282
		// light of at most 7. Only then is the block set with flag 3 and one item taken from that
		// slot.
		int slot = slotOf(player, class_1802.field_8810);
		if (slot < 0) return;
		class_2338 at = player.method_24515();
		if (!level.method_8320(at).method_26215()) return;
		if (level.method_8314(class_1944.field_9282, at) > 7) return;
		level.method_8652(at, class_2246.field_10336.method_9564(), 3);
		player.method_31548().method_5438(slot).method_7934(1);
	}

	private static void placeWater(class_1657 player) {
		if (!(player.method_73183() instanceof class_3218 level)) return;
		int slot = slotOf(player, class_1802.field_8705);
		if (slot < 0) return;
		class_2338 below = player.method_24515().method_10074();
		// The block below must pass method_45474. The slot then gets a new field_8550 stack, which
		// replaces the whole stack there.
		if (!level.method_8320(below).method_45474()) return;
		level.method_8652(below, class_2246.field_10382.method_9564(), 3);
		player.method_31548().method_5447(slot, new class_1799(class_1802.field_8550));
		player.method_38785();
	}

	private static void holdBestSword(class_1657 player) {
		// Slots 0 to 8 are scored by item string: no "sword" scores 0, netherite 5, diamond 4,
		// iron 3 and any other sword 2. Strict > keeps the first slot on ties, so diamond swords
		// in slots 2 and 6 pick slot 2, and with no sword the selection stays unchanged.
		int best = player.method_31548().method_67532();
		float score = 0F;
		for (int slot = 0; slot < 9; slot++) {
			class_1799 stack = player.method_31548().method_5438(slot);
			String path = stack.method_7909().toString().toLowerCase(Locale.ROOT);
			float value = !path.contains("sword") ? 0 : path.contains("netherite") ? 5 : path.contains("diamond") ? 4
					: path.contains("iron") ? 3 : 2;
			if (value > score) { score = value; best = slot; }
		}
		if (score > 0) player.method_31548().method_61496(best);
	}

	/**
	 * Returns -1 when no slot from 0 to 8 holds the item, and callers treat a negative result as
	 * absent.
	 */
	private static int slotOf(class_1657 player, class_1792 item) {
		for (int slot = 0; slot < 9; slot++)
			if (player.method_31548().method_5438(slot).method_31574(item)) return slot;
		return -1;
	}

	//: Guard applies or removes a hidden effect on this player only
	private static void guard(class_1657 player, String effectId, boolean on) {
		// on applies the effect for 900 ticks at amplifier 0 with both booleans false; off removes
		// it. An unknown id does nothing and sends no reply.
		Optional<class_6880.class_6883<class_1291>> effect = class_7923.field_41174
				.method_10223(class_2960.method_12829(effectId == null ? "" : effectId));
		if (effect.isEmpty() || player == null) return;
		if (on) player.method_6092(new class_1293(effect.get(), 900, 0, false, false));
		else player.method_6016(effect.get());
	}

	public static int espRange(class_1657 player) {
		// A missing or non-positive value gives 128, and other values are clamped to 16..256, so 8
		// becomes 16 and 400 becomes 256.
		if (player == null) return 128;
		int value = ValretixData.of(player).method_68083(ESP_RANGE, 0);
		return value <= 0 ? 128 : Math.max(16, Math.min(256, value));
	}
}
