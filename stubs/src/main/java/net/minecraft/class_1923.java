/*
 * Stand-in for Minecraft's class_1923 (util/math/ChunkPos): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1923 {
	public final int field_9181;  // x
	public final int field_9180;  // z

	public class_1923(int x, int z) {
		field_9181 = x;
		field_9180 = z;
	}
}
