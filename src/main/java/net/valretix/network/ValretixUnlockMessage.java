/*
 * Empty packet whose only effect on arrival is to set ValretixGate.serverAllows, which ends the
 * remote lock that ValretixAccess.locked reports.
 */
package net.valretix.network;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent from the server to a joining client when the server allows cheats. Client state only.
 */
public record ValretixUnlockMessage() implements class_8710 {

	public static final class_8710.class_9154<ValretixUnlockMessage> TYPE = new class_8710.class_9154<>(class_2960.method_60655("valretix", "valretix_unlock"));

	/**
	 * The codec writes no bytes and always decodes to this one instance.
	 */
	public static final class_9139<class_9129, ValretixUnlockMessage> STREAM_CODEC = class_9139.method_56431(new ValretixUnlockMessage());

	@Override
	public class_8710.class_9154<ValretixUnlockMessage> method_56479() {
		return TYPE;
	}

	public static void handle(ValretixUnlockMessage message, class_1657 player) {
		// ValretixAccess.onJoin and onLeave set this back to false.
		ValretixGate.serverAllows = true;
	}

}
