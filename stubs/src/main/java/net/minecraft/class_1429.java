/*
 * Stand-in for Minecraft's class_1429 (entity/passive/AnimalEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1429 extends class_1308 {
	public class_1429(class_1299<? extends class_1429> type, class_1937 world) {
		super(type, world);
	}
}
