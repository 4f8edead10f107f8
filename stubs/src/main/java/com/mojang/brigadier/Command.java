/*
 * Stand-in for brigadier's Command (not served by a registry): what a command node runs.
 * Written from this project's calls, not from brigadier's code.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
	int run(CommandContext<S> context) throws CommandSyntaxException;
}
