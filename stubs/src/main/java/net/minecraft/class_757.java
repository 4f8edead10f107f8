/*
 * Stand-in for Minecraft's class_757 (client/render/GameRenderer): only what this project calls, written from its calls,
 * not from the game's code. Holds the camera; draws nothing.
 */
package net.minecraft;

public class class_757 {
	private final class_4184 camera = new class_4184();

	public class_4184 method_19418() { return camera; }  // getCamera

	/** The last frame's drawing, for reading back what was drawn. */
	public class_332 lastFrame;

	/**
	 * One frame: the camera follows the player, then the world, the hand, the HUD and the open
	 * screen are drawn.
	 */
	public void method_3192(class_9779 tickCounter, boolean tick) {  // render
		class_310 client = class_310.method_1551();
		class_332 context = new class_332(client);
		float delta = tickCounter.method_60637(false);
		if (client.field_1687 != null && client.field_1724 != null) {
			camera.method_19321(client.field_1687, client.field_1724, false, false, delta);
			float fov = method_3196(camera, delta, true);
			// The aspect ratio is fixed at 16:9 here, while Minecraft takes it from the window
			// size.
			org.joml.Matrix4f projection = new org.joml.Matrix4f().perspective((float) Math.toRadians(fov), 16.0F / 9.0F, 0.05F, 1024.0F);
			org.joml.Matrix4f view = new org.joml.Matrix4f().rotationXYZ((float) Math.toRadians(camera.method_19329()), (float) Math.toRadians(camera.method_19330() + 180.0F), 0.0F);
			client.field_1769.method_22710(new class_9922(), tickCounter, true, camera, this, new class_765(), view, projection);
			method_3172(camera, delta, view);
			client.field_1705.method_1753(context, tickCounter);
		}
		if (client.field_1755 != null)
			client.field_1755.method_25394(context, (int) client.field_1729.x(), (int) client.field_1729.y(), delta);
		lastFrame = context;
	}

	/**
	 * What the player points at: the nearest entity on its line of sight within its entity reach,
	 * else the block within its block reach, else a miss.
	 */
	public void method_3190(float tickDelta) {  // updateCrosshairTarget
		class_310 client = class_310.method_1551();
		class_746 player = client.field_1724;
		if (player == null || client.field_1687 == null)
			return;
		double blockRange = player.method_5996(class_5134.field_47758).method_6194();
		double entityRange = player.method_5996(class_5134.field_47759).method_6194();
		class_243 eye = player.method_5836(tickDelta), look = player.method_5828(tickDelta);
		class_3965 block = client.field_1687.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(Math.max(blockRange, entityRange))), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
		double reach = block.method_17783() == class_239.class_240.field_1333 ? entityRange : Math.min(entityRange, block.method_17784().method_1022(eye));
		class_1297 target = null;
		for (class_1297 entity : client.field_1687.entities()) {
			// Any living entity except the player can be picked here, while Minecraft also leaves
			// out spectators and entities that cannot be hit, and widens each box by its targeting
			// margin.
			double along = entity == player || !entity.method_5805() ? -1.0 : along(entity.method_5829(), eye, look);
			if (along >= 0.0 && along <= reach) {
				reach = along;
				target = entity;
			}
		}
		if (target != null)
			client.field_1765 = new class_3966(target);
		else if (block.method_17783() != class_239.class_240.field_1333 && block.method_17784().method_1022(eye) > blockRange)
			client.field_1765 = class_3965.method_17778(block.method_17784(), block.method_17780(), block.method_17777());
		else
			client.field_1765 = block;
	}

	/** How far along the line from start in the unit direction it enters the box, or -1 when it misses. */
	private static double along(class_238 box, class_243 start, class_243 direction) {
		double[] min = {box.field_1323, box.field_1322, box.field_1321}, max = {box.field_1320, box.field_1325, box.field_1324};
		double[] from = {start.field_1352, start.field_1351, start.field_1350}, step = {direction.field_1352, direction.field_1351, direction.field_1350};
		double enter = 0.0, exit = Double.MAX_VALUE;
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(step[axis]) < 1e-9) {
				if (from[axis] < min[axis] || from[axis] > max[axis])
					return -1.0;
				continue;
			}
			double a = (min[axis] - from[axis]) / step[axis], b = (max[axis] - from[axis]) / step[axis];
			enter = Math.max(enter, Math.min(a, b));
			exit = Math.min(exit, Math.max(a, b));
		}
		return enter <= exit ? enter : -1.0;
	}

	/** How many times the hand was drawn. */
	public int handsDrawn;

	/** The field of view: the option's, for the world or the hand alike. */
	public float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {  // getFov
		// The option's value is returned unchanged, while Minecraft scales it for speed effects,
		// water and death, and draws the hand at a fixed 70 when changingFov is false.
		return class_310.method_1551().field_1690.method_41808().method_41753();
	}

	/** Draws the held item; the stand-in only counts it. */
	public void method_3172(class_4184 camera, float tickDelta, org.joml.Matrix4f positionMatrix) {  // renderHand
		handsDrawn++;
	}

	/** Blurs what is drawn so far; the stand-in draws nothing. */
	public void method_57796() {}  // renderBlur
}
