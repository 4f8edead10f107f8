/*
 * Stand-in for Minecraft's class_1682 (entity/projectile/thrown/ThrownEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1682 extends class_1676 {
	public class_1682(class_1299<? extends class_1682> type, class_1937 world) {
		super(type, world);
	}
}
