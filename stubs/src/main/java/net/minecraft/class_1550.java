/*
 * Stand-in for Minecraft's class_1550 (entity/mob/ElderGuardianEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1550 extends class_1588 {
	public class_1550(class_1299<? extends class_1550> type, class_1937 world) {
		super(type, world);
	}
}
