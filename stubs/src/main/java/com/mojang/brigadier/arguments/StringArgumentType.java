/*
 * Stand-in for brigadier's StringArgumentType: the single-word form and reading it back.
 */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {

	private StringArgumentType() {
	}

	public static StringArgumentType word() {
		return new StringArgumentType();
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String parse(StringReader reader) throws CommandSyntaxException {
		String word = reader.readWord();
		// An empty word fails here; brigadier's single-word parse returns the empty string.
		if (word.isEmpty())
			throw new CommandSyntaxException("Expected a word at position " + reader.getCursor());
		return word;
	}
}
