/*
 * Stand-in for brigadier's CommandDispatcher: registers literal trees and parses and runs a command
 * line against them, word by word.
 */
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {

	private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		// Registering a name again replaces the earlier tree here; brigadier merges the new node's
		// children into the existing node.
		root.getChildren().removeIf(child -> child.getName().equals(node.getName()));
		root.getChildren().add(node);
		return node;
	}

	public CommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		// A leading slash is dropped here; brigadier's own dispatcher does not strip it.
		StringReader reader = new StringReader(input.startsWith("/") ? input.substring(1) : input);
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> node = root;
		while (true) {
			reader.skipSpaces();
			if (!reader.canRead())
				break;
			node = next(node.getChildren(), reader, source, arguments);
		}
		if (node == root || node.getCommand() == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	/** The first child that the source may use and that reads the next word; literals before arguments. */
	private CommandNode<S> next(List<CommandNode<S>> children, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		for (CommandNode<S> child : children) {
			if (!child.canUse(source))
				continue;
			StringReader attempt = reader.copy();
			Map<String, Object> parsed = new HashMap<>(arguments);
			try {
				if (child.parse(attempt, parsed)) {
					reader.setCursorFrom(attempt);
					arguments.putAll(parsed);
					return child;
				}
			} catch (CommandSyntaxException ignored) {
			}
		}
		throw new CommandSyntaxException("Unknown or incomplete command at position " + reader.getCursor());
	}
}
