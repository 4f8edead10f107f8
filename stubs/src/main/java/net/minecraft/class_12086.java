/*
 * Stand-in for Minecraft's class_12086 (command/permission/PermissionLevel): only what this project calls, written from its calls,
 * not from the game's code. A command permission level.
 */
package net.minecraft;

public record class_12086(int level) {
	public static final class_12086 field_63185 = new class_12086(4);  // OWNERS
}
