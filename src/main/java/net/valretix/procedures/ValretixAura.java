/*
 * Runs a server-side attack on each tick, driven by flags and numbers in the player's ValretixData
 * tag. tick prefers the full mode, with configurable rate, reach and filter, over the light mode,
 * which uses a fixed 12-tick interval, 4.5 reach and "#hostile". Either mode asks nearest for the
 * closest visible valid target and passes it to hit. cps, reach and set clamp the stored numbers
 * into the same ranges.
 */
package net.valretix.procedures;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_6025;

/**
 * Server side aura tick: attacks the nearest matching target through the
 * normal player attack call, with a swing and attack cooldown reset.
 */
public final class ValretixAura {
	public static final String LIGHT = "astroAuraLight";
	public static final String FULL = "astroAura";
	public static final String FILTER = "astroAuraFilter";
	public static final String CPS = "astroAuraCps";
	public static final String REACH = "astroAuraReach";

	private ValretixAura() {
	}

	/**
	 * An absent key reads as 0, and 0 or any negative number means the default of 8. Other values
	 * are clamped to 1 to 20.
	 */
	public static int cps(class_1657 player) {
		int value = ValretixData.of(player).method_68083(CPS, 0);
		return value <= 0 ? 8 : class_3532.method_15340(value, 1, 20);
	}

	/**
	 * 0 or a negative value means the default of 6. Other values are clamped to 3 to 16.
	 */
	public static int reach(class_1657 player) {
		int value = ValretixData.of(player).method_68083(REACH, 0);
		return value <= 0 ? 6 : class_3532.method_15340(value, 3, 16);
	}

	/** Sets cps (1 to 20) or reach (3 to 16), clamped. */
	public static void set(class_1657 player, String what, int value) {
		class_2487 data = ValretixData.of(player);
		// Any other value of what is ignored and nothing is written.
		if ("cps".equals(what))
			data.method_10569(CPS, class_3532.method_15340(value, 1, 20));
		else if ("reach".equals(what))
			data.method_10569(REACH, class_3532.method_15340(value, 3, 16));
	}

	public static void tick(class_1657 player) {
		if (!(player instanceof class_3222 serverPlayer)
				|| !(player.method_73183() instanceof class_3218 level)
				|| player.method_7325() || player.method_29504())
			return;
		class_2487 data = ValretixData.of(player);
		if (data.method_68566(FULL, false)) {
			// Example: cps 8 gives 20/8 = 2.5, which rounds to 3, so an attack lands every 3
			// ticks. cps 20 gives every tick, and cps 1 every 20 ticks.
			int every = Math.max(1, Math.round(20F / cps(player))); // aura rides the configured rate
			if (player.field_6012 % every != 0)
				return;
			String filter = data.method_68564(FILTER, "");
			class_1309 target = nearest(serverPlayer, level, reach(player),
					filter.isEmpty() ? "#hostile" : filter);
			if (target != null)
				hit(serverPlayer, target);
			// Full mode returns here even when it found no target, so light mode never runs while
			// full mode is on.
			return;
		}
		if (data.method_68566(LIGHT, false)) {
			if (player.field_6012 % 12 != 0)
				return;
			class_1309 target = nearest(serverPlayer, level, 4.5, "#hostile");
			if (target != null)
				hit(serverPlayer, target);
		}
	}

	private static class_1309 nearest(class_3222 player, class_3218 level,
			double range, String filter) {
		class_1309 best = null;
		// Starting at range squared drops candidates in the corners of the search box that lie
		// beyond the range. Comparisons use squared distances.
		double bestDist = range * range;
		for (var candidate : level.method_18467(class_1309.class,
				player.method_5829().method_1014(range))) {
			// Skips the player itself, entities failing method_5805 and entities passing
			// method_5655.
			if (candidate == player || !candidate.method_5805()
					|| candidate.method_5655())
				continue;
			if (candidate instanceof class_1657 other && (other.method_68878()
					|| other.method_7325()))
				continue;
			// Skips tamed entities owned by this player. A missing owner compares as null, which
			// is never equal to the UUID, so unowned pets stay eligible.
			if (candidate instanceof class_6025 pet && player.method_5667()
					.equals(pet.method_66287() == null ? null
							: pet.method_66287().method_66263()))
				continue;
			if (!ValretixServer.matches(candidate, filter))
				continue;
			double dist = candidate.method_5858(player);
			// The target must be within the best distance so far and pass method_6057. Because the
			// test uses <=, a later candidate at equal distance replaces the earlier one.
			if (dist <= bestDist && player.method_6057(candidate)) {
				bestDist = dist;
				best = candidate;
			}
		}
		return best;
	}

	private static void hit(class_3222 player, class_1309 target) {
		player.method_7324(target);
		player.method_23667(class_1268.field_5808, true);
		player.method_7350();
	}
}
