/*
 * Stand-in for Minecraft's class_1269 (util/ActionResult): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_1269 {
	field_5812,  // SUCCESS
	field_5811  // PASS
}
