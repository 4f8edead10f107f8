/*
 * Switches rows in the Staying alive section of the Player page, closing the menu afterwards. It
 * then sets damage, air, falls, health and hunger directly on game.player, and reads the results
 * on game.player or game.me a few ticks later. fall teleports the player to a height above y 64 at
 * x and z 0.5 and returns the health lost over 40 ticks. The Zero Fall Damage test compares that
 * loss with the row on and with it off.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.minecraft.class_1282;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Player page's Staying alive rows, switched from the menu. */
class SurvivalTest extends GameTest {
	/** Opens the menu on the Player page, clicks the rows and closes the menu. */
	private void rows(String... labels) {
		openMenu();
		clickExact("Player");
		awaitScreen();
		for (String label : labels)
			clickRow(label);
		press(GLFW.GLFW_KEY_ESCAPE);
	}

	/** Drops the player from a height and lets it land; the health lost. */
	private float fall(double height) {
		// Health is read before the teleport, so the result is only the loss from this one drop.
		float before = game.player.method_6032();
		game.player.method_5859(0.5, 64 + height, 0.5);
		game.ticks(40);
		return before - game.player.method_6032();
	}

	@Test
	void zeroFallDamageLandsUnhurtUntilSwitchedOff() {
		rows("Zero Fall Damage");
		assertEquals(0.0F, fall(16));
		rows("Zero Fall Damage");
		// Clicking the row again switches it off, and the same 16-block drop then costs 13 health.
		assertEquals(13.0F, fall(16));
	}

	@Test
	void noDrownKeepsTheAirUpAndStopsDrowning() {
		rows("No drown");
		game.player.method_5855(20);
		// Air is set to 20 and one tick passes, after which No drown must have put it back to 300.
		game.tick();
		assertEquals(300, game.player.method_5669());
		// A direct damage call with a new damage source must return false and leave health full.
		assertFalse(game.player.method_64397(game.player.method_51469(), new class_1282(class_8111.field_42342, null), 2.0F));
		assertEquals(20.0F, game.player.method_6032());
	}

	@Test
	void antiVoidBringsTheFallingPlayerBackToSolidGround() {
		rows("Anti-Void");
		game.ticks(2);
		// The player is teleported far below the ground. Two ticks later the client must be back
		// at y 64 over the same x.
		game.player.method_5859(0.5, -80, 0.5);
		game.ticks(2);
		assertEquals(64.0, game.me.method_23318(), 1e-9);
		assertEquals(0.5, game.me.method_23317(), 1e-9);
	}

	@Test
	void autoHealAndAutoFeedTopThePlayerUp() {
		rows("Auto-Heal", "Auto-Feed");
		// Health and food are lowered on game.player, and ten ticks later the client must show
		// both full.
		game.player.method_6033(4.0F);
		game.player.method_7344().method_7580(2);
		game.ticks(10);
		assertEquals(20.0F, game.me.method_6032());
		assertEquals(20, game.me.method_7344().method_7586());
	}

	@Test
	void armorUpAndInfiniteLuckRaiseTheStats() {
		rows("Armor up", "Infinite Luck");
		game.tick();
		assertEquals(20.0, game.me.method_5996(class_5134.field_23724).method_6194(), 1e-9);
		assertEquals(999.0, game.me.method_5996(class_5134.field_23726).method_6194(), 1e-9);
		// Armor up is also checked through its stored flag in data().
		assertTrue(data().method_68566("HasArmorUpEnabled", false));
	}
}
