/*
 * Tracks, on the client, whether the session is remote and whether the server has unlocked cheats.
 * onJoin and onLeave reset the shared flags in ValretixGate at the edges of a session, and the
 * unlock packet sets serverAllows in between. locked, packetsAllowed and tickLock read the two
 * values together. A server-address list file is kept on disk and created with the disclaimer on
 * first join.
 */
package net.valretix.network;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.valretix.config.ValretixStore;
import net.minecraft.class_310;
import net.minecraft.class_642;

/**
 * Decides whether client-side cheats are allowed to run. Only remote (multiplayer) play is
 * locked. Singleplayer and worlds the player hosts are never locked.
 */
public final class ValretixAccess {

	/**
	 * Set by onJoin for the whole session; true when integrated was false.
	 */
	private static boolean remote;
	/**
	 * Result of the address-list check for this session, cleared on join and leave.
	 */
	private static boolean listed;

	private ValretixAccess() {
	}

	/** Resets the session state. Call when the player leaves a world. */
	public static void onLeave() {
		remote = false;
		listed = false;
		ValretixGate.serverAllows = false;
		ValretixGate.clientLocked = false;
	}

	/**
	 * Records what kind of session this is. Call when the player joins a world.
	 * integrated is true on singleplayer and on worlds the player hosts. The cheat lock
	 * only ever applies to a remote server.
	 */
	public static void onJoin(boolean integrated) {
		// A remote session stays locked until the server sends the unlock packet.
		remote = !integrated;
		// Clearing here means an unlock handled before onJoin is lost, so onJoin must run before
		// the server's unlock packet is processed.
		ValretixGate.serverAllows = false;
		listed = false;
		if (remote)
			listed = addressAllowed();
		ensureAllowFile();
	}

	/** True only on a remote server, where cheats stay off until the server answers the handshake. */
	public static boolean locked() {
		return remote && !ValretixGate.serverAllows;
	}

	/**
	 * Whether outgoing cheat packets should be sent. On a remote server this requires the server
	 * to have answered the handshake with the allow packet.
	 */
	public static boolean packetsAllowed() {
		// Always the opposite of locked(): remote with serverAllows false gives locked true and
		// packetsAllowed false.
		return !remote || ValretixGate.serverAllows;
	}

	/** Refreshes the client lock from the latest join and handshake. */
	public static void tickLock() {
		// clientLocked is only a copy, so it stays stale until the next call after a join or
		// unlock.
		ValretixGate.clientLocked = locked();
	}

	/**
	 * True when the current server's address equals or starts with a line in
	 * valretix-allowed-servers.txt. Blank lines and lines starting with # are skipped.
	 */
	public static boolean addressAllowed() {
		class_310 client = class_310.method_1551();
		class_642 data = client == null ? null : client.method_1558();
		// No client, no current server entry or no address all count as not listed.
		if (data == null || data.field_3761 == null)
			return false;
		String address = data.field_3761.toLowerCase(Locale.ROOT).trim();
		Path path = ValretixStore.file("valretix-allowed-servers.txt");
		if (!Files.isRegularFile(path))
			return false;
		try {
			for (String line : Files.readAllLines(path)) {
				String allowed = line.trim().toLowerCase(Locale.ROOT);
				if (allowed.isEmpty() || allowed.startsWith("#"))
					continue;
				// startsWith also covers equality, and a line holding only a host also matches
				// that host with a port appended.
				if (address.equals(allowed) || address.startsWith(allowed))
					return true;
			}
		} catch (IOException ignored) {
		}
		return false;
	}

	/** Writes a starter file with the disclaimer so the player sees the terms on disk. */
	public static void ensureAllowFile() {
		Path path = ValretixStore.file("valretix-allowed-servers.txt");
		// An existing file is never overwritten, so lines the player adds survive every join.
		if (Files.exists(path))
			return;
		try {
			Files.createDirectories(path.getParent());
			ValretixStore.writeString(path, "# " + ValretixGate.DISCLAIMER + "\n" + "# One server address per line. This list does not unlock cheats. The server's allow-cheats switch does.\n");
		} catch (IOException ignored) {
		}
	}

}
