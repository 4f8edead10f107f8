/*
 * Stand-in for Minecraft's class_7225 (registry/RegistryWrapper): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225 {

	/** Looks up registries by key. */
	public static interface class_7874 {
		default <V> class_6903<V> method_57093(DynamicOps<V> ops) {  // getOps
			return new class_6903<>(ops, this);
		}
	}
}
