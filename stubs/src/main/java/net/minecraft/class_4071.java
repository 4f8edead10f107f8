/*
 * Stand-in for Minecraft's class_4071 (client/gui/screen/Overlay): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_4071 {
}
