/*
 * Stand-in for Minecraft's class_5425 (world/ServerWorldAccess): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_5425 extends class_1936 {
}
