/*
 * Stand-in for Minecraft's class_2583 (text/Style): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/** A text's colour, or none. */
public record class_2583(Integer color) {
	public static final class_2583 field_24360 = new class_2583(null);  // EMPTY

	public class_2583 method_36139(int rgb) { return new class_2583(rgb); }  // withColor
}
