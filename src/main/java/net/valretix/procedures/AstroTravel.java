/*
 * Moves a server player into another dimension and picks a standing spot there. to() scales X and
 * Z by 8 between the two linked dimensions, picks a preferred height, loads the target chunk, then
 * searches outward through findSafe, column and stand. If no spot qualifies it still teleports the
 * player to the preferred height at the scaled column and tells them so. teleport, minY and maxY
 * are thin pass-throughs for other callers.
 */
package net.valretix.procedures;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5321;

/**
 * Dimension crossing and safe standing. Overworld and Nether links scale X/Z;
 * when no floor fits nearby the player lands in open air.
 */
public final class AstroTravel {
	private AstroTravel() {
	}

	/**
	 * Passes an empty relative set, so x, y and z are absolute, and keeps the player's current yaw
	 * and pitch.
	 */
	public static void teleport(class_3222 player, class_3218 level, double x, double y, double z) {
		player.method_48105(level, x, y, z, Set.of(), player.method_36454(), player.method_36455(), true);
	}

	public static int minY(class_1937 level) {
		return level.method_31607();
	}

	public static int maxY(class_1937 level) {
		return level.method_31600();
	}

	/**
	 * Non-players, a level with no server, or a destination key the server cannot resolve all
	 * return without moving anyone.
	 */
	public static void to(class_1297 entity, class_5321<class_1937> destination) {
		if (!(entity instanceof class_3222 player)
				|| player.method_51469().method_8503() == null)
			return;
		class_3218 dest = player.method_51469().method_8503().method_3847(destination);
		if (dest == null)
			return;
		class_5321<class_1937> from = player.method_51469().method_27983();
		double x = player.method_23317();
		double z = player.method_23321();
		// Example: leaving field_25179 at x=800, z=-160 gives x=100, z=-20 in field_25180, and the
		// reverse trip multiplies back. Any other pair of dimensions keeps X and Z unchanged.
		if (from == class_1937.field_25179 && destination == class_1937.field_25180) {
			x /= 8D;
			z /= 8D;
		} else if (from == class_1937.field_25180 && destination == class_1937.field_25179) {
			x *= 8D;
			z *= 8D;
		}
		// field_25181 always starts the search at Y 64; other destinations start at the player's
		// floored Y. The clamp keeps the start two blocks inside the destination's height limits.
		int prefer = destination == class_1937.field_25181
				? 64
				: class_3532.method_15357(player.method_23318());
		prefer = class_3532.method_15340(prefer, dest.method_31607() + 2, dest.method_31600() - 2);
		int bx = class_3532.method_15357(x);
		int bz = class_3532.method_15357(z);
		// Loads the chunk holding the target column before any block is read; shifting a block
		// coordinate right by 4 gives its chunk coordinate.
		dest.method_8497(bx >> 4, bz >> 4);
		class_2338 safe = findSafe(dest, bx, bz, prefer);
		// With no spot found, the player is centred on the scaled column at the clamped preferred
		// height.
		if (safe == null) {
			player.method_48105(dest, bx + 0.5D, prefer, bz + 0.5D,
					Set.of(), player.method_36454(), player.method_36455(), true);
			AstroHacks.chat(player, "No safe ground nearby. Placed you in open air.");
			return;
		}
		player.method_48105(dest, safe.method_10263() + 0.5D, safe.method_10264(),
				safe.method_10260() + 0.5D, Set.of(), player.method_36454(),
				player.method_36455(), true);
		AstroHacks.chat(player, "Moved to a safe spot.");
	}

	/**
	 * Scans square rings of radius 0 to 6 around the column. Interior cells are skipped, so each
	 * column is tested once, and the first hit wins. Radius 1 tests 8 columns, radius 6 tests 48,
	 * and at most 169 are tried.
	 */
	private static class_2338 findSafe(class_3218 level, int x, int z, int preferY) {
		for (int radius = 0; radius <= 6; radius++)
			for (int dx = -radius; dx <= radius; dx++)
				for (int dz = -radius; dz <= radius; dz++) {
					if (radius != 0 && Math.abs(dx) != radius
							&& Math.abs(dz) != radius)
						continue;
					class_2338 spot = column(level, x + dx, z + dz, preferY);
					if (spot != null)
						return spot;
				}
		return null;
	}

	/**
	 * Searches up to 47 blocks above and below preferY, alternating preferY, preferY+1, preferY-1
	 * and so on, with the upward block tried first at each step. Step 0 skips the downward test so
	 * preferY is not checked twice. The min+1 and max-1 bounds keep the block below and the head
	 * block inside the level.
	 */
	private static class_2338 column(class_3218 level, int x, int z, int preferY) {
		int min = level.method_31607() + 1;
		int max = level.method_31600() - 1;
		for (int step = 0; step < 48; step++) {
			int up = preferY + step;
			int down = preferY - step;
			if (up <= max && stand(level, new class_2338(x, up, z)))
				return new class_2338(x, up, z);
			if (step != 0 && down >= min
					&& stand(level, new class_2338(x, down, z)))
				return new class_2338(x, down, z);
		}
		return null;
	}

	/**
	 * The block under the feet must pass method_51367, hold no fluid and be none of the four
	 * listed blocks. The feet block and the block above it must both be open.
	 */
	private static boolean stand(class_3218 level, class_2338 feet) {
		class_2680 below = level.method_8320(feet.method_10074());
		if (!below.method_51367() || !below.method_26227().method_15769())
			return false;
		if (below.method_27852(class_2246.field_10092) || below.method_27852(class_2246.field_10029)
				|| below.method_27852(class_2246.field_17350) || below.method_27852(class_2246.field_23860))
			return false;
		return open(level.method_8320(feet))
				&& open(level.method_8320(feet.method_10084()));
	}

	/**
	 * A block counts as open when it holds no fluid and is either air or fails method_51367.
	 */
	private static boolean open(class_2680 state) {
		return state.method_26227().method_15769() && (state.method_26215() || !state.method_51367());
	}
}
