/*
 * Stand-in for Minecraft's class_1306 (util/Arm): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_1306 {
	field_6182,  // LEFT
	field_6183  // RIGHT
}
