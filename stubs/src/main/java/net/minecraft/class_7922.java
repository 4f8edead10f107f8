/*
 * Stand-in for Minecraft's class_7922 (registry/DefaultedRegistry): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/**
 * Adds nothing to class_2378, where the game's defaulted registry answers an unknown id with its
 * default entry.
 */
public class class_7922<T> extends class_2378<T> {
	public class_7922(class_5321<? extends class_2378<T>> key) {
		super(key);
	}
}
