/*
 * Stand-in for Minecraft's class_7923 (registry/Registries): only what this project calls, written from its calls,
 * not from the game's code. The content classes fill them as they load;\n * bootstrap loads them all.
 */
package net.minecraft;

public class class_7923 {
	public static final class_2378<class_1291> field_41174 = new class_2378<>(class_7924.key("mob_effect"));  // STATUS_EFFECT
	public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.key("block"));  // BLOCK
	public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266);  // ENTITY_TYPE
	public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.key("item"));  // ITEM
	public static final class_2378<class_1842> field_41179 = new class_2378<>(class_7924.key("potion"));  // POTION
	static final class_5321<class_2378<class_3611>> FLUID_KEY = class_7924.key("fluid");
	static final class_2378<class_3611> FLUID = new class_2378<>(FLUID_KEY);

	private static boolean loaded;

	/** Loads every content class once, so the registries hold all their entries. */
	public static void bootstrap() {
		if (loaded)
			return;
		loaded = true;
		// Reading a static field of each content class runs that class's initializer, which fills
		// these registries; the game's bootstrap also freezes and validates the registries, which
		// this one never does.
		class_2246.field_10124.hashCode();
		class_1802.field_8162.hashCode();
		class_1294.field_5904.hashCode();
		class_1842.field_8991.hashCode();
		class_1887.REGISTRY.hashCode();
		class_1299.field_6097.hashCode();
		class_5134.field_23716.hashCode();
	}
}
