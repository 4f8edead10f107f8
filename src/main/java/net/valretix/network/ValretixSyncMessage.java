/*
 * Sends the names of active switches from server to client and passes them to ValretixSyncClient
 * on arrival. The encoder writes a count and then each name capped at 64 characters. The decoder
 * reads them back in the same order.
 */
package net.valretix.network;

import java.util.ArrayList;
import java.util.List;

import net.valretix.client.menu.ValretixSyncClient;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent from the server to the client with the names of the switches that are on, so the
 * on-screen menu can update. Carries only names, never values.
 */
public record ValretixSyncMessage(List<String> on) implements class_8710 {

	public static final class_8710.class_9154<ValretixSyncMessage> TYPE = new class_8710.class_9154<>(class_2960.method_60655("valretix", "valretix_sync"));

	public static final class_9139<class_9129, ValretixSyncMessage> STREAM_CODEC = class_9139.method_56437((class_9129 buffer, ValretixSyncMessage message) -> {
		// The count goes first so the decoder knows how many names follow.
		buffer.method_10804(message.on().size());
		for (String flag : message.on())
			buffer.method_10788(flag, 64);
	}, (class_9129 buffer) -> {
		// A count above 256 is clamped: a count of 300 reads only 256 names and leaves the rest
		// unread in the buffer.
		int size = Math.min(buffer.method_10816(), 256);
		List<String> on = new ArrayList<>(size);
		for (int i = 0; i < size; i++)
			on.add(buffer.method_10800(64));
		return new ValretixSyncMessage(on);
	});

	@Override
	public class_8710.class_9154<ValretixSyncMessage> method_56479() {
		return TYPE;
	}

	public static void handle(ValretixSyncMessage message, class_1657 player) {
		ValretixSyncClient.apply(message.on());
	}

}
