/*
 * Stand-in for Minecraft's class_3532 (util/math/MathHelper): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3532 {
	public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }  // clamp
	public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }  // clamp
	public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }  // clamp
	public static float method_15355(float v) { return (float) Math.sqrt(v); }  // sqrt
	public static int method_15357(double v) { return (int) Math.floor(v); }  // floor
	/**
	 * Exact Math.cos and Math.sin here, while Minecraft reads both from a lookup table, so results
	 * can differ slightly.
	 */
	public static float method_15362(float v) { return (float) Math.cos(v); }  // cos
	public static float method_15374(float v) { return (float) Math.sin(v); }  // sin
	public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }  // lerp
	public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }  // lerp
}
