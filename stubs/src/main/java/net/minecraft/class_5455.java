/*
 * Stand-in for Minecraft's class_5455 (registry/DynamicRegistryManager): only what this project calls, written from its calls,
 * not from the game's code. The registries of a running game, by key.
 */
package net.minecraft;

import java.util.Map;

public class class_5455 implements class_7225.class_7874 {
	/**
	 * Only these two registries are held, so any other key throws here, while Minecraft's manager
	 * holds every registry.
	 */
	private final Map<class_5321<?>, class_2378<?>> registries = Map.of(
			class_7924.field_41265, class_1887.REGISTRY,
			class_7924.field_41266, class_7923.field_41177);

	@SuppressWarnings("unchecked")
	public <T> class_2378<T> method_30530(class_5321<? extends class_2378<T>> key) {  // getOrThrow
		class_2378<T> registry = (class_2378<T>) registries.get(key);
		if (registry == null)
			throw new IllegalStateException("Missing registry: " + key);
		return registry;
	}
}
