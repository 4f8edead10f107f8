/*
 * Stand-in for Minecraft's class_11372 (storage/WriteView): only what this project calls, written from its calls,
 * not from the game's code. Writes into an NBT compound.
 */
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_11372 {
	private final class_2487 data;

	public class_11372(class_2487 data) {
		this.data = data;
	}

	/** Puts the value under the key as its codec writes it to NBT. */
	public <T> void method_71468(String key, Codec<T> codec, T value) {  // put
		data.method_10566(key, codec.encodeStart(class_2509.field_11560, value).getOrThrow());
	}
}
