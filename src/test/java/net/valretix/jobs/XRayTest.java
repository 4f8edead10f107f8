/*
 * Checks X-Ray through the blocks the world renderer meshed. With it on, only ore ids should
 * appear, and a typed block name replaces the ore set. Positions beyond the distance or the depth
 * are left out. The switch and the distance last for the session, so leave() turns X-Ray off after
 * each test, and the distance tests step down to the first stop before counting.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import net.valretix.GameTest;
import net.valretix.client.xray.AstroXRay;
import net.valretix.platform.ValretixData;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_7923;
import net.minecraft.class_9810;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Visuals > X-Ray: the F9 toggle, the X-Ray filter page and its distance steps, and how far and deep it shows. */
class XRayTest extends GameTest {
	private static final Set<String> ORES = Set.of("coal_ore", "diamond_ore", "gold_ore", "iron_ore");

	/**
	 * The player switches X-Ray off and leaves the world after each test: the switch is kept for
	 * the next world of the session.
	 */
	@AfterEach
	void leave() {
		if (game.client.field_1755 != null)
			game.client.method_1507(null);
		if (AstroXRay.isEnabled())
			press(GLFW.GLFW_KEY_F9);
		game.leave();
	}

	/** The blocks the world renderer meshed in its last build, by id. */
	private Set<String> meshed() {
		// A sorted set, but equals compares contents only, so it matches Set.of in any order.
		Set<String> ids = new TreeSet<>();
		for (class_9810.class_9811 section : game.client.field_1769.sections.values())
			for (class_2338 pos : section.meshed)
				ids.add(class_7923.field_41175.method_10221(game.client.field_1687.method_8320(pos).method_26204()).method_12832());
		return ids;
	}

	@Test
	void f9HidesEverythingButTheOres() {
		press(GLFW.GLFW_KEY_F9);
		assertEquals(ORES, meshed());
		press(GLFW.GLFW_KEY_F9);
		assertTrue(meshed().contains("stone"));
	}

	@Test
	void xRayIsOnAgainAfterRejoining() {
		press(GLFW.GLFW_KEY_F9);
		game.leave();
		// X-Ray stays on through the rejoin; the leave() after the test turns it off again.
		game.rejoin();
		game.ticks(2);
		assertEquals(ORES, meshed());
	}

	@Test
	void aTypedBlockNameShowsThatBlockInsteadUntilTheBoxIsEmptied() {
		press(GLFW.GLFW_KEY_F9);
		openRow("Visuals", "X-Ray filter");
		click("Type your block here:");
		type("Oak Log");
		assertEquals(Set.of("oak_log"), meshed());
		// Seven backspaces remove the seven characters of Oak Log, which empties the box and
		// brings the ores back.
		for (int i = 0; i < 7; i++)
			press(GLFW.GLFW_KEY_BACKSPACE);
		assertEquals(ORES, meshed());
	}

	@Test
	void distanceStepsAreSavedForThePlayer() {
		openRow("Visuals", "X-Ray filter");
		// The distance lasts for the game session: the test starts from the first stop.
		for (int i = 0; i < 9; i++)
			clickExact("\u2039");
		// Ten stops of 16 run from 16 to 160, so the nine clicks above reach 16 from any of them.
		assertTrue(find("16 blocks") != null);
		clickExact("\u203A");
		assertEquals(32, ValretixData.of(game.me).method_68083("astroXrayRange", 0));
		for (int i = 0; i < 10; i++)
			clickExact("\u203A");
		// From 32, eight of the ten clicks reach 160 and the rest hold there.
		assertEquals(160, ValretixData.of(game.me).method_68083("astroXrayRange", 0), "the last stop holds");
		clickExact("\u2039");
		assertEquals(144, ValretixData.of(game.me).method_68083("astroXrayRange", 0));
	}

	@Test
	void oresBeyondTheDistanceOrDepthAreHidden() {
		class_2338 far = new class_2338(40, 56, 0), deep = new class_2338(0, -40, 0);
		game.server.method_30002().method_8652(far, class_2246.field_10442.method_9564(), 3);
		game.server.method_30002().method_8652(deep, class_2246.field_10442.method_9564(), 3);
		press(GLFW.GLFW_KEY_F9);
		assertTrue(shown(far), "40 blocks away, within the distance");
		// From y 64, -40 is 104 blocks down, beyond the depth of 64 that the message names.
		assertFalse(shown(deep), "104 blocks below, past the depth of 64");
		openRow("Visuals", "X-Ray filter");
		for (int i = 0; i < 9; i++)
			clickExact("\u2039");
		assertFalse(shown(far), "past 16 blocks");
		assertEquals(ORES, meshed(), "the ores near the player stay");
	}

	/** Whether the world renderer meshed the block in its last build. */
	private boolean shown(class_2338 pos) {
		return game.client.field_1769.sections.values().stream().anyMatch(section -> section.meshed.contains(pos));
	}
}
