/*
 * Stand-in for Minecraft's class_18 (world/PersistentState): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_18 {
	private boolean dirty;

	public void method_80() { dirty = true; }  // markDirty
}
