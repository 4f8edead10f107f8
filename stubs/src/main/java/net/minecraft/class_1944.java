/*
 * Stand-in for Minecraft's class_1944 (world/LightType): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_1944 {
	field_9282,  // BLOCK
	field_9284  // SKY
}
