/*
 * Stand-in for Minecraft's class_4076 (util/math/ChunkSectionPos): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_4076 extends class_2382 {
	private class_4076(int x, int y, int z) {
		super(x, y, z);
	}

	public static class_4076 method_18676(int x, int y, int z) { return new class_4076(x, y, z); }  // from
	public static class_4076 method_18682(class_2338 pos) { return method_18676(pos.method_10263() >> 4, pos.method_10264() >> 4, pos.method_10260() >> 4); }  // from
	public int method_19527() { return method_10263() << 4; }  // getMinX
	public int method_19528() { return method_10264() << 4; }  // getMinY
	public int method_19529() { return method_10260() << 4; }  // getMinZ
	public static int method_42615(double coordinate) { return class_3532.method_15357(coordinate) >> 4; }  // getSectionCoordFloored
}
