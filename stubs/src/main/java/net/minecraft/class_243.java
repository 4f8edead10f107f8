/*
 * Stand-in for Minecraft's class_243 (util/math/Vec3d): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_243 {
	public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);  // ZERO
	public final double field_1352;  // x
	public final double field_1351;  // y
	public final double field_1350;  // z

	public class_243(double x, double y, double z) {
		field_1352 = x;
		field_1351 = y;
		field_1350 = z;
	}

	public class_243 method_1019(class_243 o) { return method_1031(o.field_1352, o.field_1351, o.field_1350); }  // add
	public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }  // add
	public class_243 method_1020(class_243 o) { return method_1023(o.field_1352, o.field_1351, o.field_1350); }  // subtract
	public class_243 method_1023(double x, double y, double z) { return method_1031(-x, -y, -z); }  // subtract
	public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }  // multiply
	public class_243 method_18805(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); }  // multiply
	public double method_1026(class_243 o) { return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350; }  // dotProduct
	public double method_1027() { return method_1026(this); }  // lengthSquared
	public double method_1033() { return Math.sqrt(method_1027()); }  // length
	public double method_37267() { return Math.sqrt(field_1352 * field_1352 + field_1350 * field_1350); }  // horizontalLength
	public double method_1022(class_243 o) { return method_1020(o).method_1033(); }  // distanceTo

	public class_243 method_1029() {  // normalize
		double length = method_1033();
		return length < 1.0E-5 ? field_1353 : method_1021(1.0 / length);
	}

	@Override
	public boolean equals(Object other) {
		// Compares with ==, so 0.0 matches -0.0 and NaN matches nothing here, whereas Minecraft's
		// Vec3d compares each coordinate with Double.compare, which does the reverse for both.
		return other instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(field_1352) * 961 + Double.hashCode(field_1351) * 31 + Double.hashCode(field_1350);
	}

	@Override
	public String toString() {
		return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
	}
}
