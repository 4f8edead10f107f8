/*
 * Checks the prank page against the server world. A fake bolt must appear where the player stands,
 * and a fake explosion must leave the ground in place. Fire must reach only nearby mobs, and the
 * player's health must not change throughout.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.minecraft.class_1297;
import net.minecraft.class_1538;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** World > Trolling: the prank page. */
class TrollingTest extends GameTest {
	@Test
	void pranksLookRealButHarmOnlyMobsWithFire() {
		game.me.method_24203(0.5, 64, -2.5);
		game.tick();
		float health = game.player.method_6032();
		openRow("World", "Trolling");

		clickExact("Fake lightning");
		class_1538 bolt = null;
		// Keeps the last matching entity of the world; that bolt must be cosmetic and sit at the
		// player's x 0.5 and z -2.5.
		for (class_1297 entity : game.server.method_30002().entities())
			if (entity instanceof class_1538 lightning)
				bolt = lightning;
		assertTrue(bolt != null && bolt.isCosmetic(), "a harmless bolt strikes");
		assertEquals(0.5, bolt.method_23317());
		assertEquals(-2.5, bolt.method_23321());

		clickExact("Fake explosion");
		// The block under the player: x 0.5, y 64 and z -2.5 floor to 0, 63 (one below the feet)
		// and -3.
		assertEquals(class_2246.field_10219, game.server.method_30002().method_8320(new class_2338(0, 63, -3)).method_26204(), "the ground stays");

		clickExact("Set mobs on fire");
		assertTrue(mob("cow").method_5809());
		assertTrue(mob("wolf").method_5809());
		assertFalse(mob("zombie").method_5809(), "the zombie is more than 10 blocks away");
		assertFalse(game.player.method_5809(), "players do not burn");
		assertEquals(health, game.player.method_6032());
	}
}
