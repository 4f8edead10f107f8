/*
 * Stand-in for Minecraft's class_1087 (client/render/model/BakedModel): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_1087 {
}
