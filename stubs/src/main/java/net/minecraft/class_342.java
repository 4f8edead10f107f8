/*
 * Stand-in for Minecraft's class_342 (client/gui/widget/TextFieldWidget): only what this project calls, written from its calls,
 * not from the game's code. A one-line text box that really edits its text: while visible and
 * focused it takes typed characters at the cursor, Backspace and Delete remove one, Left, Right,
 * Home and End move the cursor; the text never grows past the maximum length, and every change is
 * told to the changed listener. A click inside it puts the cursor under the pointer.
 */
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private final class_327 textRenderer;
	private String text = "";
	private int maxLength = 32;
	private int cursor;
	private Consumer<String> changedListener;
	private boolean drawsBackground = true;
	private int editableColor = 0xE0E0E0;
	private int uneditableColor = 0x707070;
	private class_2561 placeholder;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
		this.textRenderer = textRenderer;
	}

	public String method_1882() { return text; }  // getText

	public void method_1852(String text) {  // setText
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
		cursor = this.text.length();
		changed();
	}

	public void method_1880(int maxLength) {  // setMaxLength
		this.maxLength = maxLength;
		if (text.length() > maxLength) {
			text = text.substring(0, maxLength);
			cursor = Math.min(cursor, maxLength);
			changed();
		}
	}

	public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }  // setChangedListener
	public void method_1858(boolean drawsBackground) { this.drawsBackground = drawsBackground; }  // setDrawsBackground
	public void method_1868(int color) { this.editableColor = color; }  // setEditableColor
	public void method_1860(int color) { this.uneditableColor = color; }  // setUneditableColor
	public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }  // setPlaceholder

	/** Draws the text, or the placeholder while the box is empty and not focused. */
	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {  // render
		// Draws no background, border, cursor or selection, while Minecraft's text field draws all
		// of these.
		if (!field_22764)
			return;
		int left = x + (drawsBackground ? 4 : 0), top = y + (drawsBackground ? (height - 8) / 2 : 0);
		if (!text.isEmpty())
			context.method_51433(textRenderer, text, left, top, editableColor, true);
		else if (placeholder != null && !method_25370())
			context.method_51439(textRenderer, placeholder, left, top, uneditableColor, true);
	}

	@Override
	public boolean method_25400(class_11905 input) {  // charTyped
		if (!active())
			return false;
		int c = input.comp_4793();
		// Control characters, Delete and the section sign are not typed.
		if (c < ' ' || c == 127 || c == '\u00a7')
			return false;
		if (text.length() < maxLength) {
			text = text.substring(0, cursor) + (char) c + text.substring(cursor);
			cursor++;
			changed();
		}
		return true;
	}

	@Override
	public boolean method_25404(class_11908 input) {  // keyPressed
		if (!active())
			return false;
		// Shift and Control are ignored, so there is no selection, word deletion, select-all,
		// copy, cut or paste, which Minecraft's text field handles.
		switch (input.comp_4795()) {
			case 259 -> {  // backspace
				if (cursor > 0) {
					text = text.substring(0, cursor - 1) + text.substring(cursor);
					cursor--;
					changed();
				}
			}
			case 261 -> {  // delete
				if (cursor < text.length()) {
					text = text.substring(0, cursor) + text.substring(cursor + 1);
					changed();
				}
			}
			case 262 -> cursor = Math.min(text.length(), cursor + 1);  // right
			case 263 -> cursor = Math.max(0, cursor - 1);  // left
			case 268 -> cursor = 0;  // home
			case 269 -> cursor = text.length();  // end
			default -> {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {  // mouseClicked
		if (!super.method_25402(click, doubled))
			return false;
		int inside = (int) click.comp_4798() - x - (drawsBackground ? 4 : 0);
		int at = 0;
		while (at < text.length() && textRenderer.method_1727(text.substring(0, at + 1)) <= inside)
			at++;
		cursor = at;
		return true;
	}

	private boolean active() {
		return field_22764 && method_25370();
	}

	private void changed() {
		if (changedListener != null)
			changedListener.accept(text);
	}
}
