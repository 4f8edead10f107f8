/*
 * Stand-in for Fabric API's ClientPlayNetworking: client receivers of server payloads, and sending a
 * payload to the server, encoded and decoded with its registered codec and handed to the server
 * receiver with the paired server player.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {

	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_310 client, class_746 player) {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	/** True when connected and the server registered a receiver for this type. */
	public static boolean canSend(class_8710.class_9154<?> type) {
		class_746 player = class_310.method_1551().field_1724;
		return player != null && player.pairedServer != null && ServerPlayNetworking.hasReceiver(type);
	}

	public static void send(class_8710 payload) {
		class_746 player = class_310.method_1551().field_1724;
		if (player == null || player.pairedServer == null)
			throw new IllegalStateException("Cannot send a payload while not connected");
		var server = player.pairedServer.method_51469().method_8503();
		// The server receiver runs at once, on the caller's thread, here; in Fabric API the
		// payload goes over the connection and the server handles it later on its own thread.
		ServerPlayNetworking.deliver(player.pairedServer, ServerPlayNetworking.transfer(PayloadTypeRegistry.playC2S(), payload, server));
	}

	public static boolean hasReceiver(class_8710.class_9154<?> type) {
		return RECEIVERS.containsKey(type);
	}

	/** Called by the server side's send: hands a decoded payload to this side's receiver. */
	public static <T extends class_8710> void deliver(class_746 player, T payload) {
		@SuppressWarnings("unchecked")
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
		if (handler != null)
			handler.receive(payload, new Context(class_310.method_1551(), player));
	}
}
