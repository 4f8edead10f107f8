/*
 * Stand-in for Minecraft's class_1132 (server/integrated/IntegratedServer): only what this project calls, written from its calls,
 * not from the game's code. The server inside the client.
 */
package net.minecraft;

import java.nio.file.Path;

public class class_1132 extends net.minecraft.server.MinecraftServer {
	public class_1132(Path saveDir, String levelName) {
		super(false, saveDir, levelName);
	}
}
