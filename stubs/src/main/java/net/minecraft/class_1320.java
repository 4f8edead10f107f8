/*
 * Stand-in for Minecraft's class_1320 (entity/attribute/EntityAttribute): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1320 {
	/**
	 * Only a default value, with no clamping range.
	 */
	final double fallback;

	public class_1320(double fallback) {
		this.fallback = fallback;
	}
}
