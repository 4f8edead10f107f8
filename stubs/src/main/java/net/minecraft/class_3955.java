/*
 * Stand-in for Minecraft's class_3955 (recipe/CraftingRecipe): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_3955 extends class_1860<Object> {
	class_7710 method_45441();  // getCategory
}
