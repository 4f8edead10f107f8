/*
 * Stand-in for Minecraft's class_7709 (recipe/book/CookingRecipeCategory): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_7709 {
	field_40242,  // FOOD
	field_40243,  // BLOCKS
	field_40244  // MISC
}
