/*
 * Stand-in for Minecraft's class_26 (world/PersistentStateManager): only what this project calls, written from its calls,
 * not from the game's code. The states of a world by id, kept while the game\n * runs.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
	private final Map<String, class_18> states = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(class_10741<T> type) {  // getOrCreate
		// Only constructs when absent; Minecraft's first loads the state from the world's saved
		// data.
		return (T) states.computeIfAbsent(type.id(), id -> type.constructor().get());
	}
}
