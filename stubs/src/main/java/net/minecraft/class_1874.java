/*
 * Stand-in for Minecraft's class_1874 (recipe/AbstractCookingRecipe): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/**
 * Keeps only a category, without the game's ingredient, result, experience or cooking time.
 */
public class class_1874 implements class_1860<Object> {
	private final class_7709 category;

	public class_1874(class_7709 category) {
		this.category = category;
	}

	public class_7709 method_45438() { return category; }  // getCategory
}
