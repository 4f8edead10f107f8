/*
 * Stand-in for Minecraft's class_11908 (?, newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. A key press: GLFW key code, scancode and
 * modifier bits.
 */
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {  // key, scancode, modifiers
}
