/*
 * Drives the first-run flow through the menu. With the client properties file removed, opening the
 * menu asks the tour question and then the start mode. Answering writes asked=1, so the next open
 * skips the question. One test covers everything because the answers stay in memory for the run.
 * It goes on to the one-time side-panel and theme prompts, which a later test would find already
 * answered.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.valretix.GameTest;
import net.valretix.client.menu.ValretixMode;
import net.valretix.client.menu.ValretixStudio;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The tour keeps its answer in memory for the whole run, as the game does, so the first-run
 * question, its answers and what follows them are one story here.
 */
class TourTest extends GameTest {
	private Path props;

	/** A fresh config: nobody has answered the tour question yet. */
	@Override
	protected void beforeStart() throws IOException {
		// Files.delete throws when the file is absent, so the file must exist at this point;
		// removing it is what brings the tour question back.
		props = folder.resolve("config/valretix/v1/valretix-client.properties");
		Files.delete(props);
	}

	@Test
	void theFirstMenuOpenAsksForTheTourThenTheMode() throws IOException {
		openMenu();
		assertNotNull(find("Welcome to Valretix"));
		click("Show me");
		assertNotNull(find("step 1 out of 4"));
		click("Continue");
		assertNotNull(find("step 2 out of 4"));
		click("Back");
		assertNotNull(find("step 1 out of 4"));
		// Three Continue clicks take step 1 through 2 and 3 to step 4.
		for (int i = 0; i < 3; i++)
			click("Continue");
		click("Finish");
		assertNotNull(find("How do you want to start?"));
		click("Simple");
		assertTrue(ValretixMode.simple());
		assertTrue(Files.readString(props).contains("asked=1"));
		press(GLFW.GLFW_KEY_ESCAPE);
		openMenu();
		assertNull(find("Welcome to Valretix"));

		// Picking the side panel size asks which side it goes on.
		page("Settings", "Layout");
		click("Menu size");
		assertNotNull(find("Panel side"));
		awaitScreen();
		clickExact("Left");
		// Left is stored as 1 under ui.dock; the default of 0 makes the check fail when nothing
		// was stored.
		assertEquals(1, ValretixStudio.num("ui.dock", 0));
		assertNull(find("Panel side"));
		// The theme page warns once, in the same card.
		clickExact("Back");
		page("Settings", "Theme");
		assertNotNull(find("The themes feature is a very early"));
		click("Close");
		clickExact("Back");
		page("Settings", "Theme");
		assertNull(find("The themes feature is a very early"));
	}

	/** Opens a page's row from the menu's tab bar. */
	private void page(String tab, String row) {
		if (game.client.field_1755 == null)
			openMenu();
		// Pages the tab bar with > until the tab is on screen, so tabs past the first screen of
		// tabs are reached too.
		while (find(tab) == null)
			clickExact(">");
		clickExact(tab);
		awaitScreen();
		clickRow(row);
		awaitScreen();
	}
}
