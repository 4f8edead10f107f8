/*
 * Stand-in for Minecraft's class_309 (client/Keyboard): only what this project calls, written from its calls,
 * not from the game's code. Holds the clipboard, and takes the host's key presses and typed
 * characters the way the game routes them: a key goes down in the window; with a screen open the
 * screen gets it, otherwise the key bindings on it are pressed. Letting go always releases them.
 */
package net.minecraft;

public class class_309 {
	private final class_310 client;
	private String clipboard = "";

	public class_309(class_310 client) {
		this.client = client;
	}

	/**
	 * Holds the text in this object only; Minecraft's puts it on the system clipboard through
	 * GLFW.
	 */
	public void method_1455(String text) { this.clipboard = text; }  // setClipboard

	/** Host: a keyboard key (GLFW code) is pressed. */
	public void press(int key) {
		client.method_22683().setKeyDown(key, true);
		if (client.field_1755 != null) {
			client.field_1755.method_25404(new class_11908(key, 0, client.modifiers()));
			return;
		}
		class_3675.class_306 bound = class_3675.class_307.field_1668.method_1447(key);
		class_304.method_1416(bound, true);
		class_304.method_1420(bound);
	}

	/** Host: a keyboard key (GLFW code) is let go. */
	public void release(int key) {
		client.method_22683().setKeyDown(key, false);
		class_304.method_1416(class_3675.class_307.field_1668.method_1447(key), false);
	}

	/** Host: a character is typed; it goes to the open screen, if any. */
	public void type(char character) {
		if (client.field_1755 != null)
			client.field_1755.method_25400(new class_11905(character, client.modifiers()));
	}
}
