/*
 * Stand-in for Minecraft's class_3300 (resource/ResourceManager): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_3300 extends class_5912 {
}
