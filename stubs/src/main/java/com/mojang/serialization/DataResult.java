/*
 * Stand-in for DataFixerUpper's DataResult: a value, or an error message.
 */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<R> {
	private final R value;
	private final String error;

	private DataResult(R value, String error) {
		this.value = value;
		this.error = error;
	}

	public static <R> DataResult<R> success(R value) {
		return new DataResult<>(value, null);
	}

	public static <R> DataResult<R> error(String message) {
		return new DataResult<>(null, message);
	}

	public R getOrThrow() {
		if (error != null)
			throw new IllegalStateException(error);
		return value;
	}

	/** The value; an error is handed to onError and gives empty. */
	public Optional<R> resultOrPartial(Consumer<String> onError) {
		// Errors carry no partial value here, unlike DataFixerUpper's, so an error always gives
		// empty.
		if (error != null) {
			onError.accept(error);
			return Optional.empty();
		}
		return Optional.of(value);
	}
}
