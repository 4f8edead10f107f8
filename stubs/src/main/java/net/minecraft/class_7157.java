/*
 * Stand-in for Minecraft's class_7157 (command/CommandRegistryAccess): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_7157 {
}
