/*
 * Client-to-server request that names an operation with a string argument and two ints. handle
 * passes them unchanged, with the sending player, to ValretixServer.run. send builds the record
 * and sends it through ValretixNet. On arrival it first passes the allow-cheats check in
 * ValretixPayloads.Entry.run.
 */
package net.valretix.network;

import net.valretix.platform.ValretixNet;
import net.valretix.procedures.ValretixServer;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent from the client to the server to run a named operation server side. The op and argument
 * say what to run.
 */
public record ValretixWorkMessage(String op, String arg, int a, int b) implements class_8710 {

	public static final class_8710.class_9154<ValretixWorkMessage> TYPE = new class_8710.class_9154<>(class_2960.method_60655("valretix", "valretix_work"));

	public static final class_9139<class_9129, ValretixWorkMessage> STREAM_CODEC = class_9139.method_56437(
			(class_9129 buffer, ValretixWorkMessage message) -> {
				// A null op or arg is written as an empty string, so the server never sees null;
				// arg is capped at 256 characters on write.
				buffer.method_10814(message.op() == null ? "" : message.op());
				buffer.method_10788(message.arg() == null ? "" : message.arg(), 256);
				buffer.method_53002(message.a());
				buffer.method_53002(message.b());
			},
			(class_9129 buffer) -> new ValretixWorkMessage(buffer.method_19772(), buffer.method_19772(), buffer.readInt(), buffer.readInt()));

	@Override
	public class_8710.class_9154<ValretixWorkMessage> method_56479() {
		return TYPE;
	}

	/** Client-side shortcut. A null argument is sent as empty. */
	public static void send(String op, String arg, int a, int b) {
		ValretixNet.toServer(new ValretixWorkMessage(op, arg == null ? "" : arg, a, b));
	}

	public static void handle(ValretixWorkMessage message, class_1657 player) {
		ValretixServer.run(player, message.op(), message.arg(), message.a(), message.b());
	}

}
