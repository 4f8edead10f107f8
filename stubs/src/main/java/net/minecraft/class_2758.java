/*
 * Stand-in for Minecraft's class_2758 (state/property/IntProperty): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2758 extends class_2769<Integer> {
	final int max;

	public class_2758(String name, int max) {
		super(name);
		this.max = max;
	}
}
