/*
 * Stand-in for Minecraft's class_10185 (util/PlayerInput): only what this project calls, written from its calls,
 * not from the game's code. The movement keys held this tick.
 */
package net.minecraft;

public record class_10185(boolean forward, boolean backward, boolean left, boolean right, boolean jump, boolean sneak, boolean sprint) {
	public static final class_10185 field_54098 = new class_10185(false, false, false, false, false, false, false);  // DEFAULT
}
