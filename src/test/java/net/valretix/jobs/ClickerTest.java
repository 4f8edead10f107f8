/*
 * Drives the Auto-Clicker through the Combat page and the menu search, then counts the hits on a
 * zombie while the left button is held. Each hit takes 1 from the zombie's starting 20, so the
 * drop from 20 is the hit count. hold() sleeps 50 ms per tick, so wall-clock time roughly matches
 * the CPS. The chosen speed is read from the row label, from ValretixData, and after a restart
 * from AstroClicker.cps.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;
import net.valretix.GameTest;
import net.valretix.client.cheat.AstroClicker;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1309;

import org.junit.jupiter.api.Test;

/** Combat > Auto-clicker: the switch, its CPS stepper and the CPS - and CPS + entries. */
class ClickerTest extends GameTest {
	@Test
	void autoClickerHitsAtTheChosenRateWhileTheButtonIsHeld() {
		class_1309 zombie = mob("zombie");
		// Puts the zombie two blocks in front of the player, and the aim below is one block above
		// its feet.
		zombie.method_5814(0.5, 64, 2.5);
		combat();
		// No attack cooldown is switched on first, so cooldown does not cap how often a click
		// lands.
		clickRow("No attack cooldown");
		clickExact("Auto-Clicker");
		lowestCps();
		assertEquals("1 CPS", onRow("Auto-Clicker", "CPS").text(), "stops at 1");
		closeMenu();
		lookAt(0.5, 65, 2.5);
		double seconds = hold(20);
		float hits = 20.0F - zombie.method_6032();
		// At 1 CPS over about one second, the bound allows at least one hit and at most two more
		// than the measured seconds.
		assertTrue(hits >= 1 && hits <= seconds + 2, hits + " hits in " + seconds + " s");

		combat();
		// Twenty steps from 1 are more than the 19 needed, so the assert shows the value stops at
		// 20.
		for (int i = 0; i < 20; i++)
			clickOnRow("Auto-Clicker", "›");
		assertEquals("20 CPS", onRow("Auto-Clicker", "CPS").text(), "stops at 20");
		closeMenu();
		float before = zombie.method_6032();
		hold(20);
		// 20 ticks at 20 CPS must land on at least half of the ticks.
		assertTrue(before - zombie.method_6032() >= 10, "20 CPS hits on most ticks");
	}

	@Test
	void cpsButtonsStepTheClickerSpeed() {
		combat();
		lowestCps();
		closeMenu();
		openMenuPages();
		type("cps");
		clickExact("CPS +");
		// One CPS + from the lowest stop of 1 stores 2 under astroCps.
		assertEquals(2, ValretixData.of(game.me).method_68083("astroCps", 0));
		closeMenu();
		combat();
		assertEquals("2 CPS", onRow("Auto-Clicker", "CPS").text(), "the row shows the new speed");
		closeMenu();
	}

	@Test
	void theChosenCpsLastsThroughARestart() {
		combat();
		lowestCps();
		for (int i = 0; i < 3; i++)
			clickOnRow("Auto-Clicker", "\u203a");
		closeMenu();
		game.leave();
		// A new game started on the same folder reads back what the old one saved.
		game = Game.start(folder, false);
		game.ticks(2);
		// The lowest stop of 1 plus three › steps gives 4.
		assertEquals(4, AstroClicker.cps(game.me));
		combat();
		assertEquals("4 CPS", onRow("Auto-Clicker", "CPS").text());
	}

	/** Steps the Auto-Clicker row's CPS down to its lowest stop: the speed lasts for the game session. */
	private void lowestCps() {
		// Twenty ‹ steps reach 1 from any value up to 20.
		for (int i = 0; i < 20; i++)
			clickOnRow("Auto-Clicker", "\u2039");
	}

	/** Opens the menu on the Combat page. */
	private void combat() {
		openMenuPages();
		clickExact("Combat");
		awaitScreen();
	}

	/** Holds the left button on what the player looks at for some ticks of 50 ms; the seconds it took. */
	private double hold(int ticks) {
		// The start time is taken before the press, so the sleeps and ticks all count toward the
		// returned seconds.
		long start = System.nanoTime();
		game.client.field_1729.press(0);
		for (int i = 0; i < ticks; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps ticking, so a held press is still
				// released.
				Thread.currentThread().interrupt();
			}
			game.tick();
		}
		game.client.field_1729.release(0);
		// One more tick after the release lets the game handle it before the method returns.
		game.tick();
		return (System.nanoTime() - start) / 1e9;
	}
}
