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

	/** How many times the hand was drawn. */
	public int handsDrawn;

	/** The field of view: the option's, for the world or the hand alike. */
	public float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {  // getFov
		return class_310.method_1551().field_1690.method_41808().method_41753();
	}

	/** Draws the held item; the stand-in only counts it. */
	public void method_3172(class_4184 camera, float tickDelta, org.joml.Matrix4f positionMatrix) {  // renderHand
		handsDrawn++;
	}

	/** Blurs what is drawn so far; the stand-in draws nothing. */
	public void method_57796() {}  // renderBlur
}
