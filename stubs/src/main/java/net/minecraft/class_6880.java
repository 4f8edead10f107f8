/*
 * Stand-in for Minecraft's class_6880 (registry/entry/RegistryEntry): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {

	T comp_349();  // value

	Optional<class_5321<T>> method_40230();  // getKey

	/** An entry of a registry: its key and its value. */
	public static class class_6883<T> implements class_6880<T> {
		private final class_5321<T> key;
		private final T value;

		public class_6883(class_5321<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public class_5321<T> method_40237() { return key; }  // registryKey

		@Override
		public T comp_349() { return value; }

		@Override
		public Optional<class_5321<T>> method_40230() { return Optional.of(key); }

		@Override
		public String toString() {
			return "Reference{" + key + "=" + value + "}";
		}
	}
}
