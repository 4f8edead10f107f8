/*
 * Stand-in for Minecraft's class_7045 (registry/tag/StructureTags): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_7045 {
	public static final class_6862<class_3195> field_37045 = class_6862.method_40092(class_7924.key("worldgen/structure"), class_2960.method_60656("village"));  // VILLAGE
}
