/*
 * Stand-in for Minecraft's class_1528 (entity/boss/WitherEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1528 extends class_1588 {
	public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
		super(type, world);
	}
}
