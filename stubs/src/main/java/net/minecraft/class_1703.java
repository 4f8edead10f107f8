/*
 * Stand-in for Minecraft's class_1703 (screen/ScreenHandler): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1703 {
	public void method_7623() {}  // sendContentUpdates
}
