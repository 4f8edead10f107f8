/*
 * Stand-in for Minecraft's class_3350 (server/rcon/RconCommandOutput): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3350 implements class_2165 {
	/**
	 * Messages are dropped here, while the game buffers them for the rcon reply.
	 */
	@Override
	public void method_43496(class_2561 message) {  // sendMessage
	}
}
