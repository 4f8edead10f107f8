/*
 * Tests the ESP cheats by counting the vertices in ValretixRenderTypes.ESP_LINES.drawn for each
 * colour. Each outline box is 24 vertices and each tracer is 2. Colours are rebuilt from the same
 * float components the ESP uses. World positions come from adding camera() back to the relative
 * vertices. Options are set through the Visuals and Targets pages, and the saved values are read
 * from data() and ValretixData.of(game.me).
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.valretix.GameTest;
import net.valretix.client.cheat.ValretixRenderTypes;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/**
 * Visuals > Omniscience: Entity ESP, Item ESP, Tracers, Chest ESP, Spawner finder, Trajectories,
 * Highlight Mobs and the Targets page. The stand-in draws nothing, so the tests read the lines the
 * ESP hands to its render layer in each frame.
 */
class EspTest extends GameTest {
	/** A box is twelve lines of two vertices. */
	private static final int BOX = 24;

	/** The vertices of the ESP's last pass with the colour, alpha left out. */
	private List<class_1921.Drawn> drawn(int rgb) {
		// Masking with 0xFFFFFF drops the alpha, so a colour matches whatever its transparency.
		return ValretixRenderTypes.ESP_LINES.drawn.stream().filter(v -> (v.argb() & 0xFFFFFF) == rgb).toList();
	}

	private static int rgb(float r, float g, float b) {
		// Each component is truncated, not rounded, to match the ESP. For example, rgb(1f, 0.22f,
		// 0.22f) gives 255, 56 and 56, since 0.22 times 255 is 56.1.
		return (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
	}

	private static class_1792 item(String id) {
		// An unknown id throws, so a typo fails the test at once.
		return class_7923.field_41178.method_17966(class_2960.method_60656(id)).orElseThrow();
	}

	private boolean alive(String id) {
		// Only living entities in the server world count, and only the id's path is compared, so
		// the namespace is ignored.
		for (class_1297 entity : game.server.method_30002().entities())
			if (entity.method_5805() && class_7923.field_41177.method_10221(entity.method_5864()).method_12832().equals(id))
				return true;
		return false;
	}

	/** The camera's place in the last frame; drawn vertices are relative to it. */
	private class_243 camera() {
		return game.client.field_1773.method_19418().method_71156();
	}

	@Test
	void entityEspOutlinesTheMobsTheTargetsPickWithinTheDistance() {
		// The distance lasts for the game session: the test starts from the default of 128.
		openRow("Settings", "Cheat values");
		clickExact("Reset this section");
		closeMenu();
		// The player is moved away from the origin, and the tick lets the next frame draw from the
		// new place.
		game.me.method_24203(10.5, 64, 8.5);
		game.tick();
		openRow("Visuals", "Entity ESP");
		assertTrue(ValretixData.of(game.me).method_68566("astroEsp", false));
		assertTrue(data().method_68566("astroEsp", false));
		// All four mobs are in range, so four boxes give 96 vertices.
		assertEquals(4 * BOX, ValretixRenderTypes.ESP_LINES.drawn.size(), "zombie, creeper, cow and wolf");

		clickRow("Targets");
		awaitScreen();
		clickExact("Hostile");
		// The Hostile choice is saved as a tag filter string.
		assertEquals("#hostile", data().method_68564("astroEspFilter", ""));
		assertEquals(2 * BOX, drawn(rgb(1f, 0.22f, 0.22f)).size(), "only the zombie and the creeper, in red");
		assertEquals(2 * BOX, ValretixRenderTypes.ESP_LINES.drawn.size());

		// Seven - steps take the distance from 128 down to 16. That drops the creeper, leaving the
		// zombie's single box.
		for (int i = 0; i < 7; i++)
			clickExact("-");
		assertEquals(16, ValretixData.of(game.me).method_68083("astroEspRange", 0));
		assertEquals(BOX, ValretixRenderTypes.ESP_LINES.drawn.size(), "the creeper is 27 blocks away");
	}

	@Test
	void aSpiderInTheOpenIsNeutralByDayAndHostileAtNight() {
		class_3218 world = game.server.method_30002();
		class_1297 spider = class_7923.field_41177.method_17966(class_2960.method_60656("spider")).orElseThrow().method_5883(world, null);
		spider.method_24203(3.5, 64, 3.5);
		world.method_8649(spider);
		// The assert messages treat time 6000 as day and 18000 as night.
		world.method_29199(6000);
		openRow("Visuals", "Entity ESP");
		int red = rgb(1f, 0.22f, 0.22f);
		assertEquals(2 * BOX, drawn(red).size(), "the zombie and the creeper; the spider in daylight is not");
		world.method_29199(18000);
		// A tick lets the frame pick up the new time before counting again.
		game.tick();
		assertEquals(3 * BOX, drawn(red).size(), "at night the spider is red too");
	}

	@Test
	void theEspDistanceOutlastsAnotherValueStep() {
		openRow("Visuals", "Targets");
		// Sixteen - steps reach the lowest distance, and one + then gives 32. Stepping Ultra
		// Speed's value afterwards must leave 32 saved.
		for (int i = 0; i < 16; i++)
			clickExact("-");
		clickExact("+");
		openCategory("Player");
		clickOnRow("Ultra Speed", "\u203a");
		assertEquals(32, ValretixData.of(game.me).method_68083("astroEspRange", 0));
	}

	@Test
	void itemEspAndTracersFollowTheirOwnTargets() {
		class_3218 world = game.server.method_30002();
		world.method_8649(new class_1542(world, 3.5, 64, 3.5, new class_1799(item("diamond"))));
		world.method_8649(new class_1542(world, -2.5, 64, 3.5, new class_1799(item("iron_ingot"))));
		openRow("Visuals", "Item ESP");
		int item = rgb(0.75f, 0.90f, 1.0f);
		assertEquals(2 * BOX, drawn(item).size());
		// With only Item ESP on, every drawn vertex belongs to the two item boxes.
		assertEquals(2 * BOX, ValretixRenderTypes.ESP_LINES.drawn.size(), "no mob boxes");

		clickRow("Targets");
		awaitScreen();
		clickLast("Item ESP");
		clickExact("Diamond");
		assertEquals(BOX, drawn(item).size(), "only the diamond");
		clickLast("Tracers");
		clickExact("Tracers");
		game.tick();
		assertTrue(data().method_68566("astroTracer", false));
		// Six tracers (four mobs and two items) plus the diamond's box.
		assertEquals(6 * 2 + BOX, ValretixRenderTypes.ESP_LINES.drawn.size());
		class_1921.Drawn start = drawn(rgb(1f, 0.22f, 0.22f)).get(0);
		// The first red vertex is a tracer's start, which sits about 0.85 from the camera.
		assertEquals(0.85, Math.sqrt(start.x() * start.x() + start.y() * start.y() + start.z() * start.z()), 0.01,
				"a tracer starts just in front of the view");
	}

	@Test
	void chestEspAndSpawnerFinderOutlineTheirBlocks() {
		openRow("Visuals", "Chest ESP");
		List<class_1921.Drawn> chest = drawn(rgb(1f, 0.78f, 0.2f));
		assertEquals(BOX, chest.size());
		class_243 camera = camera();
		// Adding the camera back puts the chest's first vertex at x -3, y 64, z 0.
		assertEquals(-3, chest.get(0).x() + camera.field_1352, 0.01);
		assertEquals(64, chest.get(0).y() + camera.field_1351, 0.01);
		assertEquals(0, chest.get(0).z() + camera.field_1350, 0.01);
		// The spawner colour stays empty until Spawner finder is on.
		assertTrue(drawn(rgb(1f, 0.25f, 0.25f)).isEmpty());

		clickExact("Spawner finder");
		game.ticks(2);
		List<class_1921.Drawn> spawner = drawn(rgb(1f, 0.25f, 0.25f));
		assertEquals(BOX, spawner.size());
		// The spawner's first vertex sits at x 8, y 58.
		assertEquals(8, spawner.get(0).x() + camera.field_1352, 0.01);
		assertEquals(58, spawner.get(0).y() + camera.field_1351, 0.01);
		// A second click on Chest ESP switches it off, so its colour disappears after two ticks.
		clickExact("Chest ESP");
		game.ticks(2);
		assertTrue(drawn(rgb(1f, 0.78f, 0.2f)).isEmpty());
	}

	@Test
	void trajectoriesShowWhereAThrowLandsAndWhereOthersShotsFly() {
		// The menu's search finds the Tools row that gives a pearl; Enter runs the top result.
		openRow("Visuals", "Trajectories");
		type("ender pearls");
		press(org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER);
		game.tick();
		// The top search result put an ender pearl in the hand.
		assertTrue(game.me.method_6047().method_31574(class_1802.field_8634));
		int own = 0x3EC6D6;
		List<class_1921.Drawn> path = drawn(own);
		assertFalse(path.isEmpty());
		// The path ends in a small box where the pearl lands: on the grass, south of the player.
		class_1921.Drawn last = path.get(path.size() - 1);
		class_243 camera = camera();
		// The path's last vertex lies within a quarter block of y 64.
		assertEquals(64, last.y() + camera.field_1351, 0.25);
		assertTrue(last.z() + camera.field_1350 > 5, "lands ahead of the player, who faces south");

		// A splash potion is thrown 20 degrees above the look: 45 degrees up, it lands about 7.4 blocks on.
		hold(new class_1799(class_1802.field_8436));
		// A negative value tilts the look upward, here by 45 degrees.
		game.me.method_36457(-45);
		game.tick();
		path = drawn(own);
		assertEquals(7.4, path.get(path.size() - 1).z() + camera().field_1350, 0.5);

		// An arrow 12 blocks ahead, flying back toward the player, gives another entity's shot to
		// trace.
		class_1297 arrow = class_7923.field_41177.method_17966(class_2960.method_60656("arrow")).orElseThrow().method_5883(game.server.method_30002(), null);
		arrow.method_24203(0.5, 70, 12.5);
		arrow.method_18800(0, 0, -1);
		game.server.method_30002().method_8649(arrow);
		game.ticks(2);
		assertFalse(drawn(0xE24B4B).isEmpty(), "the arrow's path, in the enemy colour");
	}

	@Test
	void targetsPickWhatAutoKillTakes() {
		openRow("Visuals", "Targets");
		click("Auto...");
		click("Also wild animals");
		// The Also wild animals switch is saved as astroKillAnimals.
		assertTrue(data().method_68566("astroKillAnimals", false));
		clickExact("Animals");
		assertEquals("#animals", data().method_68564("astroKillFilter", ""));
		clickExact("Auto kill");
		// Within six ticks, Auto kill with the Animals filter must kill both the cow and the wolf.
		game.ticks(6);
		assertFalse(alive("cow") || alive("wolf"));
		assertTrue(alive("zombie") && alive("creeper"), "hostiles are not picked");
	}

	@Test
	void highlightMobsMakesTheMobsAroundGlow() {
		openRow("Visuals", "Highlight Mobs");
		game.ticks(10);
		assertTrue(ValretixData.of(game.me).method_68566("astroHighlight", false));
		// After ten ticks, both a hostile and a passive mob carry the effect.
		assertTrue(mob("zombie").method_6059(class_1294.field_5912));
		assertTrue(mob("cow").method_6059(class_1294.field_5912));
		clickRow("Highlight Mobs");
		// Switching Highlight Mobs off removes the effect with no tick in between.
		assertFalse(mob("zombie").method_6059(class_1294.field_5912));
	}
}
