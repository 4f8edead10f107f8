/*
 * Stand-in for Minecraft's class_853 (client/render/chunk/ChunkRendererRegion): only what this project calls, written from its calls,
 * not from the game's code. The blocks around a section being built, read from its world.
 */
package net.minecraft;

public class class_853 {
	private final class_1937 world;

	public class_853(class_1937 world) {
		this.world = world;
	}

	public class_2680 method_8320(class_2338 pos) { return world.method_8320(pos); }  // getBlockState
}
