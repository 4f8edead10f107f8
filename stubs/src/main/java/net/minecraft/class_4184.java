/*
 * Stand-in for Minecraft's class_4184 (client/render/Camera): only what this project calls, written from its calls,
 * not from the game's code. Each frame the camera takes the focused entity's eye position,
 * between its last and current place by the tick progress, and its yaw and pitch; in third person
 * it stands 4 blocks back from there (in front of it, turned round, for the front view).
 */
package net.minecraft;

public class class_4184 {
	private class_243 pos = class_243.field_1353;
	private float yaw, pitch;

	public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {  // update
		method_19325(focusedEntity.method_5705(tickDelta), focusedEntity.method_5695(tickDelta));
		double eye = focusedEntity.method_23320() - focusedEntity.method_23318();
		method_19327(class_3532.method_16436(tickDelta, focusedEntity.field_6038, focusedEntity.method_23317()),
				class_3532.method_16436(tickDelta, focusedEntity.field_5971, focusedEntity.method_23318()) + eye,
				class_3532.method_16436(tickDelta, focusedEntity.field_5989, focusedEntity.method_23321()));
		if (thirdPerson) {
			if (inverseView)
				method_19325(yaw + 180.0F, -pitch);
			double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
			class_243 look = new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
			// Always 4 blocks back, through walls, while Minecraft shortens the distance where
			// blocks are in the way.
			method_19327(pos.field_1352 - look.field_1352 * 4.0, pos.field_1351 - look.field_1351 * 4.0, pos.field_1350 - look.field_1350 * 4.0);
		}
	}

	protected void method_19325(float yaw, float pitch) {  // setRotation
		this.yaw = yaw;
		this.pitch = pitch;
	}

	protected void method_19327(double x, double y, double z) {  // setPos
		this.pos = new class_243(x, y, z);
	}

	public class_243 method_71156() { return pos; }  // getCameraPos
	public float method_19329() { return pitch; }  // getPitch
	public float method_19330() { return yaw; }  // getYaw
}
