/*
 * Stand-in for Minecraft's class_3350 (server/rcon/RconCommandOutput): only what this project calls, written from its calls,
 * not from the game's code. What a remote console is sent, kept as text.
 */
package net.minecraft;

public class class_3350 implements class_2165 {
	private final StringBuilder buffer = new StringBuilder();

	@Override
	public void method_43496(class_2561 message) {  // sendMessage
		buffer.append(message.getString()).append('\n');
	}

	public String method_14707() { return buffer.toString(); }  // asString
}
