/*
 * Stand-in for Minecraft's class_8786 (recipe/RecipeEntry): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_8786<T extends class_1860<?>>(class_5321<class_1860<?>> comp_1932, T comp_1933) {  // id, value
}
