/*
 * Stand-in for Minecraft's class_1311 (entity/SpawnGroup): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/**
 * Only three of Minecraft's spawn groups.
 */
public enum class_1311 {
	field_6302,  // MONSTER
	field_6294,  // CREATURE
	field_17715  // MISC
}
