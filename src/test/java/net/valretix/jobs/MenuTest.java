/*
 * Drives the hub menu with its key, clicks and typed search, then checks drawn texts, the open
 * screen and player flags. Each test opens the menu itself and checks the result straight after
 * acting.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.valretix.client.menu.AstroHubScreen;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The menu itself: its key, pages, search, stars and home page. */
class MenuTest extends GameTest {
	@Test
	void menuKeyOpensTheHubOnItsPagesAndClosesIt() {
		openMenu();
		assertInstanceOf(AstroHubScreen.class, game.client.field_1755);
		for (String page : new String[] {"Home", "Player", "Combat", "World", "Visuals"})
			assertNotNull(exactText(page), page);
		clickExact("Combat");
		assertNotNull(exactText("FIGHTING"));
		// K closes the hub it opened.
		press(GLFW.GLFW_KEY_K);
		assertNull(game.client.field_1755);
	}

	@Test
	void searchFindsAnEntryByNameAndEnterSwitchesTheFirst() {
		openMenu();
		type("jump");
		game.tick();
		assertNotNull(find("results. Enter switches the first."));
		// The same x as the PLAYER heading means the result is listed under that page.
		assertEquals(exactText("PLAYER").x(), exactText("Ultra Jump").x(), "listed under its page");
		press(GLFW.GLFW_KEY_ENTER);
		game.tick();
		assertTrue(data().method_68566("astroJump", false));
	}

	@Test
	void searchWithNoMatchSaysSoAndEscapeClearsTheQueryFirst() {
		openMenu();
		type("zzz");
		game.tick();
		assertNotNull(exactText("No Results For \"zzz\"."));
		// The first Escape clears only the query; the menu stays open.
		press(GLFW.GLFW_KEY_ESCAPE);
		assertInstanceOf(AstroHubScreen.class, game.client.field_1755, "the menu stays open");
		assertNull(find("No Results For"), "the query is gone");
		// With the query cleared there is no first result, so Enter leaves jump off.
		press(GLFW.GLFW_KEY_ENTER);
		assertFalse(data().method_68566("astroJump", false));
	}

	@Test
	void aStarredRowIsOnTheHomePageAndWorksFromThere() {
		openMenu();
		clickExact("Player");
		awaitScreen();
		// A right click stars Fly.
		clickAt(exactText("Fly"), 1);
		clickExact("Home");
		awaitScreen();
		// The hint shown on an empty home page goes away once a row is starred.
		assertNull(find("Point at a row and press Star"));
		clickExact("Fly");
		game.tick();
		assertTrue(game.player.method_31549().field_7478);
	}

	@Test
	void homePageShowsTheCheatsThatAreOn() {
		openMenu();
		clickExact("Home");
		awaitScreen();
		assertNotNull(exactText("No cheats are on."));
		clickExact("Player");
		awaitScreen();
		clickRow("Ultra Speed");
		clickExact("Home");
		awaitScreen();
		assertNull(exactText("No cheats are on."));
		// A cheat that is on is drawn in the ON NOW column, at that heading's x.
		assertTrue(game.client.field_1773.lastFrame.texts.stream()
				.anyMatch(drawn -> drawn.text().equals("Ultra Speed") && drawn.x() == exactText("ON NOW").x()));
	}
}
