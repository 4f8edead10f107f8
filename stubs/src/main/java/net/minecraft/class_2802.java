/*
 * Stand-in for Minecraft's class_2802 (world/chunk/ChunkManager): only what this project calls, written from its calls,
 * not from the game's code. Every chunk of the stand-in world is loaded.
 */
package net.minecraft;

public class class_2802 {
	/**
	 * Ignores x and z; Minecraft's checks its loaded chunks.
	 */
	public boolean method_12123(int x, int z) { return true; }  // isChunkLoaded
}
