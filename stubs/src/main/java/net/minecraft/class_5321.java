/*
 * Stand-in for Minecraft's class_5321 (registry/RegistryKey): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/** The id of an entry within the registry named by registry. */
public record class_5321<T>(class_2960 registry, class_2960 method_29177) {  // getValue

	@Override
	public String toString() {
		return "ResourceKey[" + registry + " / " + method_29177 + "]";
	}
}
