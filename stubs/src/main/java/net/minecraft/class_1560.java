/*
 * Stand-in for Minecraft's class_1560 (entity/mob/EndermanEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1560 extends class_1588 implements class_5354 {
	public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
		super(type, world);
	}
}
