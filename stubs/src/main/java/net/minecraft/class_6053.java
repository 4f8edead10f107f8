/*
 * Stand-in for Minecraft's class_6053 (entity/passive/GoatEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_6053 extends class_1429 {
	public class_6053(class_1299<? extends class_6053> type, class_1937 world) {
		super(type, world);
	}
}
