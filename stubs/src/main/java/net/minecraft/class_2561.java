/*
 * Stand-in for Minecraft's class_2561 (text/Text): only what this project calls, written from its calls,
 * not from the game's code. A text is its plain string; a translatable text reads as\n * its key, as the game shows a key it has no translation for.
 */
package net.minecraft;

public interface class_2561 {
	String getString();

	static class_5250 method_43470(String text) { return new class_5250(text, class_2583.field_24360); }  // literal

	static class_5250 method_43471(String key) { return new class_5250(key, class_2583.field_24360); }  // translatable
}
