/*
 * Stand-in for Minecraft's class_1421 (entity/mob/AmbientEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1421 extends class_1308 {
	public class_1421(class_1299<? extends class_1421> type, class_1937 world) {
		super(type, world);
	}
}
