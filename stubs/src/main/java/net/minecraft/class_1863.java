/*
 * Stand-in for Minecraft's class_1863 (recipe/ServerRecipeManager): only what this project calls, written from its calls,
 * not from the game's code. One recipe of each kind the project sorts by.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_1863 {
	private final List<class_8786<?>> recipes = new ArrayList<>();

	/**
	 * Holds a fixed handful of recipes built in this constructor, whereas the game's manager loads
	 * every recipe from data packs.
	 */
	public class_1863() {
		for (class_7710 category : class_7710.values())
			add("crafting_" + category.ordinal(), (class_3955) () -> category);
		add("cooked_beef", new class_1874(class_7709.field_40242));
		add("glass", new class_1874(class_7709.field_40243));
		add("netherite_sword_smithing", new class_8059() {
		});
	}

	private void add(String id, class_1860<?> recipe) {
		recipes.add(new class_8786<>(new class_5321<>(class_2960.method_60656("recipe"), class_2960.method_60656(id)), recipe));
	}

	public Collection<class_8786<?>> method_8126() { return recipes; }  // values
}
