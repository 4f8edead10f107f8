/*
 * Runs against a dedicated server whose properties allow cheats, with the tests forced into order.
 * The first test proves that nothing opens and that only the console can set an owner. The second
 * sets an owner and works through ranks, permissions and removing a player. After each step,
 * valretix-server.json is read straight from the folder to check what was saved.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import net.valretix.GameTest;
import net.valretix.client.xray.AstroXRay;
import net.minecraft.class_332;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

/**
 * Server Mode on a dedicated server whose owner allowed cheats: the console sets the owner once
 * (one server runs per test JVM, so the test without an owner goes first), then the owner hands
 * out ranks and permissions on Tools > Admin.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdminTest extends GameTest {
	@Override
	protected boolean dedicated() {
		return true;
	}

	@Override
	protected void beforeStart() throws IOException {
		// config/valretix/v1 already exists, because startGame creates it before calling
		// beforeStart.
		Files.writeString(folder.resolve("config/valretix/v1/valretix-server.properties"), "allow-cheats=true\n");
	}

	/** Types a command in the server console. */
	private void console(String command) {
		// Runs the command with game.server.method_3739() as its source, then gives three ticks
		// before the caller checks anything.
		game.server.method_3734().method_44252(game.server.method_3739(), command);
		game.ticks(3);
	}

	/** The text with the label on the line of the text that says exactly the name. */
	private class_332.Drawn onLine(String name, String label) {
		// orElseThrow fails the test when the name is not drawn. The label must match exactly and
		// sit on exactly that y.
		int y = game.client.field_1773.lastFrame.texts.stream().filter(d -> d.text().equals(name)).findFirst().orElseThrow().y();
		return game.client.field_1773.lastFrame.texts.stream().filter(d -> d.y() == y && d.text().equals(label)).findFirst().orElse(null);
	}

	private String ranks() throws IOException {
		return Files.readString(folder.resolve("config/valretix/v1/valretix-server.json"));
	}

	@Test
	@Order(1)
	void withoutAnOwnerNothingOpensAndOnlyTheConsoleCanSetOne() throws IOException {
		openMenu();
		assertNull(game.client.field_1755, "the menu stays shut");
		assertNotNull(awaitText("locked on this server"));
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		assertFalse(game.player.method_31549().field_7478, "no cheats either");
		press(GLFW.GLFW_KEY_F9);
		assertFalse(AstroXRay.isEnabled(), "nor a cheat of the client's own");
		assertNotNull(awaitText("Not allowed on this server."));
		// The same command sent from the player's own source must leave the owner unset.
		game.server.method_3734().method_44252(game.player.method_64396(), "valretix owner Player");
		console("valretix owner Nobody");
		assertTrue(ranks().contains("\"owner\": \"\""), "a player cannot claim it, nor a name that never joined: " + ranks());
		openMenu();
		assertNull(game.client.field_1755);
	}

	@Test
	@Order(2)
	void ownerGivesRanksAndPermissions() throws IOException {
		// The owner is set before any Bob exists, and the page must still report Owner for the
		// client's player afterwards.
		console("valretix owner Player");
		console("valretix owner Bob");
		console("valretix dummy Bob");
		openRow("Tools", "Admin");
		assertNotNull(find("Your rank: Owner."));
		assertNotNull(onLine("Bob", "No permissions"));
		// Each click on Bob's + raises him a step; three reach Co-owner, and the saved JSON then
		// holds 4.
		for (int i = 0; i < 3; i++) {
			class_332.Drawn plus = onLine("Bob", "+");
			clickAt(plus, 0);
			game.ticks(2);
		}
		assertNotNull(onLine("Bob", "Co-owner"));
		assertTrue(ranks().contains(": 4"), ranks());
		assertNull(onLine("Bob", "+"), "an owner gives ranks up to Co-owner");
		clickExact("Cheats");
		clickExact("No perms");
		// Scrolls one step per tick until Fly's line is at y 150 or above, so the row can be
		// clicked.
		while (onLine("Fly", "-").y() > 150) {
			game.client.field_1729.scroll(-1);
			game.tick();
		}
		clickExact("Fly");
		game.ticks(3);
		assertNotNull(onLine("Fly", "Allowed"));
		clickExact("Fly");
		game.ticks(3);
		assertNotNull(onLine("Fly", "Blocked"));
		assertTrue(ranks().contains("\"rank:1\": {\n      \"cheat:fly\": false"), ranks());
		// Removing the dummy must drop Bob from both the Ranks list and the saved JSON.
		console("valretix dummy remove Bob");
		while (find("Ranks").y() < 40) {
			game.client.field_1729.scroll(1);
			game.tick();
		}
		clickExact("Ranks");
		assertTrue(game.client.field_1773.lastFrame.texts.stream().noneMatch(d -> d.text().equals("Bob")), "Bob left the list");
		assertFalse(ranks().contains("Bob"), ranks());
	}
}
