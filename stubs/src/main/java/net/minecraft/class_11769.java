/*
 * Stand-in for Minecraft's class_11769 (?, newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. The glyph that underlines and strikes through.
 */
package net.minecraft;

public interface class_11769 {
}
