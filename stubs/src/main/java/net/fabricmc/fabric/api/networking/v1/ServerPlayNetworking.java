/*
 * Stand-in for Fabric API's ServerPlayNetworking: server receivers of client payloads, and sending a
 * payload to one player's client. A payload is encoded with its registered codec, decoded, and handed
 * to the paired client player's receiver, as the connection would.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {

	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ServerPlayNetworking() {
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(MinecraftServer server, class_3222 player) {
	}

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
		return player.pairedClient != null && ClientPlayNetworking.hasReceiver(type);
	}

	/** The payload reaches the client's thread as the game's connection hands it over: at the client's next tick. */
	public static void send(class_3222 player, class_8710 payload) {
		// Without a paired client the payload is dropped here; Fabric API always passes it to the
		// player's network handler.
		if (player.pairedClient != null) {
			class_746 client = player.pairedClient;
			class_8710 received = transfer(PayloadTypeRegistry.playS2C(), payload, player.method_51469().method_8503());
			class_310.method_1551().method_18858(() -> ClientPlayNetworking.deliver(client, received));
		}
	}

	/** Called by the client side's send: hands a decoded payload to this side's receiver. */
	public static <T extends class_8710> void deliver(class_3222 player, T payload) {
		@SuppressWarnings("unchecked")
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
		if (handler != null)
			handler.receive(payload, new Context(player.method_51469().method_8503(), player));
	}

	public static boolean hasReceiver(class_8710.class_9154<?> type) {
		return RECEIVERS.containsKey(type);
	}

	/** Encodes the payload with its registered codec into a buffer and decodes it back. */
	@SuppressWarnings("unchecked")
	public static <T extends class_8710> T transfer(PayloadTypeRegistry<class_9129> registry, T payload, MinecraftServer server) {
		var codec = registry.codec((class_8710.class_9154<T>) payload.method_56479());
		if (codec == null)
			throw new IllegalStateException("Payload type not registered: " + payload.method_56479().comp_2242());
		class_9129 buffer = new class_9129(Unpooled.buffer(), server == null ? null : server.method_30611());
		codec.encode(buffer, payload);
		return codec.decode(buffer);
	}
}
