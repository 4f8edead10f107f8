/*
 * Holds the two flags and two messages shared by ValretixAccess, ValretixServerLock and the unlock
 * packet. The flags are volatile, so a write on the thread that handles packets is seen by readers
 * on other threads. ValretixAccess clears both flags when a session starts or ends.
 */
package net.valretix.network;

/**
 * Shared state for the server-owner cheat lock. The server owner opts in by setting
 * allow-cheats=true in valretix-server.properties.
 */
public final class ValretixGate {

	/** Message for when cheats are locked on a remote server. */
	public static final String LOCK_TEXT = "Cheats are disabled on servers, refer to the Planet Minecraft page for more information";

	/** Disclaimer about using the mod on servers. */
	public static final String DISCLAIMER = "This mod is not intended for, and is not encouraged on, online or public servers. The author locked cheats there on purpose. Turning the lock off for a server you own is your decision. The author takes no responsibility for harm, bans, or anything that follows.";

	/** True once a server this session answered the handshake saying cheats may run. */
	public static volatile boolean serverAllows;

	/** True only while this session is locked by the server. */
	public static volatile boolean clientLocked;

	private ValretixGate() {
	}

}
