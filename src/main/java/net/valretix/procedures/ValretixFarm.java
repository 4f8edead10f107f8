/*
 * Server-side farming and mining helpers, each switched on by a boolean flag in the player's
 * ValretixData tag. broke runs after a block break: it converts fresh drops, replants crops and
 * may start a breadth-first spread that breaks more blocks through the player's own break call.
 * The static busy flag stops those nested breaks from starting further spreads. tick runs for each
 * player tick with its own interval per helper, and cloned carries experience over to the
 * respawned player.
 */
package net.valretix.procedures;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2421;
import net.minecraft.class_2473;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3830;
import net.minecraft.class_4208;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

/**
 * Server side automation helpers: smelted drops, replanting, vein and tree
 * mining, crop growth, item magnet, arrow refund and kept experience.
 */
public final class ValretixFarm {
	private ValretixFarm() {
	}

	private static boolean on(class_1657 player, String flag) {
		return ValretixData.of(player).method_68566(flag, false);
	}

	/** Smelt drops, replant and vein or tree mining after a block break. */
	public static void broke(class_3222 player, class_3218 level, class_2338 pos, class_2680 state) {
		if (player == null || level == null || state == null)
			return;
		// Smelting and replanting run before the busy check, so they also act on blocks broken by
		// a running spread.
		if (on(player, "astroSmelt"))
			smeltDrops(level, pos);
		if (on(player, "astroReplant"))
			replant(player, level, pos, state);
		if (busy)
			return;
		busy = true;
		try {
			if (on(player, "astroVein")) {
				class_6862<class_2248> family = family(state);
				// Ores in one of the listed tag families match any block in that family. The three
				// listed blocks without a family match only their own block.
				if (family != null || state.method_27852(class_2246.field_10213)
						|| state.method_27852(class_2246.field_23077)
						|| state.method_27852(class_2246.field_22109))
					spread(player, level, pos,
							other -> family != null ? other.method_26164(family)
									: other.method_26204() == state.method_26204(),
							VEIN_CAP, false);
			}
			// Only starts when the broken block itself carries field_15475. Diagonal mode lets the
			// spread follow blocks that touch only at edges or corners.
			if (on(player, "astroTree") && state.method_26164(class_3481.field_15475))
				spread(player, level, pos, other -> other.method_26164(class_3481.field_15475),
						TREE_CAP, true);
		} finally {
			// Cleared in finally so that a failure during a spread cannot block every later
			// spread.
			busy = false;
		}
	}

	private static final int VEIN_CAP = 64;
	private static final int TREE_CAP = 160;
	/**
	 * family returns the first tag in this order that the state carries.
	 */
	private static final class_6862<class_2248>[] ORE_FAMILIES = new class_6862[]{
			class_3481.field_29193, class_3481.field_28988, class_3481.field_23062,
			class_3481.field_29195, class_3481.field_28989,
			class_3481.field_29194, class_3481.field_28991, class_3481.field_28990};

	private static class_6862<class_2248> family(class_2680 state) {
		for (class_6862<class_2248> tag : ORE_FAMILIES)
			if (state.method_26164(tag))
				return tag;
		return null;
	}

	/**
	 * Set while spreading, so the breaks made by a spread don't start another
	 * spread.
	 */
	private static boolean busy;

	/**
	 * Breadth first breaking of matching blocks through the player's own block
	 * break, up to cap blocks within 24 blocks (Manhattan) of the start.
	 * diagonal adds the corner neighbours of the 3x3x3 shell.
	 */
	private static void spread(class_3222 player, class_3218 level,
			class_2338 start, Predicate<class_2680> match,
			int cap, boolean diagonal) {
		// The start is marked seen so it is never revisited. It is not broken here, since the
		// player's own break already removed it.
		ArrayDeque<class_2338> queue = new ArrayDeque<>();
		Set<class_2338> seen = new HashSet<>();
		queue.add(start);
		seen.add(start);
		int broken = 0;
		class_1799 tool = player.method_6047();
		// When the player started empty-handed, the broken-tool stop below never triggers.
		boolean hadTool = !tool.method_7960();
		while (!queue.isEmpty() && broken < cap) {
			class_2338 at = queue.poll();
			for (int dx = -1; dx <= 1; dx++)
				for (int dy = -1; dy <= 1; dy++)
					for (int dz = -1; dz <= 1; dz++) {
						if (dx == 0 && dy == 0 && dz == 0)
							continue;
						if (!diagonal
								&& Math.abs(dx) + Math.abs(dy) + Math.abs(dz) != 1)
							continue;
						class_2338 next = at.method_10069(dx, dy, dz);
						// A position is marked seen before the other checks, so one rejected by
						// distance or match is never retested from another neighbour.
						if (!seen.add(next))
							continue;
						// Manhattan distance from the start: a block at offset (10, 8, 7) is 25
						// away and is skipped.
						if (next.method_19455(start) > 24)
							continue;
						if (!match.test(level.method_8320(next)))
							continue;
						// Stop once the held tool has broken.
						if (hadTool && player.method_6047().method_7960())
							return;
						// Only successful breaks count toward the cap and extend the search; a
						// matching block that fails to break is neither counted nor queued.
						if (player.field_13974.method_14266(next)) {
							broken++;
							queue.add(next);
						}
						if (broken >= cap)
							return;
					}
		}
	}

	/** Item paths of smeltable drops mapped to their smelted result. */
	private static final Map<String, String> SMELT = new HashMap<>();
	static {
		// Keys are item paths without a namespace. The lookup below uses only the path, and
		// results are always looked up under the minecraft namespace.
		String[][] pairs = {
				{"raw_iron", "iron_ingot"}, {"raw_gold", "gold_ingot"},
				{"raw_copper", "copper_ingot"},
				{"iron_ore", "iron_ingot"},
				{"deepslate_iron_ore", "iron_ingot"},
				{"gold_ore", "gold_ingot"},
				{"deepslate_gold_ore", "gold_ingot"},
				{"copper_ore", "copper_ingot"},
				{"deepslate_copper_ore", "copper_ingot"},
				{"ancient_debris", "netherite_scrap"},
				{"sand", "glass"}, {"red_sand", "glass"},
				{"cobblestone", "stone"}, {"cobbled_deepslate", "deepslate"},
				{"stone", "smooth_stone"}, {"netherrack", "nether_brick"},
				{"clay_ball", "brick"}, {"cactus", "green_dye"},
				{"kelp", "dried_kelp"}, {"wet_sponge", "sponge"},
				{"beef", "cooked_beef"}, {"porkchop", "cooked_porkchop"},
				{"chicken", "cooked_chicken"}, {"mutton", "cooked_mutton"},
				{"rabbit", "cooked_rabbit"}, {"cod", "cooked_cod"},
				{"salmon", "cooked_salmon"}, {"potato", "baked_potato"},
				{"chorus_fruit", "popped_chorus_fruit"},
		};
		for (String[] pair : pairs)
			SMELT.put(pair[0], pair[1]);
	}

	private static void smeltDrops(class_3218 level, class_2338 pos) {
		for (class_1542 item : level.method_18467(class_1542.class,
				new class_238(pos).method_1014(1.5))) {
			// Only items at most 2 ticks old count, which limits the change to drops from this
			// break; older items nearby are left alone.
			if (item.field_6012 > 2)
				continue;
			class_1799 stack = item.method_6983();
			class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
			String out = id == null ? null : SMELT.get(id.method_12832());
			if (out == null)
				continue;
			// An unknown result id falls back to field_8162 and the item is left unchanged. A
			// known result keeps the original stack count.
			class_1792 result = class_7923.field_41178
					.method_17966(class_2960.method_12829("minecraft:" + out))
					.orElse(class_1802.field_8162);
			if (result != class_1802.field_8162)
				item.method_6979(new class_1799(result, stack.method_7947()));
		}
	}

	/** Replant a broken mature crop by consuming one matching seed. */
	private static void replant(class_3222 player, class_3218 level,
			class_2338 pos, class_2680 state) {
		var block = state.method_26204();
		boolean grown;
		class_1792 seed;
		// Only the four listed crop blocks map to a seed. Any other block of this type gets null
		// and returns below.
		if (block instanceof class_2302 crop) {
			grown = crop.method_9825(state);
			seed = block == class_2246.field_10293
					? class_1802.field_8317
					: block == class_2246.field_10609
							? class_1802.field_8179
							: block == class_2246.field_10247
									? class_1802.field_8567
									: block == class_2246.field_10341
											? class_1802.field_8309
											: null;
		} else if (block instanceof class_2421) {
			// A block of type class_2421 counts as grown at age 3 or more.
			grown = state.method_11654(class_2421.field_11306) >= 3;
			seed = class_1802.field_8790;
		} else
			return;
		if (!grown || seed == null)
			return;
		// The broken position must now be air; if something else already occupies it, nothing is
		// replanted and no seed is used.
		class_2680 under = level.method_8320(pos);
		if (!under.method_26215())
			return;
		if (!takeOne(level, pos, player, seed))
			return;
		// The seed is already taken at this point, so a crop is only placed when a seed was paid.
		// The default state is the youngest growth stage.
		level.method_8652(pos, block.method_9564(), 3);
	}

	/**
	 * Takes the seed first from fresh drops within 1.5 blocks, removing an item entity once its
	 * stack is empty. Otherwise it takes from the first matching inventory slot by index. Returns
	 * false if neither has one.
	 */
	private static boolean takeOne(class_3218 level, class_2338 pos, class_3222 player, class_1792 seed) {
		for (class_1542 item : level.method_18467(class_1542.class,
				new class_238(pos).method_1014(1.5))) {
			if (item.field_6012 > 2 || !item.method_6983().method_31574(seed))
				continue;
			item.method_6983().method_7934(1);
			if (item.method_6983().method_7960())
				item.method_31472();
			return true;
		}
		var inventory = player.method_31548();
		for (int i = 0; i < inventory.method_5439(); i++)
			if (inventory.method_5438(i).method_31574(seed)) {
				inventory.method_5438(i).method_7934(1);
				return true;
			}
		return false;
	}

	/** Server ticker: flash grow, magnet, arrow refund. */
	public static void tick(class_1657 player) {
		if (!(player instanceof class_3222 serverPlayer)
				|| !(player.method_73183() instanceof class_3218 level))
			return;
		// Growth runs every 10 ticks, the magnet every 2 ticks and the arrow refund every tick.
		if (on(player, "astroGrow") && player.field_6012 % 10 == 0)
			grow(serverPlayer, level);
		if (on(player, "astroMagnet") && player.field_6012 % 2 == 0)
			magnet(serverPlayer, level);
		if (on(player, "astroArrows"))
			arrows(serverPlayer, level);
	}

	private static void grow(class_3222 player, class_3218 level) {
		// Covers a 13 by 5 by 13 box centred on the player's block, which is 845 positions per
		// pass.
		class_2338 center = player.method_24515();
		for (class_2338 pos : class_2338.method_10097(center.method_10069(-6, -2, -6),
				center.method_10069(6, 2, 6))) {
			class_2680 state = level.method_8320(pos);
			var block = state.method_26204();
			if (block instanceof class_2302 crop) {
				// An immature crop jumps straight to its maximum-age state. Flag 2 updates the
				// block without the neighbour notifications that flag 3 adds.
				if (!crop.method_9825(state))
					level.method_8652(pos,
							crop.method_9828(crop.method_9827()), 2);
			} else if (block instanceof class_2421) {
				int age = state.method_11654(class_2421.field_11306);
				if (age < 3)
					level.method_8652(pos, state.method_11657(class_2421.field_11306, 3), 2);
			} else if (block instanceof class_3830) {
				int age = state.method_11654(class_3830.field_17000);
				if (age < 3)
					level.method_8652(pos, state.method_11657(class_3830.field_17000, 3), 2);
			} else if (block instanceof class_2473 sapling
					&& level.field_9229.method_43048(8) == 0) {
				sapling.method_10507(level, pos.method_10062(), state, level.field_9229);
			}
		}
	}

	private static void magnet(class_3222 player, class_3218 level) {
		var items = level.method_18467(class_1542.class,
				player.method_5829().method_1014(10));
		// Moves items older than 10 ticks that are within 10 blocks to half a block above the
		// player's feet; newer drops stay where they are.
		for (class_1542 item : items)
			if (!item.method_31481() && item.field_6012 > 10)
				item.method_5814(player.method_23317(), player.method_23318() + 0.5, player.method_23321());
	}

	private static void arrows(class_3222 player, class_3218 level) {
		for (var arrow : level.method_18467(class_1665.class,
				player.method_5829().method_1014(8)))
			if (arrow.method_24921() == player && arrow.field_6012 <= 6
					&& arrow.field_7572 == class_1665.class_1666.field_7593) {
				class_1799 back = arrow.method_54759().method_7972();
				if (!back.method_7960() && !back.method_31574(class_1802.field_8547)) {
					arrow.field_7572 = class_1665.class_1666.field_7594;
					// One copy of the arrow's item goes to the inventory, or is dropped at the
					// player when it does not fit. Empty stacks and field_8547 are skipped.
					back.method_7939(1);
					if (!player.method_31548().method_7394(back))
						player.method_7328(back, false);
				}
			}
	}

	/**
	 * Carries experience over to the respawned player and removes the orbs
	 * dropped at the death spot, unless the gamerule already keeps inventory.
	 */
	public static void cloned(class_1657 original, class_1657 player) {
		// Requires the flag on the dying player and both players to be server players.
		if (!on(original, "astroKeepXp")
				|| !(original instanceof class_3222 old)
				|| !(player instanceof class_3222 neu))
			return;
		// When the field_19389 rule is on, experience is left to the normal respawn handling.
		if (old.method_51469().method_64395()
				.method_76185(class_1928.field_19389))
			return;
		// Copies the three experience fields from the old player object to the new one.
		neu.field_7520 = old.field_7520;
		neu.field_7510 = old.field_7510;
		neu.field_7495 = old.field_7495;
		Optional<class_4208> spot = old.method_43122();
		// Removes every experience orb within 6 blocks of the recorded death spot, in the level
		// named by that spot. If there is no recorded spot, or the level cannot be found, no orbs
		// are removed.
		if (spot.isPresent()) {
			class_3218 level = old.method_51469().method_8503()
					.method_3847(spot.get().comp_2207());
			if (level != null)
				for (class_1303 orb : level
						.method_18467(class_1303.class,
								new class_238(spot.get().comp_2208()).method_1014(6)))
					orb.method_31472();
		}
	}
}
