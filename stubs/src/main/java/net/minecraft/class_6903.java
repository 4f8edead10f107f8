/*
 * Stand-in for Minecraft's class_6903 (registry/RegistryOps): only what this project calls, written from its calls,
 * not from the game's code. A format that can also look up the game's registries.
 */
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_6903<T> implements DynamicOps<T> {
	final DynamicOps<T> delegate;
	final class_7225.class_7874 registries;

	class_6903(DynamicOps<T> delegate, class_7225.class_7874 registries) {
		this.delegate = delegate;
		this.registries = registries;
	}
}
