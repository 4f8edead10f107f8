/*
 * Goes through the Settings pages by clicking the drawn menu, then checks static state such as
 * AstroTheme.LIGHT and ValretixMode, stored player data, and files under config/valretix/v1. Many
 * of these values last for the whole game session, so tests begin with Reset this section. Profile
 * tests clear the profile book's cached names through freshProfileBook so that each one reads its
 * own game folder. The helpers chain: settings opens a page and dismisses the Theme warning, and
 * newProfile and switchTo then work on the Profiles page that settings leads to.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.valretix.GameTest;
import net.valretix.client.menu.AstroHubScreen;
import net.valretix.client.menu.ValretixFavs;
import net.valretix.client.menu.ValretixMode;
import net.valretix.client.menu.ValretixProfiles;
import net.valretix.client.theme.AstroTheme;
import net.valretix.platform.ValretixData;
import net.minecraft.class_332;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Settings category: theme, layout, favourites, cheat values, general, profiles and backup, and the guide. */
class SettingsTest extends GameTest {
	/** Opens one of the Settings pages from the menu. */
	private void settings(String page) {
		openRow("Settings", page);
		// The Theme page warns once about themes being new.
		if (find("Close") != null) {
			clickExact("Close");
			awaitScreen();
		}
	}

	private Path config(String name) {
		return folder.resolve("config/valretix/v1/" + name);
	}

	@Test
	void lightModeShowsAndItsSectionResets() {
		settings("Theme");
		// The look lasts for the game session (a profile may have left it light): start from the default.
		clickExact("Reset this section");
		// From the reset default, one click turns light mode on. A second reset must turn it off,
		// which shows the reset covers this row.
		clickExact("Light mode (works with every style)");
		assertTrue(AstroTheme.LIGHT, "the menu turns light");
		clickExact("Reset this section");
		assertFalse(AstroTheme.LIGHT);
	}

	@Test
	void sidePanelDocksTheMenuOnTheRight() {
		settings("Layout");
		clickExact("Menu size");
		// One click steps Menu size from Full to Side, as the row's label shows.
		assertNotNull(exactText("Side  \u203a"));
		closeMenu();
		openMenu();
		closeMenu();
		openMenuPages();
		// The VALRETIX title drawn past x 100 is taken as the menu docked on the right. After the
		// reset, the row reads Full again.
		assertTrue(find("VALRETIX").x() > 100, "docked right: " + find("VALRETIX"));
		settings("Layout");
		clickExact("Reset this section");
		assertNotNull(exactText("Full  \u203a"));
	}

	@Test
	void cheatValuesReachTheCheatsAndKeepTheShownReach() {
		// A cheat is switched on by F7 and Infinite Range from Combat before the values page is
		// opened, so the values set below act on cheats that are already running.
		press(GLFW.GLFW_KEY_F7);
		openCategory("Combat");
		clickRow("Infinite Range");
		game.ticks(3);
		settings("Cheat values");
		// The values last for the game session: the test starts from the page's defaults.
		clickExact("Reset this section");
		class_332.Drawn cps = exactText("Auto-clicker CPS");
		// The click lands at a fixed offset to the right of the label. From the reset default it
		// moves the CPS stored on the client to 11.
		clickAt(cps.x() + 188, cps.y() + 13, 0);
		assertEquals(11, ValretixData.of(game.me).method_68083("astroCps", 0));
		class_332.Drawn speed = exactText("Speed multiplier");
		clickAt(speed.x() + 375, speed.y() + 13, 0);
		game.ticks(3);
		// Three ticks let the new speed reach the server's data. The reach is then checked both as
		// drawn text and as the value that applies.
		assertEquals(10.0, data().method_68563("astroSpeedValue", 0), "speed tuned on the server");
		assertNotNull(exactText("256"), "the reach shown");
		assertEquals(256, data().method_68083("astroReachValue", 0), "the reach that applies");
	}

	@Test
	void valuesChosenWhileTheCheatsAreOffApplyWhenTheyAreSwitchedOn() {
		// Each value is stepped to its last stop, then one back.
		openCategory("Player");
		// Both values are set while their cheats are off. Only afterwards are they switched on,
		// Infinite Range by its row and Ultra Speed by F7 once the menu closes.
		for (int i = 0; i < 12; i++)
			clickOnRow("Ultra Speed", "\u203a");
		clickOnRow("Ultra Speed", "\u2039");
		openCategory("Combat");
		for (int i = 0; i < 12; i++)
			clickOnRow("Infinite Range", "\u203a");
		clickOnRow("Infinite Range", "\u2039");
		clickRow("Infinite Range");
		closeMenu();
		press(GLFW.GLFW_KEY_F7);
		game.ticks(3);
		assertEquals(8.0, game.player.method_5996(class_5134.field_23719).method_6194(), 1e-9, "8.0x");
		assertEquals(8.0, game.me.method_5996(class_5134.field_23719).method_6194(), 1e-9);
		// The reach attribute is checked on the server at the total the message gives.
		assertEquals(195, game.player.method_5996(class_5134.field_47759).method_6194(), "3 + 192 blocks");
	}

	@Test
	void starredCheatRunsFromFavourites() {
		openCategory("Player");
		class_332.Drawn fly = exactText("Fly");
		// Button 1 on the Fly row stars it. The Favourites page then lists Fly, and a plain click
		// there runs it.
		clickAt(fly, 1);
		settings("Favourites");
		clickExact("Fly");
		game.ticks(3);
		assertTrue(game.player.method_31549().field_7478, "fly from its star");
	}

	@Test
	void simpleModeHidesAdvancedRowsAndTheTourReplays() {
		settings("General");
		clickExact("Simple");
		openCategory("Player");
		assertNotNull(exactText("Fly"));
		// With Simple mode, the Player page still shows Fly but leaves Infinite Luck out.
		assertNull(exactText("Infinite Luck"), "Simple hides it");
		settings("General");
		clickRow("Replay the tour");
		awaitScreen();
		assertTrue(game.client.field_1755 instanceof AstroHubScreen);
		// Replaying the tour returns to the hub at its first step. Skip leads to the mode pick,
		// and Advanced brings the hidden row back.
		assertNotNull(find("Everything about you"), "the tour's first step");
		clickExact("Skip");
		awaitScreen();
		assertNotNull(find("How do you want to start?"), "then the mode pick");
		clickExact("Advanced");
		awaitScreen();
		assertNotNull(exactText("Infinite Luck"), "Advanced shows it again");
	}

	/**
	 * The profile book is read once a game session, from the folder of the game that first opened
	 * it. Each test's game has its own folder: the book is read afresh there, built-ins included.
	 */
	private static void freshProfileBook() throws ReflectiveOperationException {
		// GameTest's forget clears the cached NAMES through reflection, so the next use reads the
		// book from this test's folder.
		forget(ValretixProfiles.class, "NAMES");
	}

	/** Picks a profile on the Profiles page and switches to it. */
	private void switchTo(String profile) {
		// Profile rows are drawn as the name followed by an em dash, so the name and dash together
		// pick out the row.
		class_332.Drawn row = find(profile + " \u2014");
		clickAt(row, 0);
		clickExact("Switch to this profile");
	}

	@Test
	void profileSavesTheLookAndSwitchingLeavesTheBuiltInAsItWas() throws IOException, ReflectiveOperationException {
		freshProfileBook();
		newProfile("Night");
		// The active profile is marked with an asterisk before its name.
		assertNotNull(find("* Night"), "the new profile is active");
		switchTo("Builder");
		assertTrue(AstroTheme.LIGHT, "Builder is light");
		settings("Theme");
		// Light mode is turned off while Builder is active. Switching to Night and back must show
		// that this change was not saved into the built-in profile.
		clickExact("Light mode (works with every style)");
		assertFalse(AstroTheme.LIGHT);
		settings("Profiles & backup");
		clickRow("Profiles  \u203a");
		awaitScreen();
		switchTo("Night");
		assertFalse(AstroTheme.LIGHT, "Night's saved look");
		// The index file records Night as the active profile.
		assertTrue(Files.readString(config("valretix-profiles/index.properties")).contains("active=Night"));
		switchTo("Builder");
		assertTrue(AstroTheme.LIGHT, "a built-in profile is not saved over");
	}

	/** Opens the Profiles page and saves the current setup as a new profile. */
	private void newProfile(String name) {
		settings("Profiles & backup");
		clickRow("Profiles  \u203a");
		awaitScreen();
		clickExact("Type a profile name");
		type(name);
		clickExact("New profile from current setup");
	}

	@Test
	void switchingToAProfileSendsItsValuesToTheServer() throws ReflectiveOperationException {
		freshProfileBook();
		// The values last for the game session: start from the page's defaults (5.0x).
		settings("Cheat values");
		clickExact("Reset this section");
		newProfile("Slow");
		openCategory("Player");
		// Three steps up from the 5.0x default reach 10.0x. Fast is saved with that speed, while
		// Slow keeps the 5.0x it was made with.
		for (int i = 0; i < 3; i++)
			clickOnRow("Ultra Speed", "\u203a");
		assertNotNull(find("10.0x"));
		newProfile("Fast");
		switchTo("Slow");
		openCategory("Player");
		assertNotNull(find("5.0x"), "Slow's speed shown");
		// Clicking the row switches Ultra Speed on, so the server's speed shows which value the
		// switch to Slow sent.
		clickRow("Ultra Speed");
		game.ticks(3);
		assertEquals(5.0, game.player.method_5996(class_5134.field_23719).method_6194(), 1e-9, "the server's speed");
	}

	@Test
	void backupCopiesTheFilesAndResetWantsASecondClick() throws IOException {
		settings("Profiles & backup");
		clickExact("Back up settings now");
		try (Stream<Path> stamps = Files.list(folder.resolve("config/valretix-backup"))) {
			// Only the first entry listed under the backup folder is checked, and it must hold a
			// copy of the client properties.
			assertTrue(Files.isRegularFile(stamps.findFirst().orElseThrow().resolve("valretix-client.properties")));
		}
		clickExact("Reset everything");
		assertTrue(Files.readString(config("valretix-client.properties")).contains("asked=1"), "one click only arms it");
		clickExact("Click again to reset everything");
		// The second click writes the reset, and the first-run answer goes back to asked=0.
		assertTrue(Files.readString(config("valretix-client.properties")).contains("asked=0"));
		// The next menu asks the first-run question again; No thanks goes straight to the mode
		// pick, where Escape picks Advanced.
		closeMenu();
		openMenuPages();
		assertNotNull(find("Welcome to Valretix"));
		clickExact("No thanks");
		awaitScreen();
		// No thanks skips the tour's steps. Escape on the mode pick then leaves Advanced, and the
		// pick is closed.
		assertNull(find("step 1 out of 4"));
		press(GLFW.GLFW_KEY_ESCAPE);
		assertFalse(ValretixMode.simple());
		assertNull(find("How do you want to start?"));
	}

	@Test
	void modInformationShowsTheGuide() throws IOException {
		settings("Mod Information");
		String first;
		// The first line of the bundled tutorial.txt is read from the classpath, and it must begin
		// with the drawn heading that starts with Welcome to.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("tutorial.txt")) {
			first = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().findFirst().orElseThrow();
		}
		assertTrue(first.startsWith(find("Welcome to").text()), "read from tutorial.txt");
		clickAt(200, 120, 0);
		// Any click on the guide, here one at a fixed point, returns to the hub screen.
		assertTrue(game.client.field_1755 instanceof AstroHubScreen, "a click goes back");
	}

	@Test
	void profileNamedIndexKeepsTheBookForTheNextStart() throws ReflectiveOperationException {
		freshProfileBook();
		newProfile("Index");
		// The next start reads the book from its files again.
		freshProfileBook();
		settings("Profiles & backup");
		clickRow("Profiles  \u203a");
		awaitScreen();
		assertNotNull(find("* Index"), "the book still names Index, and it is active");
	}

	@Test
	void profileKeepsNoCheatsWhileItsCheatsSwitchIsOff() throws IOException, ReflectiveOperationException {
		freshProfileBook();
		// The profile cheats switch lasts for the session, so it is forced off whatever an earlier
		// test left it at.
		if (ValretixProfiles.saveCheats())
			ValretixProfiles.toggleCheats();
		press(GLFW.GLFW_KEY_F7);
		newProfile("Calm");
		List<String> calm = Files.readAllLines(config("valretix-profiles/calm.properties"));
		// F7 switched a cheat on before the save, yet the profile's cheats line is stored empty.
		assertTrue(calm.contains("cheats="), "Ultra Speed is not stored: " + calm);
	}

	@Test
	void aClickAboveTheFavouritesRunsNone() {
		openCategory("Player");
		clickAt(exactText("Ultra Speed"), 1);
		settings("Favourites");
		// The first favourite is looked up by name from ValretixFavs, and the click lands 10
		// pixels above its text. Fly, possibly starred by an earlier test, and Ultra Speed must
		// both stay off.
		class_332.Drawn first = exactText(ValretixFavs.entries().get(0).name);
		clickAt(first.x() + 100, first.y() - 10, 0);
		game.ticks(3);
		assertFalse(game.player.method_31549().field_7478, "Fly stays off");
		assertFalse(data().method_68566("astroSpeed", false), "Ultra Speed stays off");
	}

	@Test
	void aThemeRowScrolledBehindTheTitleTakesNoClick() {
		settings("Theme");
		clickExact("Reset this section");
		class_332.Drawn light = exactText("Light mode (works with every style)");
		// Five wheel steps of 12 pixels lift the row out of the list, behind the title.
		game.client.field_1729.move(light.x() + 100, light.y());
		for (int i = 0; i < 5; i++)
			game.client.field_1729.scroll(-1);
		game.tick();
		assertNull(exactText("Light mode (works with every style)"), "scrolled out of sight");
		// The click goes 60 pixels above the row's old place, five wheel steps of 12 each, plus 2
		// to land on the row as it now sits behind the title.
		clickAt(light.x() + 100, light.y() + 2 - 60, 0);
		assertFalse(AstroTheme.LIGHT, "the hidden row is left as it was");
	}
}
