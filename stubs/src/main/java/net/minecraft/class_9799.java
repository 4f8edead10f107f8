/*
 * Stand-in for Minecraft's class_9799 (client/util/BufferAllocator): only what this project calls, written from its calls,
 * not from the game's code. Memory for vertex buffers, of a size in bytes; the stand-in keeps none.
 */
package net.minecraft;

public class class_9799 {
	private final int size;

	public class_9799(int size) {
		this.size = size;
	}
}
