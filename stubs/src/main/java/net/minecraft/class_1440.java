/*
 * Stand-in for Minecraft's class_1440 (entity/passive/PandaEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1440 extends class_1429 {
	public class_1440(class_1299<? extends class_1440> type, class_1937 world) {
		super(type, world);
	}
}
