/*
 * Stand-in for Minecraft's class_1433 (entity/passive/DolphinEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1433 extends class_1480 {
	public class_1433(class_1299<? extends class_1433> type, class_1937 world) {
		super(type, world);
	}
}
