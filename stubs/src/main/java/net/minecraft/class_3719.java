/*
 * Stand-in for Minecraft's class_3719 (block/entity/BarrelBlockEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3719 extends class_2621 {
	public class_3719(class_2338 pos) {
		super(pos);
	}
}
