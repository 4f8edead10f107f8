/*
 * Stand-in for Minecraft's class_1686 (entity/projectile/thrown/PotionEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1686 extends class_1682 {
	public class_1686(class_1299<? extends class_1686> type, class_1937 world) {
		super(type, world);
	}
}
