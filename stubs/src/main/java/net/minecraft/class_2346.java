/*
 * Stand-in for Minecraft's class_2346 (block/FallingBlock): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2346 extends class_2248 {
	public class_2346(float hardness) {
		super(hardness, false, true);
	}
}
