/*
 * Stand-in for brigadier's CommandNode: a literal or an argument, its children, its requirement and
 * what it runs.
 */
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandNode<S> {

	final String name;
	final ArgumentType<?> type;
	final Predicate<S> requirement;
	final Command<S> command;
	final List<CommandNode<S>> children = new ArrayList<>();

	/** A literal node when type is null, an argument node otherwise. */
	public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
		this.name = name;
		this.type = type;
		this.requirement = requirement;
		this.command = command;
	}

	public String getName() {
		return name;
	}

	public Command<S> getCommand() {
		return command;
	}

	public List<CommandNode<S>> getChildren() {
		// Returns the live list that callers edit; brigadier returns a map's values, which refuse
		// additions.
		return children;
	}

	/** The child with this name, or null. */
	public CommandNode<S> getChild(String name) {
		for (CommandNode<S> child : children)
			if (child.name.equals(name))
				return child;
		return null;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	/** Reads this node's part of the line; false when a literal does not match. */
	public boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
		if (type == null)
			return reader.readWord().equals(name);
		arguments.put(name, type.parse(reader));
		return true;
	}
}
