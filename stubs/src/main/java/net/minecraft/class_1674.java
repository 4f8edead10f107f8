/*
 * Stand-in for Minecraft's class_1674 (entity/projectile/FireballEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1674 extends class_1668 {
	public class_1674(class_1299<? extends class_1674> type, class_1937 world) {
		super(type, world);
	}
}
