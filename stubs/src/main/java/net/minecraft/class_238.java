/*
 * Stand-in for Minecraft's class_238 (util/math/Box): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_238 {
	public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;  // minX, minY, minZ, maxX, maxY, maxZ

	public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
		field_1323 = Math.min(x1, x2);
		field_1322 = Math.min(y1, y2);
		field_1321 = Math.min(z1, z2);
		field_1320 = Math.max(x1, x2);
		field_1325 = Math.max(y1, y2);
		field_1324 = Math.max(z1, z2);
	}

	public class_238(class_2338 pos) {
		this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
	}

	public class_238 method_1014(double d) { return new class_238(field_1323 - d, field_1322 - d, field_1321 - d, field_1320 + d, field_1325 + d, field_1324 + d); }  // expand

	public boolean method_994(class_238 o) {  // intersects
		return field_1323 < o.field_1320 && field_1320 > o.field_1323 && field_1322 < o.field_1325 && field_1325 > o.field_1322 && field_1321 < o.field_1324 && field_1324 > o.field_1321;
	}
}
