package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.valretix.GameTest;
import net.valretix.client.xray.AstroXRay;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Cheat keys on a dedicated server in Server Mode: a key runs no cheat that the player's rank may not use. */
class RankKeysTest extends GameTest {
	@Override
	protected boolean dedicated() {
		return true;
	}

	/** The server owner allowed cheats; someone else owns the server and Player is a Moderator with no permissions. */
	@Override
	protected void beforeStart() throws IOException {
		Path config = folder.resolve("config/valretix/v1");
		Files.writeString(config.resolve("valretix-server.properties"), "allow-cheats=true\n");
		UUID player = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
		Files.writeString(config.resolve("valretix-server.json"), "{\"owner\": \"" + UUID.randomUUID() + "\", \"ranks\": {\"" + player + "\": 2}}");
	}

	@Test
	void aKeyRefusesACheatTheRankMayNotUse() {
		press(GLFW.GLFW_KEY_F9);
		assertFalse(AstroXRay.isEnabled());
		assertNotNull(awaitText("Not allowed on this server."));
	}
}
