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

	/** After a respawn or a dimension change the client gets a new copy of the player's world. */
	public void method_11117(class_2724 packet) {  // onPlayerRespawn
		if (player.pairedServer == null)
			return;
		// The new client world reads the server world directly, and the packet is ignored, unlike
		// Minecraft, which builds the world from the packet's data.
		player.field_6002 = new class_638(player.pairedServer.method_51469());
		class_310 client = class_310.method_1551();
		if (client.field_1724 == player)
			client.field_1687 = (class_638) player.field_6002;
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
