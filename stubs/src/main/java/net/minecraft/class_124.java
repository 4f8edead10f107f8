/*
 * Stand-in for Minecraft's class_124 (util/Formatting): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_124 {
	field_1068  // WHITE
}
