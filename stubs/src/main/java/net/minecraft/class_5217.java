/*
 * Stand-in for Minecraft's class_5217 (world/WorldProperties): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_5217 {

	/** A spawn: dimension, position and facing. */
	public static record class_12064(class_5321<class_1937> method_74894, class_2338 method_74897, float yaw, float pitch) {  // dimension, getPos
		public static class_12064 method_74895(class_5321<class_1937> dimension, class_2338 pos, float yaw, float pitch) {  // create
			return new class_12064(dimension, pos, yaw, pitch);
		}
	}
}
