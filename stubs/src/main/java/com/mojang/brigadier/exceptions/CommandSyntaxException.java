/*
 * Stand-in for brigadier's CommandSyntaxException: a command line that does not parse.
 */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
