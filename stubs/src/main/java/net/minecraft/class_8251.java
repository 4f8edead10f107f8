/*
 * Stand-in for Minecraft's class_8251 (com/mojang/blaze3d/systems/VertexSorter): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_8251 {
}
