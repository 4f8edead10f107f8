/*
 * Stand-in for Minecraft's class_3419 (sound/SoundCategory): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_3419 {
	/**
	 * Only one category here, while Minecraft's sound categories number several, such as master
	 * and music.
	 */
	field_15245;
}
