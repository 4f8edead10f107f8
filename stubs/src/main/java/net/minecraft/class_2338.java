/*
 * Stand-in for Minecraft's class_2338 (util/math/BlockPos): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
	public class_2338(int x, int y, int z) {
		super(x, y, z);
	}

	public static class_2338 method_49637(double x, double y, double z) { return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)); }  // ofFloored
	public static class_2338 method_49638(class_243 v) { return method_49637(v.field_1352, v.field_1351, v.field_1350); }  // ofFloored

	public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }  // add
	public class_2338 method_10084() { return method_10086(1); }  // up
	public class_2338 method_10086(int n) { return method_10069(0, n, 0); }  // up
	public class_2338 method_10074() { return method_10087(1); }  // down
	public class_2338 method_10087(int n) { return method_10069(0, -n, 0); }  // down
	public class_2338 method_10093(class_2350 d) { return method_10069(d.dx, d.dy, d.dz); }  // offset
	public class_2338 method_10062() { return new class_2338(x, y, z); }  // toImmutable

	/** x in 26 bits, z in 26 bits, y in 12 bits. */
	public long method_10063() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }  // asLong
	public static int method_10061(long l) { return (int) (l >> 38); }  // unpackLongX
	public static int method_10071(long l) { return (int) (l << 52 >> 52); }  // unpackLongY
	public static int method_10083(long l) { return (int) (l << 26 >> 38); }  // unpackLongZ

	/** Every position of the box between two corners. */
	public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {  // iterate
		List<class_2338> all = new ArrayList<>();
		for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++)
			for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++)
				for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++)
					all.add(new class_2338(i, j, k));
		return all;
	}

	public static class class_2339 extends class_2338 {
		public class_2339() {
			super(0, 0, 0);
		}

		public class_2338.class_2339 method_10103(int x, int y, int z) {  // set
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}
	}
}
