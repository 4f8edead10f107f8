/*
 * Stand-in for Minecraft's class_437 (client/gui/screen/Screen): only what this project calls, written from its calls,
 * not from the game's code. A screen knows its client, title, size and text renderer, holds its
 * child elements and which of them has focus, and passes mouse and key input on to them: a click
 * goes to the first child that takes it, which then gets the focus; keys and typed characters go
 * to the focused child; Escape closes the screen.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 implements class_364, class_4068 {
	protected final class_2561 field_22785;  // title
	protected final class_310 field_22787;  // client
	public int field_22789;  // width
	public int field_22790;  // height
	protected final class_327 field_22793;  // textRenderer

	private final List<class_364> children = new ArrayList<>();
	private final List<class_4068> drawables = new ArrayList<>();
	private class_364 focused;
	private boolean dragging;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
		this.field_22787 = class_310.method_1551();
		this.field_22793 = field_22787.field_1772;
	}

	/** Sets the screen up at a size: its children are dropped and {@link #method_25426} adds them again. */
	public final void method_25423(int width, int height) {  // init
		this.field_22789 = width;
		this.field_22790 = height;
		children.clear();
		drawables.clear();
		focused = null;
		dragging = false;
		method_25426();
	}

	protected void method_25426() {}  // init
	public void method_25393() {}  // tick
	public void method_25432() {}  // removed
	public boolean method_25421() { return true; }  // shouldPause
	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}  // renderBackground

	public void method_25419() {  // close
		field_22787.method_1507(null);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {  // render
		for (class_4068 drawable : drawables)
			drawable.method_25394(context, mouseX, mouseY, delta);
	}

	protected <T extends class_364> T method_25429(T child) {  // addSelectableChild
		children.add(child);
		return child;
	}

	protected <T extends class_364 & class_4068> T method_37063(T child) {  // addDrawableChild
		drawables.add(child);
		return method_25429(child);
	}

	public class_364 method_25399() { return focused; }  // getFocused

	public void method_25395(class_364 element) {  // setFocused
		if (focused != null && focused != element)
			focused.method_25365(false);
		if (element != null)
			element.method_25365(true);
		focused = element;
	}

	public void method_25398(boolean dragging) { this.dragging = dragging; }  // setDragging

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {  // mouseClicked
		for (class_364 child : children) {
			if (child.method_25402(click, doubled)) {
				method_25395(child);
				if (click.method_74245() == 0)
					method_25398(true);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean method_25406(class_11909 click) {  // mouseReleased
		if (click.method_74245() == 0)
			method_25398(false);
		return focused != null && focused.method_25406(click);
	}

	@Override
	public boolean method_25403(class_11909 click, double deltaX, double deltaY) {  // mouseDragged
		return focused != null && dragging && click.method_74245() == 0 && focused.method_25403(click, deltaX, deltaY);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {  // mouseScrolled
		for (class_364 child : children)
			if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontal, vertical))
				return true;
		return false;
	}

	@Override
	public boolean method_25404(class_11908 input) {  // keyPressed
		// Escape always closes and Tab moves no focus, while Minecraft's screen asks
		// shouldCloseOnEsc and moves focus with Tab and the arrows.
		if (input.comp_4795() == 256) {
			method_25419();
			return true;
		}
		return focused != null && focused.method_25404(input);
	}

	@Override
	public boolean method_25400(class_11905 input) {  // charTyped
		return focused != null && focused.method_25400(input);
	}
}
