/*
 * Stand-in for Minecraft's class_11603 (?, newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. The glyphs of one font set.
 */
package net.minecraft;

public interface class_11603 {
}
