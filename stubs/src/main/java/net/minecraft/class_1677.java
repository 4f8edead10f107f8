/*
 * Stand-in for Minecraft's class_1677 (entity/projectile/SmallFireballEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1677 extends class_1668 {
	public class_1677(class_1299<? extends class_1677> type, class_1937 world) {
		super(type, world);
	}
}
