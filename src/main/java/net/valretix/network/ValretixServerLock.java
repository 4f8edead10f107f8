/*
 * Reads the owner's allow-cheats switch from a properties file and creates the file with the
 * disclaimer and allow-cheats=false when it is missing. allowCheats caches its answer for five
 * seconds. login uses it to send the unlock packet to players joining a dedicated server.
 */
package net.valretix.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.valretix.config.ValretixStore;
import net.valretix.platform.ValretixNet;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

/**
 * Reads the server-owner cheat lock from valretix-server.properties. The file lives next to the
 * other Valretix config. allow-cheats decides whether this server may run cheats, and it defaults
 * to false so a server never opts in by accident.
 */
public final class ValretixServerLock {

	/**
	 * Last parsed value, returned while checkedAt is less than five seconds old.
	 */
	private static volatile boolean cached;
	/**
	 * Starts at 0, so the first call always reads the file.
	 */
	private static volatile long checkedAt;

	private ValretixServerLock() {
	}

	/** Reads allow-cheats. Cached for a few seconds so it is cheap. */
	public static boolean allowCheats() {
		long now = System.currentTimeMillis();
		// For example, after a read at 10000 ms, calls up to 14999 return cached and the call at
		// 15000 reads again.
		if (now - checkedAt < 5000L)
			return cached;
		ensure();
		Properties properties = new Properties();
		boolean allow;
		try (BufferedReader reader = Files.newBufferedReader(path())) {
			properties.load(reader);
			// Only a case-insensitive "true" enables cheats: "TRUE" passes, while "yes" or "1" do
			// not.
			allow = "true".equalsIgnoreCase(properties.getProperty("allow-cheats", "false"));
		} catch (IOException ignored) {
			// An unreadable file counts as false, and that false is also cached for five seconds.
			allow = false;
		}
		cached = allow;
		checkedAt = now;
		return allow;
	}

	/**
	 * Unlocks a joining client when allow-cheats is true. A stock server stays locked, and a
	 * non-dedicated server sends nothing.
	 */
	public static void login(class_1657 eventPlayer) {
		ensure();
		if (eventPlayer instanceof class_3222 player) {
			// Returns only when the server is known and not dedicated; a null server falls through
			// to the allow check.
			if (player.method_51469().method_8503() != null && !player.method_51469().method_8503().method_3816())
				return;
			if (allowCheats())
				ValretixNet.toPlayer(player, new ValretixUnlockMessage());
		}
	}

	/** Writes the default file with the disclaimer. Safe to call every time. */
	private static void ensure() {
		Path path = path();
		// The existence check keeps the owner's edits on every later call.
		if (Files.exists(path))
			return;
		try {
			Files.createDirectories(path.getParent());
			ValretixStore.writeString(path, "# " + ValretixGate.DISCLAIMER + "\n" + "# Leave allow-cheats=false unless this is a server you own and you accept the risk.\n"
					+ "allow-cheats=false\n");
		} catch (IOException ignored) {
		}
	}

	private static Path path() {
		return ValretixStore.file("valretix-server.properties");
	}

}
