/*
 * Stand-in for Minecraft's class_3902 (util/Unit): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_3902 {
	field_17274  // INSTANCE
}
