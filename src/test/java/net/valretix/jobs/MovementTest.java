/*
 * Switches rows in the Movement section of the Player page and checks both game.player and
 * game.me; the Jesus test's message names game.me as the client. The rows helper leaves the menu
 * open. Tests that move about close it through playAt, which also teleports and ticks once, then
 * hold keys through game.client.field_1774 and run ticks. Most checks compare attribute base
 * values, motion or positions with fixed numbers at tight tolerances, so a change in any tuned
 * value shows up here.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Player page's Movement rows, switched from the menu. */
class MovementTest extends GameTest {
	/** Opens the menu on the Player page and clicks the rows. */
	private void rows(String... labels) {
		openMenu();
		clickExact("Player");
		awaitScreen();
		for (String label : labels)
			clickRow(label);
		// Two ticks let a switch made in the menu reach the other side before a test reads either
		// player.
		game.ticks(2);
	}

	/** Closes the menu and puts the player at a place, as a teleport does. */
	private void playAt(double x, double y, double z) {
		// Escape comes first so that the keys pressed later go to the game and not to the menu.
		press(GLFW.GLFW_KEY_ESCAPE);
		game.player.method_5859(x, y, z);
		game.tick();
	}

	@Test
	void flyRowSwitchesFlightOnAndOff() {
		rows("Fly");
		assertTrue(game.player.method_31549().field_7478);
		assertTrue(game.me.method_31549().field_7478);
		// find searches the drawn text, so a non-null result means the Movement column's counter
		// reads 1 on. After the second click the same search must come back null.
		assertNotNull(find("1 on"), "the Movement column counts the switch");
		clickRow("Fly");
		game.ticks(2);
		assertFalse(game.me.method_31549().field_7478);
		assertNull(find("1 on"));
	}

	@Test
	void speedJumpAndStepRowsRaiseTheStatsAndPutThemBack() {
		// All three rows are switched in one menu visit. The raised base values are read on the
		// client, and after the rows are clicked off the values they return to are read on
		// game.player.
		rows("Ultra Speed", "Ultra Jump", "Step Up");
		assertEquals(5.0, game.me.method_5996(class_5134.field_23719).method_6194(), 1e-9);
		assertEquals(1.0, game.me.method_5996(class_5134.field_23728).method_6194(), 1e-9);
		assertEquals(1.25, game.me.method_5996(class_5134.field_47761).method_6194(), 1e-9);
		clickRow("Ultra Speed");
		clickRow("Ultra Jump");
		clickRow("Step Up");
		game.ticks(2);
		assertEquals(0.1, game.player.method_5996(class_5134.field_23719).method_6194(), 1e-9);
		assertEquals(0.42, game.player.method_5996(class_5134.field_23728).method_6194(), 1e-9);
		assertEquals(0.6, game.player.method_5996(class_5134.field_47761).method_6194(), 1e-9);
	}

	@Test
	void ultraSwimDrivesThePlayerThroughWater() {
		rows("Ultra Swim");
		// This spot is in water: the Jesus test stands on the surface just above y 63 at the same
		// x and z. The W press then starts the swim.
		playAt(-8.5, 63, 6.5);
		game.client.field_1774.press(GLFW.GLFW_KEY_W);
		game.tick();
		class_243 motion = game.me.method_18798();
		// Only horizontal speed is measured, as hypot of the x and z motion after one tick, so
		// vertical movement in the water leaves the check alone.
		assertEquals(0.264, Math.hypot(motion.field_1352, motion.field_1350), 1e-6);
	}

	@Test
	void jesusHoldsThePlayerOnTheWater() {
		rows("Jesus");
		// The switch is read from data() before the player is moved onto the water.
		assertTrue(data().method_68566("astroJesus", false));
		playAt(-8.5, 64, 6.5);
		game.ticks(12);
		// Twelve ticks let the player settle from y 64 onto the water. The height is checked on
		// game.player and game.me, and the two must agree.
		assertEquals(63 + 8 / 9.0, game.player.method_23318(), 1e-4);
		assertTrue(game.player.method_24828());
		assertEquals(63 + 8 / 9.0, game.me.method_23318(), 1e-4, "the client stands on the water too");
	}

	@Test
	void spiderClimbsTheWallThePlayerWalksInto() {
		rows("Spider");
		// The tree's trunk stands at x 6, z 6, five logs high; facing south, W walks into it.
		playAt(6.5, 64, 5.0);
		game.me.method_36456(0);
		game.client.field_1774.press(GLFW.GLFW_KEY_W);
		// After thirty ticks of walking into the trunk, the player must still be short of z 6 with
		// field_5976 set, and its height must have passed 66.
		game.ticks(30);
		assertTrue(game.me.method_23321() < 6 && game.me.field_5976, "the trunk stops the player");
		assertTrue(game.me.method_23318() > 66, "climbed to " + game.me.method_23318());
	}

	@Test
	void autoWalkHoldsForwardOnceTheMenuIsClosed() {
		rows("Auto-walk");
		// This is checked while the menu is still open: forward must not be held while a screen is
		// up.
		assertFalse(game.client.field_1690.field_1894.method_1434(), "no walking while the menu is open");
		press(GLFW.GLFW_KEY_ESCAPE);
		assertTrue(game.client.field_1690.field_1894.method_1434());
		// Once Escape closes the menu, the forward key reads as held and field_6250 on the client
		// is exactly 1.0.
		assertEquals(1.0F, game.me.field_6250);
	}

	@Test
	void autoSprintSprintsWhenThePlayerWalks() {
		rows("Auto-Sprint");
		press(GLFW.GLFW_KEY_ESCAPE);
		// With the menu closed but no key held there is no sprint. Sprint starts only after W is
		// pressed and one tick has passed.
		assertFalse(game.me.method_5624());
		game.client.field_1774.press(GLFW.GLFW_KEY_W);
		game.tick();
		assertTrue(game.me.method_5624());
	}

	@Test
	void elytraBoostSpeedsUpGlidingWhileJumpIsHeld() {
		rows("Elytra boost");
		// A high spot leaves room to glide. Gliding is forced on the client, and Space is held for
		// one tick, after which the z motion must pass 0.1.
		playAt(0.5, 80, 0.5);
		game.me.setGliding(true);
		game.client.field_1774.press(GLFW.GLFW_KEY_SPACE);
		game.tick();
		assertTrue(game.me.method_18798().field_1350 > 0.1, "pushed along the look direction");
	}

	@Test
	void noGravityRowKeepsThePlayerAfloat() {
		rows("No Gravity");
		// method_5740 is checked on game.player, and then the client's y must stay exactly at 70
		// through five ticks.
		assertTrue(game.player.method_5740());
		playAt(0.5, 70, 0.5);
		game.ticks(5);
		assertEquals(70, game.me.method_23318(), 1e-9);
	}

	@Test
	void noSlowdownLetsThePlayerThroughCobwebsAtFullSpeed() {
		// The cobweb's block state and this slowing vector are handed straight to method_5844, so
		// the slowdown is reached without walking into a web. With No slowdown on, the x motion
		// keeps its 0.4.
		class_243 slowed = new class_243(0.25, 0.05, 0.25);
		rows("No slowdown");
		game.me.method_18800(0.4, 0.0, 0.4);
		game.me.method_5844(class_2246.field_10343.method_9564(), slowed);
		assertEquals(0.4, game.me.method_18798().field_1352, 1e-9);
	}

	@Test
	void safeWalkStopsAtTheEdgeAndSpiderIsKeptOn() {
		rows("Safe Walk", "Spider");
		// Spider is checked in both the data() store and the client's ValretixData, and the column
		// counter must read 2 on.
		assertTrue(data().method_68566("astroSpider", false));
		assertTrue(net.valretix.platform.ValretixData.of(game.me).method_68566("astroSpider", false));
		assertNotNull(find("2 on"));
		// The ground ends at x 16; facing east, W walks the player to the edge and no further.
		playAt(15.5, 64, 0.5);
		game.me.method_36456(-90);
		game.client.field_1774.press(GLFW.GLFW_KEY_W);
		game.ticks(20);
		assertTrue(game.me.method_23317() < 16 && game.me.method_24828(), "kept on the block");
		// W is released before the menu reopens. Clicking Safe Walk again switches only it off,
		// and Spider stays on.
		game.client.field_1774.release(GLFW.GLFW_KEY_W);
		rows("Safe Walk");
		playAt(15.5, 64, 0.5);
		game.client.field_1774.press(GLFW.GLFW_KEY_W);
		game.ticks(20);
		// Without Safe Walk, the same walk from the same spot carries the player past x 16.
		assertTrue(game.me.method_23317() > 16, "walks off without it");
	}
}
