/*
 * Stand-in for Minecraft's class_2960 (util/Identifier): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/** A namespace and a path; "minecraft" when the text names none. */
public record class_2960(String method_12836, String method_12832) {  // getNamespace, getPath

	public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }  // of

	public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }  // ofVanilla

	/** Null when the text is not a valid id. */
	public static class_2960 method_12829(String text) {  // tryParse
		if (text == null)
			return null;
		int colon = text.indexOf(':');
		String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
		String path = colon < 0 ? text : text.substring(colon + 1);
		// A leading colon gives null here; Minecraft's reads it as the minecraft namespace.
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
			return null;
		return new class_2960(namespace, path);
	}

	@Override
	public String toString() {
		return method_12836 + ":" + method_12832;
	}
}
