/*
 * Stand-in for Minecraft's class_3730 (entity/SpawnReason): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_3730 {
	field_16461, field_16462;
}
