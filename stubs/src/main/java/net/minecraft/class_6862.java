/*
 * Stand-in for Minecraft's class_6862 (registry/tag/TagKey): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/** A named tag of a registry. */
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {

	public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {  // of
		return new class_6862<>(registry, id);
	}
}
