/*
 * Stand-in for brigadier's StringReader: a cursor over a command line, split on spaces.
 */
package com.mojang.brigadier;

public final class StringReader {

	private final String text;
	private int cursor;

	public StringReader(String text) {
		this.text = text;
	}

	public StringReader copy() {
		StringReader copy = new StringReader(text);
		copy.cursor = cursor;
		return copy;
	}

	public void setCursorFrom(StringReader other) {
		cursor = other.cursor;
	}

	public int getCursor() {
		return cursor;
	}

	public boolean canRead() {
		return cursor < text.length();
	}

	public void skipSpaces() {
		while (canRead() && text.charAt(cursor) == ' ')
			cursor++;
	}

	/** Reads up to the next space. */
	public String readWord() {
		int start = cursor;
		// Any character but a space counts; brigadier's unquoted strings allow only letters,
		// digits and _-.+ characters.
		while (canRead() && text.charAt(cursor) != ' ')
			cursor++;
		return text.substring(start, cursor);
	}
}
