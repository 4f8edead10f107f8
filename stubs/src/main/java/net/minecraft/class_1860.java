/*
 * Stand-in for Minecraft's class_1860 (recipe/Recipe): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/**
 * This interface is empty here, unlike the game's Recipe, which declares how a recipe matches and
 * crafts.
 */
public interface class_1860<T> {
}
