/*
 * Stand-in for Minecraft's class_750 (client/render/chunk/BlockBufferAllocatorStorage): only what this project calls, written from its calls,
 * not from the game's code. Buffer memory for section builds; the stand-in keeps none.
 */
package net.minecraft;

public class class_750 {
}
