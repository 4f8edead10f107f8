/*
 * Keeps its own camera position and angles in static fields, copied once from the player and then
 * moved by the movement keys each tick and turned by look. applyCamera gates every step and clears
 * ready whenever the feature is off, so the next activation starts again from the player. prevX,
 * prevY and prevZ hold the position from before the last step, so renderX, renderY and renderZ can
 * blend between ticks. freeze zeroes the player's own input while the camera is away.
 */
package net.valretix.client.cheat;

import net.valretix.mixin.ValretixClientInputAccessor;
import net.valretix.procedures.AstroHacks;
import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * Freecam -- the player's body stays still while the camera flies away.
 */
public final class AstroFreecam {
	private static boolean ready;
	private static double x, y, z, prevX, prevY, prevZ;
	private static float yaw, pitch;

	private AstroFreecam() {}

	public static boolean active() {
		final class_310 mc = class_310.method_1551();
		return mc.field_1724 != null && mc.field_1687 != null && AstroHacks.on(mc.field_1724, "astroFreecam");
	}

	/** Captures the camera from the player on first use; returns whether freecam is running. */
	public static boolean applyCamera() {
		if (!active()) {
			ready = false;
			return false;
		}
		if (!ready) capture(class_310.method_1551());
		return ready;
	}

	/** Fly input + movement. */
	public static void tick(class_310 mc) {
		if (!applyCamera() || mc.field_1755 != null) return;
		float forward = down(mc.field_1690.field_1894.method_1434()) - down(mc.field_1690.field_1881.method_1434());
		float strafe = down(mc.field_1690.field_1913.method_1434()) - down(mc.field_1690.field_1849.method_1434());
		final float len = (float) Math.sqrt(forward * forward + strafe * strafe);
		// Only diagonals are scaled: forward and strafe both 1 give a length of about 1.414, so
		// each becomes about 0.707 and diagonal flight is no faster.
		if (len > 1) {
			forward /= len;
			strafe /= len;
		}
		float speed = mc.field_1690.field_1867.method_1434() ? 1.05f : 0.42f;
		// Degrees to radians; yaw 90 gives fx = -1 and fz about 0, so forward moves toward
		// negative x.
		final float ry = yaw * 0.017453292F;
		final double fx = -Math.sin(ry);
		final double fz = Math.cos(ry);
		// Saved before moving, so the render interpolation spans exactly this tick's step.
		prevX = x;
		prevY = y;
		prevZ = z;
		x += (fx * forward + fz * strafe) * speed;
		z += (fz * forward - fx * strafe) * speed;
		if (mc.field_1690.field_1903.method_1434()) y += speed;
		if (mc.field_1690.field_1832.method_1434()) y -= speed;
	}

	/** Zeros the player's movement input while detached. */
	public static void freeze(class_746 player) {
		if (player == null || !active()) return;
		((ValretixClientInputAccessor) player.field_3913).valretix$setMoveVector(class_241.field_1340);
		player.field_3913.field_54155 = class_10185.field_54098;
		player.field_6212 = 0;
		player.field_6250 = 0;
	}

	public static void look(double dx, double dy) {
		if (!applyCamera()) return;
		final class_310 mc = class_310.method_1551();
		final double sense = mc.field_1690.method_42495().method_41753();
		yaw += (float) (dx * sense * 0.15);
		// Pitch is clamped to -90..90, while yaw is never wrapped and can grow without bound.
		pitch = class_3532.method_15363(pitch + (float) (dy * sense * 0.15), -90F, 90F);
	}

	public static double renderX(float partial) {
		return class_3532.method_16436(partial, prevX, x);
	}

	public static double renderY(float partial) {
		return class_3532.method_16436(partial, prevY, y);
	}

	public static double renderZ(float partial) {
		return class_3532.method_16436(partial, prevZ, z);
	}

	public static float yaw() {
		return yaw;
	}

	public static float pitch() {
		return pitch;
	}

	private static void capture(class_310 mc) {
		final class_746 player = mc.field_1724;
		if (player == null) return;
		x = prevX = player.method_23317();
		y = prevY = player.method_23320();
		z = prevZ = player.method_23321();
		yaw = player.method_36454();
		pitch = player.method_36455();
		ready = true;
	}

	private static float down(boolean value) {
		return value ? 1F : 0F;
	}
}
