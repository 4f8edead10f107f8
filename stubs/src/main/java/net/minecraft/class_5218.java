/*
 * Stand-in for Minecraft's class_5218 (util/WorldSavePath): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_5218(String relative) {
	public static final class_5218 field_24188 = new class_5218(".");  // ROOT
}
