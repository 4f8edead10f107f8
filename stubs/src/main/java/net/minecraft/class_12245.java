/*
 * Stand-in for Minecraft's class_12245 (newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. A setting a render setup can be given; the project names one.
 */
package net.minecraft;

public class class_12245 {
	public static final class_12245 field_63976 = new class_12245();
}
