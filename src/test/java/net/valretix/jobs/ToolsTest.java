/*
 * Drives the Tools pages through the menu, reading results from player data, status effects, drawn
 * text and the files under config/valretix/v1. Tool settings such as Auto-enable rules and the
 * timer's end action last for the game session. Tests therefore switch a rule on only when
 * ValretixStudio says it is off, pick their own end action, and turn off what would disturb later
 * tests. tap scrolls to a row before clicking, and write finds a text box by the label drawn under
 * it. The stopwatch and timer tests sleep on the wall clock, because those tools run on real time.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.valretix.GameTest;
import net.valretix.client.menu.ValretixPresets;
import net.valretix.client.menu.ValretixStudio;
import net.valretix.client.menu.ValretixTimerAlert;
import net.valretix.client.menu.ValretixTodos;
import net.valretix.client.menu.ValretixTools;
import net.minecraft.class_1109;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_332;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Tools category: presets, auto-enable rules, stopwatch, timer, to-do lists and block notes. */
class ToolsTest extends GameTest {
	/** Opens the menu's Tools category and one of its pages. */
	private void tools(String page) {
		openCategory("Tools");
		// An Auto-enable rule's alert card is titled "Auto-enable" and lasts about two seconds.
		until(() -> game.client.field_1773.lastFrame.texts.stream().filter(drawn -> drawn.text().equals(page)).count() == 1, 5000);
		tap(page);
	}

	/** Clicks a row of the open page, scrolling down to it, and lets the screen it opens settle. */
	private void tap(String label) {
		// There are at most 40 wheel steps, each followed by a tick so the next frame is drawn
		// before find searches it again. If the label never shows, clickRow is still tried.
		for (int i = 0; i < 40 && find(label) == null; i++) {
			game.client.field_1729.scroll(-1);
			game.tick();
		}
		clickRow(label);
		awaitScreen();
	}

	/** Clicks the page's text box, the row above the text that starts with the label, clears it and types. */
	private void write(String below, String text) {
		// The last such text: the page is drawn over the HUD, whose timer line also starts "Timer ".
		class_332.Drawn drawn = null;
		for (class_332.Drawn each : game.client.field_1773.lastFrame.texts)
			if (each.text().contains(below))
				drawn = each;
		// The box lies 14 pixels above the label's text. Pressing and releasing button 0 there
		// focuses it.
		game.client.field_1729.move(drawn.x() + 4, drawn.y() - 14);
		game.client.field_1729.press(0);
		game.client.field_1729.release(0);
		// End followed by 48 backspaces empties the box whatever it held, because it holds no more
		// than 48 characters.
		press(GLFW.GLFW_KEY_END);
		// The box holds up to 48 characters.
		for (int i = 0; i < 48; i++)
			press(GLFW.GLFW_KEY_BACKSPACE);
		type(text);
	}

	/** Turns an Auto-enable rule on from its row; the rules last for the game session, so one that is on stays. */
	private void ruleOn(String key, String label) {
		// An unset flag counts as off, so the row is tapped.
		if (!ValretixStudio.flag(key, false))
			tap(label);
	}

	private String file(String name) throws IOException {
		Path path = folder.resolve("config/valretix/v1/" + name);
		// A missing file reads as an empty string, so the contains checks fail instead of
		// throwing.
		return Files.isRegularFile(path) ? Files.readString(path) : "";
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException error) {
			// The checked interruption is rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException(error);
		}
	}

	@Test
	void presetAppliesItsCheatsAndTheNextOneTakesThemBack() {
		tools("Presets");
		tap("Explorer");
		tap("Apply preset");
		game.ticks(3);
		assertTrue(game.player.method_6059(class_1294.field_5925), "night vision from Explorer");
		assertTrue(data().method_68566("astroSpeed", false), "speed from Explorer");
		// Applying None takes Explorer's night vision and speed back.
		tap("None");
		tap("Apply preset");
		game.ticks(3);
		assertFalse(game.player.method_6059(class_1294.field_5925));
		assertFalse(data().method_68566("astroSpeed", false));
	}

	@Test
	void savedPresetComesBackAndSwitchingPresetsLeavesHandMadeCheats() throws IOException {
		// Fly is switched on by key before the Presets page opens, so the preset saved as Sky
		// holds fly, as the file's Sky tab fly line shows.
		press(GLFW.GLFW_KEY_F6);
		tools("Presets");
		tap("Type a name, then Save");
		type("Sky");
		tap("Save my current cheats as new preset");
		assertTrue(file("valretix-presets.txt").contains("Sky\tfly"), file("valretix-presets.txt"));
		tap("Explorer");
		tap("Apply preset");
		// Applying Sky after Explorer removes Explorer's cheats but leaves fly on, since fly was
		// already on by hand.
		tap("Sky");
		tap("Apply preset");
		game.ticks(3);
		assertTrue(game.player.method_31549().field_7478, "fly was on by hand and stays");
		assertFalse(game.player.method_6059(class_1294.field_5925), "Explorer's night vision goes with it");
		assertFalse(data().method_68566("astroSpeed", false));
	}

	@Test
	void autoEnableTurnsNoDrownOnUnderWaterUndoTakesItBackAndAutoSwordDrawsTheSword() {
		tools("Auto-enable");
		ruleOn("tools.auto", "Master switch (rules can run)");
		ruleOn("tools.autoWater", "No-drown underwater");
		press(GLFW.GLFW_KEY_ESCAPE);
		game.ticks(20);
		assertFalse(data().method_68566("IsNoDrownEnabled", false), "dry land: the rule waits");
		// Water is set in the two blocks of the column at x 0, z 0 from y 64 up. Twenty ticks
		// later the rule must have switched No drown on.
		for (int y = 64; y < 66; y++)
			game.server.method_30002().method_8652(new class_2338(0, y, 0), class_2246.field_10382.method_9564(), 3);
		game.ticks(20);
		assertTrue(data().method_68566("IsNoDrownEnabled", false));
		// The water is removed before the undo, so the rule's condition no longer holds when the
		// undo runs.
		for (int y = 64; y < 66; y++)
			game.server.method_30002().method_8652(new class_2338(0, y, 0), class_2246.field_10124.method_9564(), 3);
		openMenu();
		tap("Undo last");
		game.ticks(20);
		assertFalse(data().method_68566("IsNoDrownEnabled", false));
		// After one undo the page reports that nothing is left to undo.
		assertNotNull(find("Nothing to undo"));
		ruleOn("tools.autoSword", "Auto sword when attacking");
		closeMenu();
		// Hotbar slot 1 gets one item and slot 2 the sword. A zombie is moved two blocks away, and
		// after twenty ticks slot 2 must be selected.
		game.player.method_31548().method_5447(1, new class_1799(class_1802.field_8403));
		game.player.method_31548().method_5447(2, new class_1799(class_1802.field_8091));
		mob("zombie").method_5814(0.5, 64, 2.5);
		game.ticks(20);
		assertEquals(2, game.player.method_31548().method_67532(), "the wooden sword, not the iron pickaxe");
		// The rule lasts for the session; off again, it leaves the next test's hotbar alone.
		ValretixStudio.setFlag("tools.autoSword", false);
	}

	@Test
	void autoEnableHoldsZeroFallDamageWhileGlidingAndUndoTurnsItOff() {
		tools("Auto-enable");
		ruleOn("tools.auto", "Master switch (rules can run)");
		ruleOn("tools.autoElytra", "No fall damage while gliding");
		press(GLFW.GLFW_KEY_ESCAPE);
		game.me.setGliding(true);
		game.ticks(20);
		// Zero Fall Damage is switched on while the client glides, and one undo must take it off
		// again.
		assertTrue(data().method_68566("astroFall", false), "Zero Fall Damage while gliding");
		openMenu();
		tap("Undo last");
		game.ticks(3);
		assertFalse(data().method_68566("astroFall", false), "undo turns the switch off");
	}

	@Test
	void stopwatchCountsLapsStopsAndResets() {
		tools("Stopwatch");
		tap("Start");
		// 300 ms of real time pass before the lap, so the stopped text sorts at or above 0:00.3.
		sleep(300);
		tap("Lap");
		tap("Stop");
		String stopped = find("Stopwatch ").text();
		assertTrue(stopped.compareTo("Stopwatch 0:00.3") >= 0, stopped);
		assertNotNull(find("1  0:00."), "the lap is listed");
		// After 200 more ms and a tick, the drawn time must be unchanged.
		sleep(200);
		game.tick();
		assertEquals(stopped, find("Stopwatch ").text(), "a stopped watch stands still");
		tap("Reset");
		assertEquals("Stopwatch 0:00.0", find("Stopwatch ").text());
		assertNull(find("1  0:00."));
	}

	@Test
	void timerEndsWithTheBellAndItsPopUp() {
		tools("Timer");
		// The timer's end action lasts for the game session: this test picks its own.
		tap(find("When it ends: ").text());
		tap("Bell and pop-up");
		// A length that is no time runs for a second; the pop-up says it on two lines.
		write("Timer ", "1 second to take the bread out");
		// The played sound list is cleared so that only this run's sounds are searched for the
		// bell.
		game.client.method_1483().played.clear();
		tap("Start");
		// until polls for up to 3000 ms for the pop-up screen to open.
		assertTrue(until(() -> game.client.field_1755 instanceof ValretixTimerAlert, 3000), "the pop-up shows");
		assertTrue(find("Timer finished: 1").y() < exactText("the bread out").y(), "the second line under the first");
		assertTrue(game.client.method_1483().played.stream().anyMatch(s -> ((class_1109) s).sound == class_3417.field_14793.comp_349()), "the bell");
		press(GLFW.GLFW_KEY_ENTER);
		// Enter closes the pop-up and returns to the Tools screen's timer section.
		assertEquals("timer", ((net.valretix.client.menu.ValretixToolsScreen) game.client.field_1755).section(), "back to the page");
	}

	@Test
	void timerEndsWithThePickedCheatOrPreset() {
		tools("Timer");
		tap(find("When it ends: ").text());
		tap("Fly");
		write("Timer ", "1");
		tap("The cheat: switches it");
		// The end action switches fly on, so running twice shows a second run leaves it on rather
		// than toggling it off.
		for (int run = 0; run < 2; run++) {
			tap("Start");
			sleep(1100);
			game.ticks(3);
			assertTrue(game.player.method_31549().field_7478, "\"turns it on\" leaves it on, run " + run);
		}
		// The row's label now names Fly, so it is tapped by that text to pick the Explorer preset.
		tap("When it ends: Fly  \u203a");
		tap("Explorer");
		tap("Start");
		sleep(1100);
		game.ticks(3);
		assertTrue(game.player.method_6059(class_1294.field_5925), "Explorer applied: night vision");
		assertTrue(data().method_68566("astroSpeed", false), "Explorer applied: speed");
	}

	@Test
	void todoListKeepsItemsAndTicks() throws IOException {
		tools("To-do");
		write("List 1", "Buy bread");
		tap("Add item");
		// The box is emptied so that Buy bread is drawn only as the list item, which the next tap
		// ticks.
		write("List 1", "");
		tap("Buy bread");
		// The file holds the list name after a hash and the ticked item after an x.
		assertEquals("#List 1\nx Buy bread\n", file("valretix-todos.txt"));
	}

	@Test
	void blockNoteShowsWhenLookingAtTheBlock() throws IOException {
		// The note is saved on the block the player looks at after this turn, which the file line
		// places at 0 63 0. Turning back with method_36457 of zero must hide the card again.
		game.me.method_36457(90f);
		game.tick();
		tools("Block notes");
		write("Save on the block I see", "Dig here");
		tap("Save on the block I see");
		assertTrue(file("valretix-notes.txt").contains("\t0\t63\t0\tDig here"), file("valretix-notes.txt"));
		press(GLFW.GLFW_KEY_ESCAPE);
		game.tick();
		assertNotNull(find("Dig here"), "the card over the block");
		game.me.method_36457(0f);
		game.tick();
		assertNull(find("Dig here"));
	}

	@Test
	void timerShowsItsSavedLengthAfterARestart() throws ReflectiveOperationException {
		// An earlier session saved a length and left the timer's HUD line on; the restarted tool
		// holds its default two minutes.
		ValretixStudio.setText("tools.timerLength", "1");
		ValretixStudio.setFlag("hud.timer", true);
		// The timer is stopped, and its length field is set back to 2:00 by reflection, as a
		// restart leaves it. The HUD line must still show the saved length.
		ValretixTools.timerStop();
		Field length = ValretixTools.class.getDeclaredField("length");
		length.setAccessible(true);
		length.set(null, "2:00");
		game.tick();
		assertNotNull(exactText("Timer 1"), "the HUD line shows the saved length");
	}

	@Test
	void presetsAndListsWithACharacterOutsideUtf8AreReadNotWrittenOver() throws IOException, ReflectiveOperationException {
		// "Caf\u00e9" saved in Latin-1 by another editor.
		Path v1 = folder.resolve("config/valretix/v1");
		// Writing as ISO-8859-1 makes the accented character invalid UTF-8. The forget calls drop
		// the cached copies so that the next pages read these files again.
		Files.write(v1.resolve("valretix-presets.txt"), "Caf\u00e9\tfly\t\n".getBytes(StandardCharsets.ISO_8859_1));
		Files.write(v1.resolve("valretix-todos.txt"), "#Caf\u00e9\no Buy bread\n".getBytes(StandardCharsets.ISO_8859_1));
		ValretixPresets.forget();
		forget(ValretixTodos.class, "BOARDS");
		tools("Presets");
		// The preset's tab fly line is still in the file after the page has read it.
		assertTrue(file("valretix-presets.txt").contains("\tfly\t"), "the saved preset is kept");
		tools("To-do");
		assertNotNull(find("Buy bread"), "the saved list is read");
		// The cached boards are cleared again so that later tests do not see the Latin-1 list.
		forget(ValretixTodos.class, "BOARDS");
	}
}
