/*
 * Stand-in for Minecraft's class_5819 (util/math/random/Random): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_5819 {
	private final java.util.Random random = new java.util.Random();

	public int method_43048(int bound) { return random.nextInt(bound); }  // nextInt
}
