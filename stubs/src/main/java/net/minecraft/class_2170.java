/*
 * Stand-in for Minecraft's class_2170 (server/command/CommandManager): only what this project calls, written from its calls,
 * not from the game's code. Holds the server's command dispatcher; a command that\n * fails to parse or run tells its source.
 */
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
	private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();  // dispatcher

	/** Registers the game's own commands that the project runs: {@code recipe give|take @s *}. */
	public class_2170(class_5364 environment, class_7157 registryAccess) {
		LiteralArgumentBuilder<class_2168> recipe = method_9247("recipe");
		for (String action : new String[] {"give", "take"})
			recipe.then(method_9247(action).then(method_9247("@s").then(method_9247("*").executes(context -> {
				if (!(context.getSource().method_9228() instanceof class_1657 player))
					return 0;
				if (action.equals("take")) {
					player.unlockedRecipes.clear();
					return 1;
				}
				return player.method_7254(context.getSource().method_9211().method_3772().method_8126());
			}))));
		field_9832.register(recipe);
	}

	public CommandDispatcher<class_2168> method_9235() { return field_9832; }  // getDispatcher

	/** Runs a command line, with or without its leading slash. */
	public void method_44252(class_2168 source, String command) {  // executeWithPrefix
		try {
			field_9832.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException error) {
			source.method_9213(class_2561.method_43470(error.getMessage()));
		}
	}

	public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); }  // literal
	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }  // argument

	public static enum class_5364 {
		field_25419,  // ALL
		field_25420,  // DEDICATED
		field_25421  // INTEGRATED
	}
}
