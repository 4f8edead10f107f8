/*
 * Stand-in for Minecraft's class_2382 (util/math/Vec3i): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2382 {
	int x, y, z;

	public class_2382(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int method_10263() { return x; }  // getX
	public int method_10264() { return y; }  // getY
	public int method_10260() { return z; }  // getZ

	public double method_10262(class_2382 o) {  // getSquaredDistance
		double dx = x - o.x, dy = y - o.y, dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public int method_19455(class_2382 o) { return Math.abs(x - o.x) + Math.abs(y - o.y) + Math.abs(z - o.z); }  // getManhattanDistance

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public String toString() {
		return "[" + x + ", " + y + ", " + z + "]";
	}
}
