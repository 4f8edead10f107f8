/*
 * Stand-in for Minecraft's class_241 (util/math/Vec2f): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_241 {
	public static final class_241 field_1340 = new class_241(0.0F, 0.0F);  // ZERO
	public final float field_1343;  // x
	public final float field_1342;  // y

	public class_241(float x, float y) {
		field_1343 = x;
		field_1342 = y;
	}
}
