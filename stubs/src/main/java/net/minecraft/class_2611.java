/*
 * Stand-in for Minecraft's class_2611 (block/entity/EnderChestBlockEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2611 extends class_2586 {
	public class_2611(class_2338 pos) {
		super(pos);
	}
}
