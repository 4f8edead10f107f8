/*
 * Carries one text line from server to client, where handle passes it to ValretixToast.show. The
 * codec writes the text with a 256-character limit and reads it back with the same limit.
 */
package net.valretix.network;

import net.valretix.client.menu.ValretixToast;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Sent from the server to the client to show a Valretix toast. */
public record ValretixToastMessage(String text) implements class_8710 {

	public static final class_8710.class_9154<ValretixToastMessage> TYPE = new class_8710.class_9154<>(class_2960.method_60655("valretix", "valretix_toast"));

	public static final class_9139<class_9129, ValretixToastMessage> STREAM_CODEC = class_9139.method_56437(
			(class_9129 buffer, ValretixToastMessage message) -> buffer.method_10788(message.text() == null ? "" : message.text(), 256),
			(class_9129 buffer) -> new ValretixToastMessage(buffer.method_10800(256)));

	@Override
	public class_8710.class_9154<ValretixToastMessage> method_56479() {
		return TYPE;
	}

	public static void handle(ValretixToastMessage message, class_1657 player) {
		ValretixToast.show(message.text());
	}

}
