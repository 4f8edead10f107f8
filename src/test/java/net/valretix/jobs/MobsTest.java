/*
 * Drives the World > Mobs pages through the menu helpers inherited from GameTest, then checks the
 * server's world, not the client's view. summon repeats the search-and-click flow once for each
 * name, and count walks every entity of the server world, so each assertion reads live state. The
 * Mob Control and Auto kill tests also rely on a wolf, zombie, creeper and cow that are already in
 * the test world. Each of those tests teleports the client player to a fixed spot, and that spot
 * decides which of the mobs are in reach.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.minecraft.class_1309;
import net.minecraft.class_1321;

import org.junit.jupiter.api.Test;

/** World > Mobs: Summon, Mob Control, Kill Wither and Kill Dragon. */
class MobsTest extends GameTest {
	/** Summons each mob from the Summon page's search, and closes the menu. */
	private void summon(String... names) {
		// Escape at the end of each pass closes the menu, so every name reopens the Summon page.
		// The search is typed in lower case, and the row is then clicked by its exact, capitalised
		// label.
		for (String name : names) {
			openRow("World", "Summon");
			type(name.toLowerCase());
			clickExact(name);
			press(org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE);
		}
	}

	/** How many living mobs with the entity id are in the world. */
	private int count(String id) {
		// Entities that fail method_5805 are skipped. The registry id text is compared with
		// equals, so callers pass bare ids such as wither or ender_dragon, and an id that matches
		// nothing gives zero.
		int count = 0;
		for (net.minecraft.class_1297 entity : game.server.method_30002().entities())
			if (entity.method_5805() && net.minecraft.class_7923.field_41177.method_10221(entity.method_5864()).method_12832().equals(id))
				count++;
		return count;
	}

	private boolean alive(String id) {
		return count(id) > 0;
	}

	@Test
	void summonPutsTheSearchedMobBesideThePlayer() {
		summon("Wither");
		class_1309 wither = mob("wither");
		// The summoned wither must be less than one unit from the player by method_5739, which is
		// the bound this test uses for beside.
		assertTrue(wither.method_5739(game.player) < 1);
	}

	@Test
	void killWitherAndKillDragonEachRemoveOnlyTheirBoss() {
		summon("Wither", "Ender dragon");
		// Kill Wither acts as soon as its row is opened, and Kill Dragon is then clicked on the
		// same page. The dragon is checked alive in between, which proves the first row removed
		// only its own boss.
		openRow("World", "Kill Wither");
		assertFalse(alive("wither"));
		assertTrue(alive("ender_dragon"));
		clickRow("Kill Dragon");
		assertFalse(alive("ender_dragon"));
	}

	@Test
	void mobControlTamesAndKillsTheMobsBesideThePlayer() {
		// This spot sets what Mob Control can reach: the wolf two blocks away and a zombie, but
		// not the creeper. The tick lets the teleport land before the summon.
		game.me.method_24203(-3.5, 64, 4.5);
		game.tick();
		summon("Zombie");
		openRow("World", "Mob Control");
		clickExact("Tame");
		assertTrue(((class_1321) mob("wolf")).method_6181(), "the wolf 2 blocks away is tamed");
		clickExact("Kill");
		// Two zombies exist before the kill, the summoned one and the world's own, so exactly one
		// left shows the kill reached one and not the other.
		assertEquals(1, count("zombie"), "only the zombie beside the player is killed");
		assertTrue(alive("creeper"), "the creeper out of reach is left");
		assertTrue(alive("cow"), "animals are left");
	}

	@Test
	void autoKillTakesHostilesAndOnlyWithAlsoAnimalsTheWildAnimals() {
		// Tame runs before Auto kill so that the wolf counts as the player's own when Also animals
		// later widens the targets.
		game.me.method_24203(-1.5, 64, 0.5);
		game.tick();
		openRow("World", "Mob Control");
		clickExact("Tame");
		clickExact("Auto kill");
		// Six ticks give Auto kill time to act on every target in range before the checks read the
		// world.
		game.ticks(6);
		assertFalse(alive("creeper"));
		assertFalse(alive("zombie"));
		assertTrue(alive("cow"));
		clickExact("Also animals");
		game.ticks(6);
		// With Also animals on, the wild cow goes, while the tamed wolf must survive.
		assertFalse(alive("cow"));
		assertTrue(alive("wolf"), "a tamed wolf is the player's own");
	}
}
