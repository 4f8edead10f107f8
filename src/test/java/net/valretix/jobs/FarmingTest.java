/*
 * Switches World > Farming cheats on from the menu and reads the wheat at x 8, 9 and 10 (y 64, z
 * 0) in the server world. grown() counts a block as ripe only when it is a class_2302 crop that
 * method_9825 accepts. harvest() breaks a block by aiming at it and clicking once.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;

/** World > Farming: Auto-replant and Instant crop growth on the stand-in's wheat field (8..10, 64, 0). */
class FarmingTest extends GameTest {
	@Test
	void instantGrowthGrowsTheCropsAroundThePlayer() {
		// Along x, the wheat centres are 5, 6 and 7 blocks from the player.
		game.player.method_5859(3.5, 64, 1.5);
		farming("Instant crop growth");
		game.ticks(10);
		assertTrue(grown(8));
		assertTrue(grown(9));
		assertFalse(grown(10), "more than 6 blocks away");
	}

	@Test
	void autoReplantPlantsAGrownCropAgainWithASeed() {
		game.player.method_5859(9.5, 64, 2.5);
		// Two seeds go in slot 5, so a replant leaves exactly one.
		game.player.method_31548().method_5447(5, new class_1799(class_1802.field_8317, 2));
		// Only the block at 8 is set ripe, which leaves the block at 9 as the unripe case
		// harvested later.
		game.server.method_30002().method_8652(new class_2338(8, 64, 0), ((class_2302) class_2246.field_10293).method_9828(7), 3);
		farming("Auto-replant");
		harvest(8);
		class_2680 replanted = game.server.method_30002().method_8320(new class_2338(8, 64, 0));
		// The replanted block must be wheat again and not yet ripe.
		assertTrue(replanted.method_27852(class_2246.field_10293) && !grown(8));
		assertEquals(1, game.player.method_31548().method_5438(5).method_7947(), "one seed used");
		harvest(9);
		// Breaking the unripe crop leaves an empty block and does not use the remaining seed.
		assertTrue(game.server.method_30002().method_8320(new class_2338(9, 64, 0)).method_26215(), "an unripe crop is not planted again");
		assertEquals(1, game.player.method_31548().method_5438(5).method_7947());
	}

	/** Turns a World > Farming entry on from the menu, then closes the menu. */
	private void farming(String label) {
		openMenuPages();
		clickExact("World");
		awaitScreen();
		clickRow(label);
		closeMenu();
	}

	/** The player breaks the wheat at x with a left click. */
	private void harvest(int x) {
		// Aiming at y 64.2, low in the block, puts the click on the wheat.
		lookAt(x + 0.5, 64.2, 0.5);
		game.client.field_1729.press(0);
		game.client.field_1729.release(0);
		game.tick();
	}

	private boolean grown(int x) {
		class_2680 state = game.server.method_30002().method_8320(new class_2338(x, 64, 0));
		return state.method_26204() instanceof class_2302 crop && crop.method_9825(state);
	}
}
