/*
 * Stand-in for Minecraft's class_8046 (entity/Ownable): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_8046 {
	public class_1297 method_24921() { return null; }  // getOwner
}
