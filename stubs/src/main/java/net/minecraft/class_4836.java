/*
 * Stand-in for Minecraft's class_4836 (entity/mob/PiglinEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_4836 extends class_1588 {
	public class_4836(class_1299<? extends class_4836> type, class_1937 world) {
		super(type, world);
	}
}
