/*
 * Stand-in for Minecraft's class_765 (client/render/LightmapTextureManager): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/**
 * Holds nothing, unlike the game's class, which manages the lightmap texture.
 */
public class class_765 {
}
