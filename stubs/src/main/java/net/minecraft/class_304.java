/*
 * Stand-in for Minecraft's class_304 (client/option/KeyBinding): only what this project calls, written from its calls,
 * not from the game's code. A named binding to a key in a category. It is held while pressed and
 * counts its presses; wasPressed hands out one counted press per call. The host presses and
 * releases a binding with {@link #setPressed}, or a key with {@link #method_1416} and
 * {@link #method_1420} as the keyboard and mouse do.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	private static final List<class_304> ALL = new ArrayList<>();

	private final String translationKey;
	private final class_11900 category;
	/** The key this binding is on; public for Fabric's KeyBindingHelper. */
	public class_3675.class_306 boundKey;  // boundKey
	private boolean pressed;
	private int timesPressed;

	public class_304(String translationKey, int code, class_11900 category) {
		this.translationKey = translationKey;
		this.boundKey = class_3675.class_307.field_1668.method_1447(code);
		this.category = category;
		// Every binding made stays listed, even one reusing a translation key; Minecraft's
		// registry keys bindings by translation key, so a later one replaces the earlier.
		ALL.add(this);
	}

	/** A binding to a key of another type, such as a mouse button. */
	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		this(translationKey, code, category);
		this.boundKey = type.method_1447(code);
	}

	public String method_1431() { return translationKey; }  // getTranslationKey
	public boolean method_1415() { return boundKey.equals(class_3675.field_16237); }  // isUnbound
	public class_2561 method_16007() { return boundKey.method_27445(); }  // getBoundKeyLocalizedText
	public boolean method_1434() { return pressed; }  // isPressed
	public void method_23481(boolean pressed) { this.pressed = pressed; }  // setPressed

	public boolean method_1436() {  // wasPressed
		if (timesPressed == 0)
			return false;
		timesPressed--;
		return true;
	}

	/** Host: holds the binding down or lets it go; going down counts one press. */
	public void setPressed(boolean down) {
		if (down && !pressed)
			timesPressed++;
		method_23481(down);
	}

	/** Holds down or lets go every binding on {@code key}. */
	public static void method_1416(class_3675.class_306 key, boolean pressed) {  // setKeyPressed
		// Scans every binding's current boundKey, so a rebinding counts at once; Minecraft looks
		// keys up in a map it rebuilds only when told to.
		for (class_304 binding : ALL)
			if (binding.boundKey.equals(key))
				binding.method_23481(pressed);
	}

	/** Counts one press on every binding on {@code key}. */
	public static void method_1420(class_3675.class_306 key) {  // onKeyPressed
		for (class_304 binding : ALL)
			if (binding.boundKey.equals(key))
				binding.timesPressed++;
	}

	/** Lets go of every binding and drops its counted presses, as when a screen opens. */
	public static void method_1437() {  // unpressAll
		for (class_304 binding : ALL) {
			binding.timesPressed = 0;
			binding.method_23481(false);
		}
	}

	public static final class class_11900 {
		private final class_2960 id;

		private class_11900(class_2960 id) {
			this.id = id;
		}

		public static class_11900 method_74698(class_2960 id) {  // create
			return new class_11900(id);
		}

		@Override
		public String toString() {
			return id.toString();
		}
	}
}
