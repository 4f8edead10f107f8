/*
 * Stand-in for Minecraft's class_2627 (block/entity/ShulkerBoxBlockEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2627 extends class_2621 {
	public class_2627(class_2338 pos) {
		super(pos);
	}
}
