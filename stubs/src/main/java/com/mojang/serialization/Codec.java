/*
 * Stand-in for DataFixerUpper's Codec: turns a value into data of a format and back. Written from
 * this project's calls, not from DataFixerUpper's code.
 */
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Codec<A> {
	/** A boolean, for record fields. */
	Codec<Boolean> BOOL = new Codec<>() {
		@Override
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
			// Always an error here; DataFixerUpper's BOOL encodes and parses booleans with any
			// DynamicOps.
			return DataResult.error("A bare boolean has no NBT form in the stand-in");
		}

		@Override
		public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
			return DataResult.error("A bare boolean has no NBT form in the stand-in");
		}
	};

	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	/** A named field of a record that reads as the default when missing. */
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return new MapCodec<>(name, this, defaultValue);
	}

	/** A field of a record: its name, codec and default. */
	final class MapCodec<A> {
		final String name;
		final Codec<A> codec;
		final A defaultValue;

		MapCodec(String name, Codec<A> codec, A defaultValue) {
			this.name = name;
			this.codec = codec;
			this.defaultValue = defaultValue;
		}

		public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
			return new RecordCodecBuilder<>(name, getter);
		}
	}
}
