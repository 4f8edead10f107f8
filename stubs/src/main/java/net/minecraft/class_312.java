/*
 * Stand-in for Minecraft's class_312 (client/Mouse): only what this project calls, written from its calls,
 * not from the game's code. Takes the host's pointer moves, buttons and wheel, in scaled screen
 * coordinates, the way the game routes them: with a screen open the screen gets them (a move while
 * a button is held is a drag), otherwise the key bindings on the button are pressed.
 */
package net.minecraft;

public class class_312 {
	private final class_310 client;
	private double x, y;
	private int held = -1;

	public class_312(class_310 client) {
		this.client = client;
	}

	public double x() { return x; }
	public double y() { return y; }

	/** Host: the pointer moves to a point of the scaled screen. */
	public void move(double x, double y) {
		double dx = x - this.x, dy = y - this.y;
		this.x = x;
		this.y = y;
		// With no screen open the raw change in pointer position turns the player here, while the
		// game first scales it by the mouse sensitivity option and may smooth it.
		if (held >= 0 && client.field_1755 != null)
			client.field_1755.method_25403(click(held), dx, dy);
		else if (client.field_1755 == null && client.field_1724 != null)
			client.field_1724.method_5872(dx, dy);
	}

	/** Host: a mouse button (0 left, 1 right, 2 middle) is pressed where the pointer is. */
	public void press(int button) {
		held = button;
		if (client.field_1755 != null) {
			client.field_1755.method_25402(click(button), false);
			return;
		}
		class_3675.class_306 bound = class_3675.class_307.field_1672.method_1447(button);
		class_304.method_1416(bound, true);
		class_304.method_1420(bound);
	}

	/** Host: a mouse button is let go. */
	public void release(int button) {
		if (held == button)
			held = -1;
		class_304.method_1416(class_3675.class_307.field_1672.method_1447(button), false);
		if (client.field_1755 != null)
			client.field_1755.method_25406(click(button));
	}

	/** Host: the wheel turns; positive is away from the player. */
	public void scroll(double amount) {
		method_1598(0L, 0.0, amount);
	}

	/** A wheel turn goes to the open screen, or else moves the hotbar selection. */
	public void method_1598(long window, double horizontal, double vertical) {  // onMouseScroll
		if (client.field_1755 != null) {
			client.field_1755.method_25401(x, y, horizontal, vertical);
			return;
		}
		if (client.field_1724 != null && vertical != 0) {
			class_1661 inventory = client.field_1724.method_31548();
			// The hotbar moves one slot per wheel event whatever the size of the turn, wrapping
			// over 0 to 8. For example, slot 0 and a positive turn give floorMod(-1, 9) = 8.
			inventory.method_61496(Math.floorMod(inventory.method_67532() - (int) Math.signum(vertical), 9));
			client.field_1724.field_3944.method_52787(new class_2868(inventory.method_67532()));
		}
	}

	private class_11909 click(int button) {
		return new class_11909(x, y, new class_11910(button, client.modifiers()));
	}
}
