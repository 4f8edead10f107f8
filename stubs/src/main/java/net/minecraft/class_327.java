/*
 * Stand-in for Minecraft's class_327 (client/font/TextRenderer): only what this project calls, written from its calls,
 * not from the game's code. Draws through the glyphs its provider gives; every character is 6
 * pixels wide and a line 9 high.
 */
package net.minecraft;

public class class_327 {
	private final class_11602 glyphs;

	public class_327(class_11602 glyphs) {
		this.glyphs = glyphs;
	}

	public int method_1727(String text) {  // getWidth
		// The game sums each glyph's own advance instead of a fixed width.
		return text == null ? 0 : text.length() * 6;
	}

	/** Where a text renderer gets its glyphs. */
	public interface class_11602 {
		class_11603 method_72735(class_11719 source);  // getGlyphs
		class_11769 method_73366();  // getRectangleGlyph
	}
}
