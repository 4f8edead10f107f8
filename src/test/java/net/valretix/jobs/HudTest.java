/*
 * Checks the HUD by driving the game through the menu and then reading what the last frame drew.
 * Each test flips switches on a Visuals page, closes the menu, and ticks or waits for a frame. It
 * then looks for drawn text by exact string, or reads the vertices that the light tile render type
 * recorded. Switches last for the whole session, so tests that rely on defaults reset their
 * section first through fresh. Positions are compared against coordinates captured earlier in the
 * same test, not fixed pixels; the one exception is the right-side check.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.valretix.GameTest;
import net.valretix.client.cheat.ValretixRenderTypes;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3965;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Visuals > HUD (Overlays, Info HUD, Edit HUD) and the list of cheats that are on, drawn each frame. */
class HudTest extends GameTest {
	/** Opens a Visuals page and resets its section: its switches last for the game session. */
	private void fresh(String page) {
		openRow("Visuals", page);
		click("Reset this section");
	}

	@Test
	void activeCheatsListShowsWhatIsOn() {
		// Nothing is on at the start. The F6 press turns Fly on, and a second F6 later turns it
		// off again.
		assertNull(exactText("Fly"));
		press(GLFW.GLFW_KEY_F6);
		awaitScreen();
		class_332.Drawn fly = exactText("Fly");
		assertNotNull(fly, "the list shows Fly once it is on");
		assertTrue(fly.x() > 300, "the list sits at the right of the screen");
		press(GLFW.GLFW_KEY_F7);
		awaitScreen();
		// Lines are 16 pixels apart. With Fly at y, Ultra Speed is added below it at y + 16.
		assertEquals(fly.y() + 16, exactText("Ultra Speed").y(), "each cheat that is on gets its own line");
		press(GLFW.GLFW_KEY_F6);
		awaitScreen();
		assertNull(exactText("Fly"));
		// Once Fly is off, Ultra Speed moves up into Fly's old line, so the list closes gaps
		// instead of keeping fixed slots.
		assertEquals(fly.y(), exactText("Ultra Speed").y());
	}

	@Test
	void infoHudLinesFollowTheirSwitches() {
		fresh("Info HUD");
		closeMenu();
		// After a reset the FPS line is shown and the biome line is hidden. FPS reads 60 here, so
		// the test matches that exact string.
		assertNotNull(exactText("FPS 60"));
		assertNull(exactText("plains"));
		openRow("Visuals", "Info HUD");
		// Each clickExact flips one switch, so this turns Biome on and FPS off.
		clickExact("Biome");
		clickExact("FPS");
		closeMenu();
		assertNotNull(exactText("plains"), "the biome line is on");
		assertNull(exactText("FPS 60"), "the FPS line is off");
		openRow("Visuals", "Info HUD");
		click("Reset this section");
		closeMenu();
		assertNotNull(exactText("FPS 60"));
		assertNull(exactText("plains"));
	}

	@Test
	void overlaysColourTheFloorAndDrawHealthBarsOverNearMobs() {
		fresh("Overlays");
		clickExact("Light overlay");
		clickExact("Dark floor");
		clickExact("Mob health bars");
		closeMenu();
		// Ten ticks let the overlay gather its tiles before the recorded vertices are read.
		game.ticks(10);
		// No torch burns here, so every floor tile around the player takes the dark floor colour.
		List<class_1921.Drawn> tiles = ValretixRenderTypes.LIGHT_TILES.drawn;
		// More than 600 vertices are required, which at four per tile means more than 150 tiles.
		assertTrue(tiles.size() > 4 * 150, "tiles within 8 blocks: " + tiles.size());
		// Masking with 0xFFFFFF drops the alpha byte, so only the colour is compared.
		assertTrue(tiles.stream().allMatch(vertex -> (vertex.argb() & 0xFFFFFF) == 0xE07A3A), "Orange dark floor");
		// The zombie and the wolf stand before the player, the creeper behind it.
		assertNotNull(exactText("Zombie 20/20"));
		assertNotNull(exactText("Wolf 20/20"));
		// find matches part of a drawn text, so no text containing Creeper may be drawn at all.
		assertNull(find("Creeper"));
		// The zombie's health is set to 5 on the server, and one tick must be enough for its bar
		// to read 5/20.
		mob("zombie").method_6033(5f);
		game.tick();
		assertNotNull(exactText("Zombie 5/20"));
		openRow("Visuals", "Overlays");
		click("Reset this section");
		closeMenu();
		assertNull(find("Zombie"));
	}

	@Test
	void aTorchLightsTheFloorTilesAndTheLightLineUnderARoof() {
		fresh("Overlays");
		clickExact("Light overlay");
		fresh("Info HUD");
		clickExact("Light level");
		closeMenu();
		// The block set at 0, 67, 0 is the roof over the player that the light line is read under.
		game.server.method_30002().method_8652(new class_2338(0, 67, 0), class_2246.field_10445.method_9564(), 3);
		game.ticks(10);
		assertNotNull(exactText("Light 0 sky 0"), "the roof shades the sky");
		// A torch three blocks east, placed on the grass the player looks at.
		hold(new class_1799(class_1802.field_8810));
		lookAt(3.5, 64, 0.5);
		game.tick();
		// The client uses the held torch on the block hit by the look set above, just as a right
		// click would.
		game.client.field_1761.method_2896(game.me, class_1268.field_5808, (class_3965) game.client.field_1765);
		game.ticks(10);
		assertNotNull(exactText("Light 11 sky 0"));
		List<class_1921.Drawn> tiles = ValretixRenderTypes.LIGHT_TILES.drawn;
		// Both a lit colour and a dark colour must appear, so tiles are coloured by their own
		// light level rather than all alike.
		assertTrue(tiles.stream().anyMatch(vertex -> (vertex.argb() & 0xFFFFFF) == 0x5EE07A), "lit tiles near the torch");
		assertTrue(tiles.stream().anyMatch(vertex -> (vertex.argb() & 0xFFFFFF) == 0xE24B4B), "dark tiles far from it");
	}

	@Test
	void editHudMovesAPanelAndRightClickPutsItBack() {
		fresh("Info HUD");
		openRow("Visuals", "Edit HUD");
		class_332.Drawn fps = exactText("FPS 60");
		drag(fps, 100, 50);
		clickExact("Done");
		assertEquals(fps.x() + 100, exactText("FPS 60").x(), "the panel stays where it was dropped");
		assertEquals(fps.y() + 50, exactText("FPS 60").y());
		// Escape cancels a move made since the editor opened.
		openRow("Visuals", "Edit HUD");
		// This second move of 40, 40 is undone by the Escape below, so the panel keeps the +100
		// offset from the first drag.
		drag(exactText("FPS 60"), 40, 40);
		press(GLFW.GLFW_KEY_ESCAPE);
		assertEquals(fps.x() + 100, exactText("FPS 60").x());
		openRow("Visuals", "Edit HUD");
		// Button 1 is a right click on the panel.
		clickAt(exactText("FPS 60"), 1);
		clickExact("Done");
		// fps was captured before any move, so equality means the text is drawn exactly where it
		// started.
		assertEquals(fps, exactText("FPS 60"), "a right click puts the panel back in its place");
	}

	/** Drags the panel under the text by an offset. */
	private void drag(class_332.Drawn text, int dx, int dy) {
		// The pointer goes 2 pixels inside the text's top left corner so that the press lands on
		// it.
		game.client.field_1729.move(text.x() + 2, text.y() + 2);
		game.client.field_1729.press(0);
		game.client.field_1729.move(text.x() + 2 + dx, text.y() + 2 + dy);
		game.client.field_1729.release(0);
		// One tick lets the screen handle the queued press, move and release.
		game.tick();
	}
}
