/*
 * Stand-in for Minecraft's class_3675 (client/util/InputUtil): only what this project calls, written from its calls,
 * not from the game's code. Keys are a type (keyboard key, scancode or mouse button) and a GLFW code;
 * whether a keyboard key is held is read from the window.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3675 {
	public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);  // UNKNOWN_KEY

	public static boolean method_15987(class_1041 window, int code) {  // isKeyPressed
		return window.isKeyDown(code);
	}

	public static final class class_306 {
		private final class_307 type;
		private final int code;

		private class_306(class_307 type, int code) {
			this.type = type;
			this.code = code;
		}

		public class_307 method_1442() { return type; }  // getCategory
		public int method_1444() { return code; }  // getCode

		/** The key's name: a letter, digit or sign as itself, F1 to F25 by name, the rest by translation key. */
		public class_2561 method_27445() {  // getLocalizedText
			if (type == class_307.field_1668 && code > ' ' && code <= '`')
				return class_2561.method_43470(String.valueOf((char) code));
			if (type == class_307.field_1668 && code >= 290 && code <= 314)
				return class_2561.method_43470("F" + (code - 289));
			return class_2561.method_43471(translationKey());
		}

		private String translationKey() {
			if (code == -1)
				return "key.keyboard.unknown";
			if (type == class_307.field_1672)
				return switch (code) {
					case 0 -> "key.mouse.left";
					case 1 -> "key.mouse.right";
					case 2 -> "key.mouse.middle";
					default -> "key.mouse." + (code + 1);
				};
			// Keyboard and scancode keys get their number, while Minecraft's keys use names such
			// as key.keyboard.space.
			return (type == class_307.field_1668 ? "key.keyboard." : "scancode.") + code;
		}

		@Override
		public String toString() {
			return translationKey();
		}
	}

	public enum class_307 {
		field_1668,  // KEYSYM
		field_1671,  // SCANCODE
		field_1672;  // MOUSE

		private final Map<Integer, class_306> keys = new HashMap<>();

		public class_306 method_1447(int code) {  // createFromCode
			return keys.computeIfAbsent(code, c -> new class_306(this, c));
		}
	}
}
