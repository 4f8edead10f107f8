/*
 * Stand-in for Minecraft's class_11910 (?, newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. A mouse button with the modifier keys held.
 */
package net.minecraft;

public record class_11910(int button, int modifiers) {
}
