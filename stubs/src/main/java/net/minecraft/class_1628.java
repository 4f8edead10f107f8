/*
 * Stand-in for Minecraft's class_1628 (entity/mob/SpiderEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1628 extends class_1588 {
	public class_1628(class_1299<? extends class_1628> type, class_1937 world) {
		super(type, world);
	}
}
