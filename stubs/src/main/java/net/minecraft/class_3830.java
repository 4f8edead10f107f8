/*
 * Stand-in for Minecraft's class_3830 (block/SweetBerryBushBlock): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3830 extends class_2248 {
	public static final class_2758 field_17000 = new class_2758("age", 3);  // AGE

	public class_3830() {
		super(0.0F, false, false, java.util.Map.of(field_17000, 0));
	}
}
