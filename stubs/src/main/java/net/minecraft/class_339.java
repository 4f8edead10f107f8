/*
 * Stand-in for Minecraft's class_339 (client/gui/widget/ClickableWidget): only what this project calls, written from its calls,
 * not from the game's code. A box on the screen with position, size, message, visible and focus
 * state; a left click inside it while it is visible is taken.
 */
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021 {
	public boolean field_22764 = true;  // visible
	protected int x, y, width, height;
	protected class_2561 message;
	private boolean focused;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}  // render

	@Override
	public int method_46426() { return x; }  // getX

	@Override
	public int method_46427() { return y; }  // getY

	@Override
	public void method_46421(int x) { this.x = x; }  // setX

	@Override
	public void method_46419(int y) { this.y = y; }  // setY

	@Override
	public int method_25368() { return width; }  // getWidth

	@Override
	public int method_25364() { return height; }  // getHeight

	public void method_25358(int width) { this.width = width; }  // setWidth

	@Override
	public void method_25365(boolean focused) { this.focused = focused; }  // setFocused

	@Override
	public boolean method_25370() { return focused; }  // isFocused

	@Override
	public boolean method_25405(double mouseX, double mouseY) {  // isMouseOver
		return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {  // mouseClicked
		// No click action runs and no sound plays here. The game's widget also checks that it is
		// active and then calls its own click action.
		return click.method_74245() == 0 && method_25405(click.comp_4798(), click.comp_4799());
	}
}
