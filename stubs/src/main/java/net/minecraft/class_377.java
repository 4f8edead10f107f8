/*
 * Stand-in for Minecraft's class_377 (client/font/FontStorage): only what this project calls, written from its calls,
 * not from the game's code. One loaded font set, named by its id.
 */
package net.minecraft;

public class class_377 {
	private final class_2960 id;
	private final class_11603 glyphs = new class_11603() {};
	private final class_382 rectangle = new class_382();

	public class_377(class_2960 id) {
		this.id = id;
	}

	public class_11603 method_72788(boolean advanceValidating) { return glyphs; }  // getGlyphs
	public class_382 method_22943() { return rectangle; }  // getRectangleBakedGlyph

	@Override
	public String toString() {
		return id.toString();
	}
}
