/*
 * Stand-in for Minecraft's class_2902 (world/Heightmap): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2902 {

	public static enum class_2903 {
		field_13203;
	}
}
