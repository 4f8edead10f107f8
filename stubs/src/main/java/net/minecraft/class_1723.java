/*
 * Stand-in for Minecraft's class_1723 (screen/PlayerScreenHandler): only what this project calls, written from its calls,
 * not from the game's code. Sending its contents copies the server player's\n * inventory to the paired client player.
 */
package net.minecraft;

public class class_1723 {
	private final class_1657 player;

	public class_1723(class_1657 player) {
		this.player = player;
	}

	public void method_7623() {  // sendContentUpdates
		if (player instanceof class_3222 server)
			server.syncToClient();
	}
}
