/*
 * Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec made from named fields. The
 * stand-in host keeps saved states in memory, so such a codec only describes its fields. Written from
 * this project's calls, not from DataFixerUpper's code.
 */
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class RecordCodecBuilder<O, F> {
	final String name;
	final Function<O, F> getter;

	public RecordCodecBuilder(String name, Function<O, F> getter) {
		this.name = name;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
		RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
		return new Codec<>() {
			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
				// Encoding and parsing always fail here; DataFixerUpper's record codec writes and
				// reads each field.
				return DataResult.error("The stand-in keeps saved states in memory: " + record.name);
			}

			@Override
			public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
				return DataResult.error("The stand-in keeps saved states in memory: " + record.name);
			}
		};
	}

	public static final class Instance<O> {
		public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
			return new P2<>(List.of(first.name, second.name));
		}
	}

	public record P2<O, F1, F2>(List<String> fields) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
			// The constructor is ignored; DataFixerUpper calls it when decoding.
			return new RecordCodecBuilder<>(String.join(", ", fields), o -> o);
		}
	}
}
