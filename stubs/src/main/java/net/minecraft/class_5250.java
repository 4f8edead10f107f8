/*
 * Stand-in for Minecraft's class_5250 (text/MutableText): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_5250 implements class_2561 {
	private final String text;
	private class_2583 style;

	class_5250(String text, class_2583 style) {
		this.text = text;
		this.style = style;
	}

	@Override
	public String getString() {
		return text;
	}

	public class_5250 method_27696(class_2583 fill) {  // fillStyle
		// The style is replaced outright here, while Minecraft fills the new style's unset parts
		// from the old one.
		style = fill;
		return this;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_5250 t && t.text.equals(text) && t.style.equals(style);
	}

	@Override
	public int hashCode() {
		return text.hashCode();
	}

	@Override
	public String toString() {
		return text;
	}
}
