/*
 * Stand-in for Minecraft's class_1501 (entity/passive/LlamaEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1501 extends class_1496 {
	public class_1501(class_1299<? extends class_1501> type, class_1937 world) {
		super(type, world);
	}
}
