/*
 * Stand-in for Minecraft's class_9139 (network/codec/PacketCodec): only what this project calls, written from its calls,
 * not from the game's code. Writes a value to a buffer and reads it back.
 */
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {

	static <B, V> class_9139<B, V> method_56437(class_9142<B, V> encoder, class_9141<B, V> decoder) {  // ofStatic
		return new class_9139<>() {
			@Override
			public V decode(B buffer) {
				return decoder.decode(buffer);
			}

			@Override
			public void encode(B buffer, V value) {
				encoder.encode(buffer, value);
			}
		};
	}

	/** Writes nothing and always reads the same value. */
	static <B, V> class_9139<B, V> method_56431(V value) {  // unit
		// Any value passed to encode is ignored, where the game's unit codec throws
		// IllegalStateException when that value is not equal to the fixed one.
		return method_56437((buffer, v) -> { }, buffer -> value);
	}

	default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {  // xmap
		return method_56437((buffer, o) -> encode(buffer, from.apply(o)), buffer -> to.apply(decode(buffer)));
	}

	default <O> class_9139<B, O> method_56433(class_9140<B, V, O> function) {  // collect
		return function.apply(this);
	}

	@FunctionalInterface
	public static interface class_9140<B, S, T> {
		class_9139<B, T> apply(class_9139<B, S> codec);
	}
}
