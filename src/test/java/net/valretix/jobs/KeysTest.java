/*
 * Tests the Settings > Keys page by reading each row's key text, pressing keys, and checking the
 * flying flag and the binds file in the config folder. A row is found by the y of its label, and
 * its key side by an x beyond 300 on that line. clickSide clicks a fixed distance back from the
 * right end of the key side, which either flips the mode or resets the key. Binds outlive a test,
 * so the AfterEach hook puts every key back through the two-click confirm.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import net.valretix.GameTest;
import net.valretix.client.menu.ValretixWheelScreen;
import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Settings > Keys: rebinding, hold and toggle modes, clashes and reset; and the quick wheel. */
class KeysTest extends GameTest {
	/** The key side of a bind's row on the Keys page, such as "Toggle  F6". */
	private class_332.Drawn side(String bind) {
		int y = exactText(bind).y();
		// The first drawn text on the label's line to the right of x 300 is taken; a row with none
		// throws.
		return game.client.field_1773.lastFrame.texts.stream().filter(d -> d.y() == y && d.x() > 300).findFirst().orElseThrow();
	}

	/** Clicks a bind's row a number of pixels left of its right end: 10 flips the mode, 50 resets it. */
	private void clickSide(String bind, int fromRight) {
		class_332.Drawn side = side(bind);
		// Text is taken as 6 pixels per character. "Toggle  F6" has 10 characters, so its right
		// end is x + 60, and fromRight 10 clicks at x + 50.
		game.client.field_1729.move(side.x() + side.text().length() * 6 - fromRight, side.y() + 2);
		game.client.field_1729.press(0);
		game.client.field_1729.release(0);
		game.tick();
	}

	private String binds() throws IOException {
		return Files.readString(folder.resolve("config/valretix/v1/valretix-binds.txt"));
	}

	private boolean flying() {
		return game.player.method_31549().field_7478;
	}

	/** The binds live for the whole game session: each test leaves the shipped keys. */
	@AfterEach
	void shippedKeys() {
		openRow("Settings", "Keys");
		// The button is clicked only when it is shown; the confirm line is then clicked to finish
		// the reset.
		if (exactText("Reset all keys") != null)
			clickExact("Reset all keys");
		clickExact("> Click again to reset all keys");
		closeMenu();
	}

	@Test
	void reboundCheatAnswersOnlyItsNewKey() throws IOException {
		openRow("Settings", "Keys");
		clickExact("Fly");
		// "..." shows that the row is waiting for a key.
		assertEquals("...", side("Fly").text());
		press(GLFW.GLFW_KEY_O);
		assertEquals("Toggle  O", side("Fly").text());
		// Each line of the binds file holds a key code, a mode and a cheat; O is GLFW code 79.
		assertTrue(binds().contains("79 toggle fly"), binds());
		closeMenu();
		press(GLFW.GLFW_KEY_F6);
		assertFalse(flying(), "F6 is free now");
		press(GLFW.GLFW_KEY_O);
		assertTrue(flying());
	}

	@Test
	void takenKeyAsksAndSwapTradesTheKeys() throws IOException {
		openRow("Settings", "Keys");
		clickExact("Fly");
		press(GLFW.GLFW_KEY_G);
		assertNotNull(find("G is already on Jesus."));
		clickExact("Swap");
		assertEquals("Toggle  G", side("Fly").text());
		// After the swap, Jesus holds F6 (GLFW code 295), the key Fly gave up.
		assertTrue(binds().contains("295 toggle jesus"), binds());
		clickExact("Fly");
		press(GLFW.GLFW_KEY_ESCAPE);
		assertEquals("Toggle  G", side("Fly").text(), "Escape cancels the capture");
		closeMenu();
		press(GLFW.GLFW_KEY_G);
		assertTrue(flying());
		press(GLFW.GLFW_KEY_F6);
		assertTrue(data().method_68566("astroJesus", false));
	}

	@Test
	void holdModeKeepsTheCheatOnWhileTheKeyIsDown() {
		openRow("Settings", "Keys");
		// A click 10 pixels from the right end flips Toggle to Hold.
		clickSide("Fly", 10);
		assertEquals("Hold  F6", side("Fly").text());
		closeMenu();
		// The key is pressed without a release, so it stays down through the three ticks.
		game.client.field_1774.press(GLFW.GLFW_KEY_F6);
		game.ticks(3);
		assertTrue(flying(), "on while held");
		game.client.field_1774.release(GLFW.GLFW_KEY_F6);
		game.ticks(3);
		assertFalse(flying(), "off at the release");
	}

	@Test
	void resetPutsTheShippedKeyBack() {
		openRow("Settings", "Keys");
		clickExact("Fly");
		press(GLFW.GLFW_KEY_O);
		// A click 50 pixels from the end is the row's own reset, which undoes the rebind to O.
		clickSide("Fly", 50);
		assertEquals("Toggle  F6", side("Fly").text(), "the row's own reset");
		clickExact("Reset all keys");
		// After one click the button gives way to its confirm line, so its own label is no longer
		// drawn.
		assertNull(exactText("Reset all keys"), "one click only arms it");
	}

	@Test
	void tappedWheelStaysOpenAndRunsAStarredCheat() {
		// The stand-in keeps no GLFW key state, so the wheel key reads as let go at once: the
		// wheel is used in its tap mode, which the Settings switch turns on.
		openCategory("Settings");
		clickExact("Wheel: let go to pick");
		openCategory("Player");
		class_332.Drawn fly = exactText("Fly");
		game.client.field_1729.move(fly.x() + 2, fly.y() + 2);
		// A right click on a row stars it, and that puts Fly on the wheel.
		game.client.field_1729.press(1);
		game.client.field_1729.release(1);
		closeMenu();
		press(GLFW.GLFW_KEY_Y);
		// The introduction may appear the first time the wheel opens; Escape dismisses it.
		if (find("Introduction to the quick wheel") != null)
			press(GLFW.GLFW_KEY_ESCAPE);
		awaitScreen();
		assertTrue(game.client.field_1755 instanceof ValretixWheelScreen, "open after the key is let go");
		assertNotNull(find("Click or press 1-8"));
		assertNotNull(exactText("Fly"), "the star is on the wheel");
		// Key 1 picks the first slot, which holds the only starred cheat.
		press(GLFW.GLFW_KEY_1);
		awaitScreen();
		assertTrue(flying());
		assertNull(game.client.field_1755, "the wheel closes after a pick");
	}
}
