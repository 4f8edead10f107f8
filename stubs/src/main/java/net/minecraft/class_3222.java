/*
 * Stand-in for Minecraft's class_3222 (server/network/ServerPlayerEntity): only what this project calls, written from its calls,
 * not from the game's code. The server's player; what the game would send to its client is copied to
 * the paired client player (syncToClient), which the host calls where the game sends it.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 implements class_2165 {
	public final class_3225 field_13974;  // interactionManager
	public class_3244 field_13987;  // networkHandler

	/** The client player this server player is connected to, or null. */
	public class_746 pairedClient;
	/** Set when the server moved the player, so the position goes to the client. */
	public boolean teleported;
	private class_10766 respawn;

	public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
		super(world, profile);
		field_13974 = new class_3225(world, this);
		field_13987 = new class_3244();
	}

	public class_3218 method_51469() { return (class_3218) field_6002; }  // getServerWorld
	public class_10766 method_67564() { return respawn; }  // getRespawn
	public void method_26284(class_10766 respawn, boolean sendMessage) { this.respawn = respawn; }  // setSpawnPoint

	public class_2168 method_64396() {  // getCommandSource
		return new class_2168(this, method_73189(), method_51469(), method_51469().method_8503().method_3760().isOperator(this) ? 4 : 0, method_7334().name(), this);
	}

	/** Switches game mode and the abilities that come with it; false when already in it. */
	public boolean method_7336(class_1934 mode) {  // changeGameMode
		if (field_13974.method_14257() == mode)
			return false;
		field_13974.setGameMode(mode);
		class_1656 abilities = method_31549();
		abilities.field_7477 = mode == class_1934.field_9220;
		abilities.field_7478 = mode == class_1934.field_9220 || mode == class_1934.field_9219;
		abilities.field_7480 = abilities.field_7478;
		abilities.field_7479 = mode == class_1934.field_9219 || abilities.field_7479 && abilities.field_7478;
		method_7355();
		return true;
	}

	@Override
	public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }  // isSpectator

	/**
	 * Here an abilities update copies the whole synced state to the paired client, while the game
	 * sends only the abilities packet.
	 */
	@Override
	public void method_7355() { syncToClient(); }  // sendAbilitiesUpdate

	@Override
	public void method_7353(class_2561 message, boolean overlay) { method_43502(message, overlay); }  // sendMessage

	/** Shows a chat line on the client. */
	public void method_43502(class_2561 message, boolean overlay) {  // sendMessageToClient
		// The overlay flag is ignored, so overlay text lands in chat too, while the game shows
		// such a message above the hotbar.
		if (pairedClient != null)
			pairedClient.chat.add(message.getString());
	}

	@Override
	public void method_43496(class_2561 message) { method_43502(message, false); }  // sendMessage

	@Override
	public void method_24203(double x, double y, double z) {  // refreshPositionAfterTeleport
		super.method_24203(x, y, z);
		teleported = true;
	}

	@Override
	public boolean method_48105(class_3218 world, double x, double y, double z, java.util.Set<?> flags, float yaw, float pitch, boolean resetCamera) {  // teleport
		class_3218 origin = method_51469();
		super.method_48105(world, x, y, z, flags, yaw, pitch, resetCamera);
		if (world != origin)
			method_18783(origin);
		teleported = true;
		return true;
	}

	/** After a move to another world: the client follows to its copy of that world. */
	public void method_18783(class_3218 origin) {  // worldChanged
		if (pairedClient != null)
			pairedClient.field_3944.method_11117(new class_2724(method_51469().method_27983()));
		syncToClient();
	}

	/**
	 * Takes over from the player it replaces after death or leaving the End: the connection, the
	 * spawn point and last death spot, the advancements, and the inventory and experience when
	 * alive or when the keepInventory rule holds.
	 */
	public void method_14203(class_3222 old, boolean alive) {  // copyFrom
		if (alive || method_51469().method_64395().method_76185(class_1928.field_19389))
			copyPlayerFrom(old);
		advancements.addAll(old.advancements);
		method_26284(old.method_67564(), false);
		lastDeathPos = old.lastDeathPos;
		pairedClient = old.pairedClient;
		if (pairedClient != null)
			pairedClient.pairedServer = this;
	}

	/** Set when the server changed the player's motion, so it goes to the client. */
	private boolean velocityChanged;

	@Override
	public void method_18799(class_243 velocity) {  // setVelocity
		super.method_18799(velocity);
		velocityChanged = true;
	}

	@Override
	public void method_18800(double x, double y, double z) {  // setVelocity
		super.method_18800(x, y, z);
		velocityChanged = true;
	}

	/** The client moves the player; the server does not move it by itself. */
	@Override
	void move() {
	}

	/** Where the client last said its player is; the server moving the player away from it corrects the client. */
	private class_243 reported;

	/**
	 * The client reports where its player moved, with what motion, touching a wall or not, and its
	 * movement input, as its move and input packets do: the fall is counted here and a landing deals
	 * its damage.
	 */
	public void clientMoved(class_746 client) {
		field_6250 = client.field_6250;
		field_6212 = client.field_6212;
		if (teleported)
			return;
		double dy = client.method_23318() - method_23318();
		if (client.method_24828()) {
			if (!method_24828() && field_6017 > 0)
				landed(field_6017);
			field_6017 = 0.0F;
		} else if (dy < 0) {
			field_6017 -= (float) dy;
		}
		method_24830(client.method_24828());
		field_5976 = client.field_5976;
		super.method_18799(client.method_18798());
		method_5814(client.method_23317(), client.method_23318(), client.method_23321());
		method_36456(client.method_36454());
		method_36457(client.method_36455());
		reported = method_73189();
	}

	/** Takes the game's own saved state of the player that left: where it was and what it had. */
	void restoreFrom(class_3222 before) {
		copyPlayerFrom(before);
		copyAttributesFrom(before);
		before.method_6026().forEach(this::method_6092);
		method_6033(before.method_6032());
		field_13974.setGameMode(before.field_13974.method_14257());
		method_48105(before.method_51469(), before.method_23317(), before.method_23318(), before.method_23321(), java.util.Set.of(), before.method_36454(), before.method_36455(), false);
	}

	/**
	 * Copies the state the game sends to the client: abilities, attributes, the no-gravity flag,
	 * effects, health, inventory, experience, advancements, and the position where the server put
	 * the player.
	 */
	public void syncToClient() {
		class_746 client = pairedClient;
		if (client == null)
			return;
		client.copyPlayerFrom(this);
		client.copyAttributesFrom(this);
		client.method_5875(method_5740());
		client.method_6012();
		method_6026().forEach(client::method_6092);
		client.method_6033(method_6032());
		client.method_7344().method_7580(method_7344().method_7586());
		client.method_7344().method_7581(method_7344().method_7589());
		if (teleported || !method_73189().equals(reported)) {
			client.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), method_36455());
			client.method_18799(method_18798());
			teleported = false;
			reported = method_73189();
		}
		if (velocityChanged) {
			client.method_18799(method_18798());
			velocityChanged = false;
		}
	}

	/** Where the player respawns: a bed and the world it is in. */
	public static record class_10766(class_5217.class_12064 comp_4913, boolean comp_4914) {  // respawnData, forced
	}
}
