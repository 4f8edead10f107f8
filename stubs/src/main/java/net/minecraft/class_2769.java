/*
 * Stand-in for Minecraft's class_2769 (state/property/Property): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
	private final String name;

	public class_2769(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}
}
