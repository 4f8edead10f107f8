/*
 * Stand-in for Minecraft's class_2595 (block/entity/ChestBlockEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2595 extends class_2621 {
	public class_2595(class_2338 pos) {
		super(pos);
	}
}
