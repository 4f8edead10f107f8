/*
 * Stand-in for Minecraft's class_265 (util/shape/VoxelShape): only what this project calls, written from its calls,
 * not from the game's code. Only whether it is empty: a block's collision is\n * its full cube or nothing.
 */
package net.minecraft;

public class class_265 {
	private final boolean empty;

	public class_265(boolean empty) {
		this.empty = empty;
	}

	public boolean method_1110() { return empty; }  // isEmpty
}
