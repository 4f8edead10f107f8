/*
 * Stand-in for Minecraft's class_11905 (?, newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. A typed character with the modifier keys held.
 */
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {  // codepoint, modifiers
}
