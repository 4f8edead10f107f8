/*
 * Stand-in for Minecraft's class_1303 (entity/ExperienceOrbEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/**
 * Holds no experience amount, unlike Minecraft's orb.
 */
public class class_1303 extends class_1297 {
	public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
		super(type, world);
	}
}
