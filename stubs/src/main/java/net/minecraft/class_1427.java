/*
 * Stand-in for Minecraft's class_1427 (entity/passive/GolemEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1427 extends class_1308 {
	public class_1427(class_1299<? extends class_1427> type, class_1937 world) {
		super(type, world);
	}
}
