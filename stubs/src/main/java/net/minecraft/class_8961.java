/*
 * Stand-in for Minecraft's class_8961 (block/entity/TrialSpawnerBlockEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_8961 extends class_2586 {
	public class_8961(class_2338 pos) {
		super(pos);
	}
}
