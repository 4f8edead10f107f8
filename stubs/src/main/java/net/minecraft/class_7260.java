/*
 * Stand-in for Minecraft's class_7260 (entity/mob/WardenEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_7260 extends class_1588 {
	public class_7260(class_1299<? extends class_7260> type, class_1937 world) {
		super(type, world);
	}
}
