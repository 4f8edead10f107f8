/*
 * Stand-in for Minecraft's class_2165 (server/command/CommandOutput): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_2165 {
	void method_43496(class_2561 message);  // sendMessage
}
