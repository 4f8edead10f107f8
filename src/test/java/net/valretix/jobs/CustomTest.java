/*
 * Runs the Custom cheats by typing each name into the menu search, clicking the exact match, and
 * checking the player a few ticks later. Titan and Tiny both set the value scale() reads, so
 * turning one on drops the other. Blind keeps putting blindness back while it is on.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.minecraft.class_1294;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

/** The Custom cheats, found through the menu's search: Ghost, Titan, Blind and Tiny. */
class CustomTest extends GameTest {
	/** Types the name into the menu's search and clicks the result. */
	private void run(String name) {
		// run() leaves the menu open after its click, so each call closes it before searching
		// again.
		closeMenu();
		openMenuPages();
		type(name.toLowerCase());
		awaitScreen();
		clickExact(name);
		// Three ticks let the cheat's change take effect before the checks.
		game.ticks(3);
	}

	private double scale() {
		return game.player.method_5996(class_5134.field_47760).method_6194();
	}

	@Test
	void ghostTurnsThePlayerInvisibleAndBack() {
		run("Ghost");
		assertTrue(game.player.method_5767());
		assertTrue(data().method_68566("HasGhostModeEnabled", false));
		run("Ghost");
		assertFalse(game.player.method_5767());
	}

	@Test
	void titanAndTinyTakeTurnsAndEachGoesBackToNormal() {
		run("Titan");
		// Titan sets the scale to 4, the maximum to 60, and the current value to that maximum.
		assertEquals(4.0, scale(), 1e-9);
		assertEquals(60f, game.player.method_6063());
		assertEquals(60f, game.player.method_6032(), "filled to the new maximum");
		run("Tiny");
		assertEquals(0.25, scale(), 1e-9, "Tiny drops Titan");
		assertFalse(data().method_68566("isTitanMode", false));
		// When Titan is dropped, the maximum goes back to 20.
		assertEquals(20f, game.player.method_6063());
		run("Tiny");
		// A second Tiny switches it off and the scale returns to 1.
		assertEquals(1.0, scale(), 1e-9);
	}

	@Test
	void blindnessComesBackUntilBlindIsOff() {
		run("Blind");
		assertTrue(game.player.method_6059(class_1294.field_5919));
		// The effect is removed directly, and 12 ticks give the cheat time to put it back.
		game.player.method_6016(class_1294.field_5919);
		game.ticks(12);
		assertTrue(game.player.method_6059(class_1294.field_5919), "a cleared blindness returns");
		run("Blind");
		// Once Blind is off, 12 ticks pass and no new blindness is added.
		game.ticks(12);
		assertFalse(game.player.method_6059(class_1294.field_5919));
	}
}
