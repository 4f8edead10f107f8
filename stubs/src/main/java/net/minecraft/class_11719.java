/*
 * Stand-in for Minecraft's class_11719 (?, newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. Where styled text takes its glyphs from: a
 * font by id, the default font unless the style names another.
 */
package net.minecraft;

public interface class_11719 {
	class_11719 field_61972 = new class_11721(class_2960.method_60656("default"));  // DEFAULT

	record class_11721(class_2960 comp_4590) implements class_11719 {  // Font(id)
	}
}
