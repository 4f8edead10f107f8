/*
 * Stand-in for Minecraft's class_2464 (block/BlockRenderType): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_2464 {
	field_11455, field_11458;
}
