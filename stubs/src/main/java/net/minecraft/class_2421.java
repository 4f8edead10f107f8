/*
 * Stand-in for Minecraft's class_2421 (block/NetherWartBlock): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2421 extends class_2248 {
	public static final class_2758 field_11306 = new class_2758("age", 3);  // AGE

	public class_2421() {
		super(0.0F, false, false, java.util.Map.of(field_11306, 0));
	}
}
