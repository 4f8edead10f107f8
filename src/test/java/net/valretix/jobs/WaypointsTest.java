/*
 * Tests the waypoint page end to end. Saved points go to a text file per world and dimension, one
 * tab-separated line each. The tests read that file directly to see what was stored. They also
 * check the list and the HUD marker, the death and portal markers added as events happen, and the
 * timer taking the player back to a saved point.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.valretix.GameTest;
import net.valretix.platform.ValretixData;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** World > Waypoints: saving where the player stands, the list, going back there, and the markers. */
class WaypointsTest extends GameTest {
	/** Types the name into the page's name box (it keeps the focus after a save) and presses Enter. */
	private void save(String name) {
		// Clicks the box only while its placeholder shows; after a save the box keeps the focus,
		// so later saves type straight in.
		if (find("Name of your waypoint here:") != null)
			click("Name of your waypoint here:");
		type(name);
		press(GLFW.GLFW_KEY_ENTER);
	}

	/** Turns the wheel over the page until its end shows. */
	private void scrollDown() throws InterruptedException {
		game.client.field_1729.move(200, 150);
		for (int i = 0; i < 12; i++)
			game.client.field_1729.scroll(-1);
		// Fifteen ticks about 30 ms apart give the scrolled page real time and ticks before the
		// list is read.
		for (int i = 0; i < 15; i++) {
			Thread.sleep(30);
			game.tick();
		}
	}

	private boolean shown(String text) {
		return exactText(text) != null;
	}

	private Path file() {
		return folder.resolve("config/valretix/v1/waypoints/sp-world--minecraft_overworld.txt");
	}

	@Test
	void aSavedWaypointIsListedKeptAndMarkedOnTheHud() throws Exception {
		game.me.method_24203(2.5, 64, 3.5);
		game.tick();
		openRow("World", "Waypoints");
		save("Base");
		// Each line holds name, x, y, z and dimension, separated by tabs.
		assertTrue(Files.readString(file()).contains("Base\t2.5\t64.0\t3.5\tminecraft:overworld"));
		save("");
		clickExact("Show markers");
		assertTrue(ValretixData.of(game.me).method_68566("astroWaypoints", false));
		scrollDown();
		assertTrue(shown("Base"), "the saved list shows it");
		assertTrue(shown("Waypoint 1"), "an empty name gets a numbered one");

		closeMenu();
		// Ten blocks east, looking west: the marker is ahead with its distance.
		game.me.method_24203(12.5, 64, 3.5);
		game.me.method_36456(90);
		game.ticks(2);
		// From x 12.5 to the saved 2.5 is 10 blocks, hence the label Base 10m.
		assertTrue(shown("Base 10m"));
	}

	/** Turns the death and portal markers on, whatever an earlier game left the switch at. */
	private void markersOn() throws Exception {
		openRow("World", "Waypoints");
		clickExact("Death and portal markers");
		// The file's first line ends in a tab and 0 when the switch is off, so a second click
		// turns it back on.
		if (Files.readString(file()).lines().findFirst().orElseThrow().endsWith("\t0"))
			clickExact("Death and portal markers");
	}

	@Test
	void portalMarkersMarkWhereATripToAnotherDimensionLands() throws Exception {
		markersOn();
		// Nothing is marked in the first five seconds after joining.
		game.ticks(100);
		openRow("World", "Dimension Switch");
		clickExact("Nether");
		game.ticks(16);
		Path nether = folder.resolve("config/valretix/v1/waypoints/sp-world--minecraft_the_nether.txt");
		// The portal point goes to the Nether's own file; the file text is the failure message.
		assertTrue(Files.readString(nether).contains("Portal 1\t0.5\t"), Files.readString(nether));
		assertFalse(Files.readString(file()).contains("Portal"));
	}

	@Test
	void aDeathLeavesADeathMarkerWhereThePlayerDied() throws Exception {
		markersOn();
		game.ticks(100);
		game.me.method_24203(5.5, 64, -3.5);
		game.tick();
		openRow("Player", "Utility");
		clickRow("Kill myself");
		game.ticks(3);
		assertTrue(game.me.method_5805(), "respawned");
		assertTrue(Files.readString(file()).contains("Death 1\t5.5\t64.0\t-3.5\tminecraft:overworld"), Files.readString(file()));
	}

	@Test
	void theTimerCanTakeThePlayerBackToAWaypoint() throws Exception {
		openRow("World", "Waypoints");
		save("Spawn");
		closeMenu();
		game.me.method_24203(9.5, 64, -7.5);
		game.ticks(2);

		openRow("Tools", "Timer");
		click("When it ends:");
		awaitScreen();
		type("spawn");
		clickExact("Spawn");
		awaitScreen();
		click("2:00");
		press(GLFW.GLFW_KEY_END);
		// Eight backspaces after End clear the four characters of 2:00 with room to spare before 1
		// is typed.
		for (int i = 0; i < 8; i++)
			press(GLFW.GLFW_KEY_BACKSPACE);
		type("1");
		clickExact("Start");
		Thread.sleep(1100);
		game.ticks(2);
		// Expects x and z 0.5, where Spawn was saved, although the player had been moved to 9.5,
		// -7.5.
		assertEquals(0.5, game.player.method_23317(), 0.01);
		assertEquals(0.5, game.player.method_23321(), 0.01);
	}
}
