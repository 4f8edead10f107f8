/*
 * Stand-in for Minecraft's class_11368 (storage/ReadView): only what this project calls, written from its calls,
 * not from the game's code. Reads from an NBT compound.
 */
package net.minecraft;

import java.util.Optional;

import com.mojang.serialization.Codec;

public class class_11368 {
	private final class_2487 data;

	public class_11368(class_2487 data) {
		this.data = data;
	}

	/** The value under the key as its codec reads it, or empty. */
	public <T> Optional<T> method_71426(String key, Codec<T> codec) {  // read
		class_2520 element = data.method_10580(key);
		return element == null ? Optional.empty() : codec.parse(class_2509.field_11560, element).resultOrPartial(error -> { });
	}
}
