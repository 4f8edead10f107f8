/*
 * Seeds the config folder before start with settings under the old astroguireborn names, plus a
 * to-do file already in v1 under its old name. A single test then checks the whole move. The old
 * files are copied into valretix/v1 under new names, kept as copies in valretix/imported and left
 * in place, and a version marker is written. A live client file is not overwritten. Later checks
 * show the imported key is the one that works and that a later change goes to v1 only.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.valretix.GameTest;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The settings move to valretix/v1 once, at their first use in a run, so the move and what
 * follows it are one story here.
 */
class SettingsFilesTest extends GameTest {
	private Path config, v1;

	/** Files an older version left in the config folder, beside the current client settings. */
	@Override
	protected void beforeStart() throws IOException {
		config = folder.resolve("config");
		v1 = config.resolve("valretix/v1");
		// The old bind file holds a single bind for fly.
		Files.writeString(config.resolve("astroguireborn-binds.txt"), "299 toggle fly\n");
		Files.writeString(config.resolve("astroguireborn-client.properties"), "asked=0\n");
		Files.createDirectories(config.resolve("astroguireborn-profiles"));
		Files.writeString(config.resolve("astroguireborn-profiles/index.properties"), "active=Default\n");
		// This file is already inside v1 under its old name, so the move also renames files in the
		// new folder.
		Files.writeString(v1.resolve("astroguireborn-todos.txt"), "Find diamonds\n");
	}

	@Test
	void oldSettingsAreImportedReadAndWrittenInTheNewFolder() throws IOException {
		assertEquals("299 toggle fly\n", Files.readString(v1.resolve("valretix-binds.txt")));
		assertEquals("299 toggle fly\n", Files.readString(config.resolve("valretix/imported/astroguireborn-binds.txt")));
		// The old file stays where it was after the copy.
		assertTrue(Files.exists(config.resolve("astroguireborn-binds.txt")));
		assertEquals("active=Default\n", Files.readString(v1.resolve("valretix-profiles/index.properties")));
		assertEquals("Find diamonds\n", Files.readString(v1.resolve("valretix-todos.txt")));
		assertEquals("1", Files.readString(v1.resolve("version.txt")).trim());
		// A live file is never replaced by an old one: the tour question stays answered.
		assertEquals("asked=1\n", Files.readString(v1.resolve("valretix-client.properties")));
		openMenu();
		// No welcome question appears, because the live asked=1 was kept.
		assertNull(find("Welcome to Valretix"));
		press(GLFW.GLFW_KEY_ESCAPE);

		// The imported key is the one that works.
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		// F6 leaves fly off while F10 switches it on, so the binds came from the imported file.
		assertFalse(game.player.method_31549().field_7478);
		press(GLFW.GLFW_KEY_F10);
		game.ticks(2);
		assertTrue(game.player.method_31549().field_7478);

		// A change is written to the new folder only.
		openRow("Settings", "Keys");
		// Reset all keys needs a second click to act. Afterwards v1 holds the reset bind for fly,
		// while the old file keeps the imported one.
		click("Reset all keys");
		click("Click again to reset all keys");
		assertTrue(Files.readString(v1.resolve("valretix-binds.txt")).contains("295 toggle fly"));
		assertEquals("299 toggle fly\n", Files.readString(config.resolve("astroguireborn-binds.txt")));
	}
}
