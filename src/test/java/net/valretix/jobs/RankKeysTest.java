/*
 * Starts a dedicated server whose config is seeded before start: cheats are allowed, and a ranks
 * file sets the player's rank and holds one entry the read cannot use. One test presses a cheat
 * key and expects a refusal message with the cheat still off. The other runs a console command
 * that could change ranks and expects the file to be left exactly as written. beforeStart must run
 * before the server starts, because the server reads these files when it starts.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

	/**
	 * The server owner allowed cheats; someone else owns the server and Player is a Moderator with no
	 * permissions. The owner wrote a name where a rank wants a player's id, so the read stops there.
	 */
	@Override
	protected void beforeStart() throws IOException {
		Path config = folder.resolve("config/valretix/v1");
		Files.writeString(config.resolve("valretix-server.properties"), "allow-cheats=true\n");
		// The player's id is the name-based UUID built from OfflinePlayer:Player, which is the id
		// the game gives an offline player of that name. The owner gets a random id, so Player is
		// never the owner.
		UUID player = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), owner = UUID.randomUUID();
		// The ranks map keys the player's id to 2, then uses Alex, a name and not an id, which is
		// where the read stops. The names map labels the owner's id as Owner.
		Files.writeString(ranks(), "{\"owner\": \"" + owner + "\", \"ranks\": {\"" + player + "\": 2, \"Alex\": 3}, \"names\": {\"" + owner + "\": \"Owner\"}}");
	}

	private Path ranks() {
		return folder.resolve("config/valretix/v1/valretix-server.json");
	}

	@Test
	void aKeyRefusesACheatTheRankMayNotUse() {
		press(GLFW.GLFW_KEY_F9);
		// The key press must not switch the X-ray on, and the refusal must be drawn on screen.
		assertFalse(AstroXRay.isEnabled());
		assertNotNull(awaitText("Not allowed on this server."));
	}

	@Test
	void aRanksFileThatCouldNotBeReadIsNotWrittenOver() throws IOException {
		// The file is read before the command so that the exact text can be compared afterwards.
		String written = Files.readString(ranks());
		// Three ticks give any save the command starts time to happen before the file is compared
		// with what was written.
		game.server.method_3734().method_44252(game.server.method_3739(), "valretix dummy Bob");
		game.ticks(3);
		assertEquals(written, Files.readString(ranks()));
	}
}
