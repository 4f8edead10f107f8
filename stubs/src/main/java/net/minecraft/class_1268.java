/*
 * Stand-in for Minecraft's class_1268 (util/Hand): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_1268 {
	field_5808,  // MAIN_HAND
	field_5810  // OFF_HAND
}
