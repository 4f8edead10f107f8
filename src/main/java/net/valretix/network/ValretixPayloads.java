/*
 * Lists every Valretix packet in one place with its type, codec, direction and handler. Entry.run
 * is the path a received packet takes to its handler. For client-to-server packets it first
 * applies the dedicated-server allow-cheats check; server-to-client packets go straight through.
 */
package net.valretix.network;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.class_1657;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * One registry for every Valretix packet. Adding a packet means adding one entry to {@link #ALL}.
 */
public final class ValretixPayloads {

	/** Where a packet is allowed to arrive. */
	public enum Direction {
		/** Client sends, server receives. Gated by the cheat lock. */
		TO_SERVER,
		/** Server sends, client receives. Never gated. */
		TO_CLIENT
	}

	/** One packet type, its codec, its direction, and what running it does. */
	public record Entry<T extends class_8710>(class_8710.class_9154<T> type,
			class_9139<class_9129, T> codec,
			Direction direction,
			BiConsumer<T, class_1657> handler) {

		/**
		 * Runs a received packet. Server-bound packets are dropped on dedicated servers where
		 * allow-cheats is not true.
		 */
		public void run(T message, class_1657 player) {
			// A null player skips the check and goes straight to the handler.
			if (direction == Direction.TO_SERVER && player != null) {
				// A packet is dropped only on a dedicated server with allow-cheats off; an
				// integrated server or a world with no server always runs it.
				if (player.method_73183().method_8503() != null && player.method_73183().method_8503().method_3816() && !ValretixServerLock.allowCheats())
					return;
			}
			handler.accept(message, player);
		}
	}

	/**
	 * List.of makes the list immutable, so packets can only be added here. Cheat keys are gated
	 * twice, here and again by the permission and lock checks in AstroCheatKeyMessage.
	 */
	public static final List<Entry<?>> ALL = List.of(
			new Entry<>(AstroCheatKeyMessage.TYPE, AstroCheatKeyMessage.STREAM_CODEC, Direction.TO_SERVER, AstroCheatKeyMessage::handle),
			new Entry<>(ValretixWorkMessage.TYPE, ValretixWorkMessage.STREAM_CODEC, Direction.TO_SERVER, ValretixWorkMessage::handle),
			new Entry<>(ValretixSyncMessage.TYPE, ValretixSyncMessage.STREAM_CODEC, Direction.TO_CLIENT, ValretixSyncMessage::handle),
			new Entry<>(ValretixToastMessage.TYPE, ValretixToastMessage.STREAM_CODEC, Direction.TO_CLIENT, ValretixToastMessage::handle),
			new Entry<>(ValretixUnlockMessage.TYPE, ValretixUnlockMessage.STREAM_CODEC, Direction.TO_CLIENT, ValretixUnlockMessage::handle),
			new Entry<>(ValretixBinMessage.TYPE, ValretixBinMessage.STREAM_CODEC, Direction.TO_CLIENT, ValretixBinMessage::handle));

	private ValretixPayloads() {
	}

}
