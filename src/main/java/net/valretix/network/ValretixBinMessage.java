/*
 * Moves a list of item stacks from server to client. The codec collects stacks into a list of at
 * most 64 entries and maps it to and from the record. handle passes the decoded list to
 * ValretixBin.
 */
package net.valretix.network;

import java.util.List;

import net.valretix.client.menu.ValretixBin;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Carries the player's bin from the server to the client. */
public record ValretixBinMessage(List<class_1799> items) implements class_8710 {

	public static final class_8710.class_9154<ValretixBinMessage> TYPE = new class_8710.class_9154<>(class_2960.method_60655("valretix", "valretix_bin"));

	public static final class_9139<class_9129, ValretixBinMessage> STREAM_CODEC =
			class_1799.field_49268.method_56433(class_9135.method_58000(64)).method_56432(ValretixBinMessage::new, ValretixBinMessage::items);

	@Override
	public class_8710.class_9154<ValretixBinMessage> method_56479() {
		return TYPE;
	}

	public static void handle(ValretixBinMessage message, class_1657 player) {
		// The player argument is not used; the decoded list goes straight to ValretixBin.set.
		ValretixBin.set(message.items());
	}

}
