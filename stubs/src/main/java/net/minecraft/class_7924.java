/*
 * Stand-in for Minecraft's class_7924 (registry/RegistryKeys): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_7924 {
	public static final class_5321<class_2378<class_1887>> field_41265 = key("enchantment");  // ENCHANTMENT
	public static final class_5321<class_2378<class_1299<?>>> field_41266 = key("entity_type");  // ENTITY_TYPE

	/** The key of a registry, named by its path. */
	static <T> class_5321<class_2378<T>> key(String path) {
		return new class_5321<>(class_2960.method_60656("root"), class_2960.method_60656(path));
	}
}
