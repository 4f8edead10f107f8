/*
 * Stand-in for Minecraft's class_1588 (entity/mob/HostileEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1588 extends class_1308 implements class_1569 {
	public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
		super(type, world);
	}
}
