/*
 * Stand-in for Minecraft's class_634 (client/network/ClientPlayNetworkHandler): only what this project calls, written from its calls,
 * not from the game's code. Packets go straight to the paired server player.
 */
package net.minecraft;

public class class_634 {
	private final class_746 player;
	private final class_2535 connection = new class_2535();

	public class_634(class_746 player) {
		this.player = player;
	}

	public class_2535 method_48296() { return connection; }  // getConnection

	/** The client has joined a world. */
	public void method_11120(class_2678 packet) {  // onGameJoin
	}

	/** The client's world was replaced after a respawn or a dimension change. */
	public void method_11117(class_2724 packet) {  // onPlayerRespawn
	}

	/** A chunk arrived from the server. */
	public void method_11128(class_2672 packet) {  // onChunkData
	}

	/** Sends a packet to the server. */
	public void method_52787(class_2596 packet) {  // sendPacket
		if (player.pairedServer != null)
			packet.apply(player.pairedServer);
	}
}
