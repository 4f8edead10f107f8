/*
 * Stand-in for Minecraft's class_7710 (recipe/book/CraftingRecipeCategory): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_7710 {
	field_40248,  // BUILDING
	field_40249,  // REDSTONE
	field_40250,  // EQUIPMENT
	field_40251  // MISC
}
