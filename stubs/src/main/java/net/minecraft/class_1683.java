/*
 * Stand-in for Minecraft's class_1683 (entity/projectile/thrown/ExperienceBottleEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1683 extends class_1682 {
	public class_1683(class_1299<? extends class_1683> type, class_1937 world) {
		super(type, world);
	}
}
