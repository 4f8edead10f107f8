/*
 * Stand-in for Minecraft's class_8059 (recipe/SmithingRecipe): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_8059 extends class_1860<Object> {
}
