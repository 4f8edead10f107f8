/*
 * Stand-in for Minecraft's class_2520 (nbt/NbtElement): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_2520 {
	/** A deep copy. */
	class_2520 method_10707();
}
