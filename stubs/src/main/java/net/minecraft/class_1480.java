/*
 * Stand-in for Minecraft's class_1480 (entity/mob/WaterCreatureEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1480 extends class_1308 {
	public class_1480(class_1299<? extends class_1480> type, class_1937 world) {
		super(type, world);
	}
}
