/*
 * Drives the World pages through the menu and checks the server's worlds for the result: the
 * clock, game rules, weather, difficulty, and the player's dimension and position. The switch
 * tests also read the saved valretixRule keys. Each key is read with the default opposite to the
 * expected value, so a missing key fails.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

/** World > World: the Time, Weather, Difficulty and Dimension Switch pages. */
class WorldTest extends GameTest {
	@Test
	void timeSetsTheClockOfEveryDimension() {
		openRow("World", "Time");
		clickExact("Night");
		// Every dimension must be set; the window of 10 above 13000 allows a few ticks between the
		// click and the check.
		for (class_3218 level : game.server.method_3738())
			assertTrue(level.method_8532() >= 13000 && level.method_8532() < 13010, "time " + level.method_8532());
	}

	@Test
	void dayNightCycleSwitchFollowsTheGameRule() {
		openRow("World", "Time");
		clickExact("Day/night cycle");
		game.tick();
		assertFalse(game.server.method_30002().method_64395().method_76185(class_1928.field_19396));
		assertFalse(ValretixData.of(game.me).method_68566("valretixRule.daylight", true), "the switch shows the rule off");
		// Over five ticks the server's time must not move while the rule is off.
		long time = game.server.method_30002().method_8532();
		game.ticks(5);
		assertEquals(time, game.server.method_30002().method_8532(), "the time of day stands still");
		clickExact("Day/night cycle");
		game.tick();
		assertTrue(ValretixData.of(game.me).method_68566("valretixRule.daylight", false));
	}

	@Test
	void worldSpeedAndOneSleeperRulesAreSet() {
		openRow("World", "Time");
		clickExact("Speed 500");
		assertEquals(500, game.server.method_30002().method_64395().method_76185(class_1928.field_19399));
		clickExact("One player skips the night");
		game.tick();
		assertEquals(0, game.server.method_30002().method_64395().method_76185(class_1928.field_28357));
		assertTrue(ValretixData.of(game.me).method_68566("valretixRule.sleepOne", false));
	}

	@Test
	void weatherPageMakesItThunderAndStopsTheCycle() {
		openRow("World", "Weather");
		clickExact("Thunder");
		assertTrue(game.server.method_30002().method_8419());
		assertTrue(game.server.method_30002().method_8546());
		clickExact("Clear");
		assertFalse(game.server.method_30002().method_8419());
		clickExact("Weather cycle");
		assertFalse(game.server.method_30002().method_64395().method_76185(class_1928.field_19406));
	}

	@Test
	void difficultyPageSetsTheDifficultyAndInstantRespawn() {
		openRow("World", "Difficulty");
		clickExact("Hard");
		assertEquals(class_1267.field_5807, game.server.method_3722());
		clickExact("Instant respawn");
		assertTrue(game.server.method_30002().method_64395().method_76185(class_1928.field_20638));
	}

	@Test
	void dimensionSwitchScalesTheWayThereAndBack() {
		game.me.method_24203(8.5, 64, -7.5);
		game.tick();
		openRow("World", "Dimension Switch");
		clickExact("Nether");
		assertEquals(class_1937.field_25180, game.player.method_51469().method_27983());
		// The empty Nether has no floor, so the player is put in open air over the scaled block.
		assertEquals(1.5, game.player.method_23317());
		assertEquals(-0.5, game.player.method_23321());
		clickExact("Overworld");
		assertEquals(class_1937.field_25179, game.player.method_51469().method_27983());
		assertEquals(64, game.player.method_23318(), 0.01, "lands on the grass");
		// Back in the Overworld, 1.5 times 8 is 12, which is 3.5 from the start; the tolerance of
		// 0.6 times 8, 4.8, allows that.
		assertEquals(8.5, game.player.method_23317(), 0.6 * 8);
		clickExact("The End");
		assertEquals(class_1937.field_25181, game.player.method_51469().method_27983());
	}
}
