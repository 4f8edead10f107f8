/*
 * Stand-in for Minecraft's class_1613 (entity/mob/SkeletonEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1613 extends class_1588 {
	public class_1613(class_1299<? extends class_1613> type, class_1937 world) {
		super(type, world);
	}
}
