/*
 * Stand-in for Minecraft's class_1540 (entity/FallingBlockEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1540 extends class_1297 {
	public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
		super(type, world);
	}
}
