package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import net.valretix.GameTest;
import net.valretix.platform.ValretixData;
import net.minecraft.class_2338;
import net.minecraft.class_7923;
import net.minecraft.class_9810;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Visuals > X-Ray: the F9 toggle, the X-Ray filter page and its distance steps. */
class XRayTest extends GameTest {
	/** The blocks the world renderer meshed in its last build, by id. */
	private Set<String> meshed() {
		Set<String> ids = new TreeSet<>();
		for (class_9810.class_9811 section : game.client.field_1769.sections.values())
			for (class_2338 pos : section.meshed)
				ids.add(class_7923.field_41175.method_10221(game.client.field_1687.method_8320(pos).method_26204()).method_12832());
		return ids;
	}

	/** Opens Visuals > X-Ray filter. */
	private void filterPage() {
		openMenu();
		clickExact("Visuals");
		awaitScreen();
		clickRow("X-Ray filter");
		awaitScreen();
	}

	@Test
	void f9HidesEverythingButTheOres() {
		press(GLFW.GLFW_KEY_F9);
		assertEquals(Set.of("coal_ore", "diamond_ore", "gold_ore", "iron_ore"), meshed());
		press(GLFW.GLFW_KEY_F9);
		assertTrue(meshed().contains("stone"));
	}

	@Test
	void aTypedBlockNameShowsThatBlockInstead() {
		press(GLFW.GLFW_KEY_F9);
		filterPage();
		click("Type your block here:");
		type("Oak Log");
		assertEquals(Set.of("oak_log"), meshed());
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_F9);
		press(GLFW.GLFW_KEY_F9);
		assertEquals(Set.of("oak_log"), meshed(), "the filter stays for the key");
	}

	@Test
	void distanceStepsAreSavedForThePlayer() {
		filterPage();
		assertTrue(find("96 blocks") != null);
		clickExact("\u203A");
		assertEquals(112, ValretixData.of(game.me).method_68083("astroXrayRange", 0));
		for (int i = 0; i < 5; i++)
			clickExact("\u203A");
		assertEquals(160, ValretixData.of(game.me).method_68083("astroXrayRange", 0), "the last stop holds");
		clickExact("\u2039");
		assertEquals(144, ValretixData.of(game.me).method_68083("astroXrayRange", 0));
	}
}
