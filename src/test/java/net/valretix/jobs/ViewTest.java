/*
 * Tests the view features through keys, the mouse and the menu, then reads the result back from
 * the player, its saved data, the renderer's field of view, a fog object or the camera. The step
 * helper depends on the order of texts in the last frame.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1294;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_758;
import net.minecraft.class_9958;

import org.joml.Vector4f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Visuals > View: Night Vision, Zoom, No fog and Freecam. */
class ViewTest extends GameTest {
	/** The field of view the game renderer uses for the world, or for the hand. */
	private float fov(boolean world) {
		// Passes the flag straight through with a partial tick of 1, so fov(true) and fov(false)
		// differ only in that flag.
		return game.client.field_1773.method_3196(game.client.field_1773.method_19418(), 1f, world);
	}

	@Test
	void f8SwitchesNightVision() {
		press(GLFW.GLFW_KEY_F8);
		assertTrue(game.player.method_6059(class_1294.field_5925));
		// Both game.player and game.me must carry the effect; after the second press only
		// game.player is checked.
		assertTrue(game.me.method_6059(class_1294.field_5925));
		press(GLFW.GLFW_KEY_F8);
		assertFalse(game.player.method_6059(class_1294.field_5925));
	}

	@Test
	void holdingCZoomsTheWorldAndTheWheelStepsIt() {
		float normal = fov(true);
		game.client.field_1774.press(GLFW.GLFW_KEY_C);
		game.tick();
		assertEquals(30f, fov(true));
		assertEquals(normal, fov(false), "the hand keeps its view");
		int slot = game.me.method_31548().method_67532();
		game.client.field_1729.scroll(1);
		// Each wheel step moves the zoom by 4, so 30 becomes 26.
		assertEquals(26f, fov(true), "wheel up zooms in");
		assertEquals(slot, game.me.method_31548().method_67532(), "the hotbar stays");
		game.client.field_1774.release(GLFW.GLFW_KEY_C);
		game.tick();
		assertEquals(normal, fov(true));
		game.client.field_1729.scroll(1);
		// With C released the wheel goes back to the hotbar, and the test expects slot 8 after one
		// step.
		assertEquals(8, game.me.method_31548().method_67532(), "without zoom the wheel moves the hotbar");
	}

	/** Clicks the row's value stepper: its right arrow (up) or left arrow (down), drawn just before the row's name. */
	private void step(String row, boolean up) {
		var texts = game.client.field_1773.lastFrame.texts;
		// Starts at 3 so that i - 3, the left arrow, is always a valid index; a row whose text
		// sits at index 0 to 2 is never found.
		for (int i = 3; i < texts.size(); i++)
			if (texts.get(i).text().equals(row)) {
				clickAt(texts.get(up ? i - 1 : i - 3), 0);
				return;
			}
		throw new AssertionError("No row " + row);
	}

	@Test
	void zoomStepsStopAtTheirLimitsAndTheSwitchKeepsTheZoom() {
		openCategory("Visuals");
		for (int i = 0; i < 6; i++)
			step("Zoom", true);
		// Six up steps are meant to reach the lowest stop, 10, whatever value was stored before;
		// the default 0 makes a missing key fail.
		assertEquals(10f, ValretixData.of(game.me).method_66563("astroZoomFov", 0f));
		assertTrue(find("7.0x") != null);
		step("Zoom", false);
		// One down step from 10 gives 14, a step of 4.
		assertEquals(14f, ValretixData.of(game.me).method_66563("astroZoomFov", 0f));
		clickExact("Zoom");
		game.tick();
		assertTrue(data().method_68566("astroZoom", false));
		assertEquals(14f, fov(true), "the Zoom switch keeps the view zoomed");
	}

	@Test
	void noFogPushesTheFogPastTheViewDistance() {
		class_4184 camera = game.client.field_1773.method_19418();
		openRow("Visuals", "No fog");
		assertTrue(ValretixData.of(game.me).method_68566("astroNoFog", false));
		class_9958 fog = new class_758().method_3211(camera, class_758.class_4596.field_20946, new Vector4f(), 128f, true, 1f);
		// Both fog distances must pass 100000, far beyond the 128 given as the view distance.
		assertTrue(fog.environmentalStart > 100_000 && fog.renderDistanceEnd > 100_000);
		assertEquals(256f, fog.cloudEnd, "the clouds are left alone");
	}

	@Test
	void freecamMovesTheCameraWhileTheBodyStays() {
		openRow("Visuals", "Freecam");
		press(GLFW.GLFW_KEY_ESCAPE);
		assertTrue(ValretixData.of(game.me).method_68566("astroFreecam", false));
		// A count of hand draws; if it is unchanged after the ticks below, no hand was drawn.
		int hands = game.client.field_1773.handsDrawn;
		game.client.field_1729.move(game.client.field_1729.x() + 200, game.client.field_1729.y());
		game.client.field_1774.press(GLFW.GLFW_KEY_W);
		game.ticks(10);
		game.client.field_1774.release(GLFW.GLFW_KEY_W);
		game.tick();
		assertEquals(hands, game.client.field_1773.handsDrawn, "the hand is hidden");
		assertEquals(0f, game.me.method_36454(), "the body does not turn");
		// The body stays at x and z 0.5 while W is held for ten ticks.
		assertEquals(0.5, game.player.method_23317(), 1e-6);
		assertEquals(0.5, game.player.method_23321(), 1e-6, "the body does not walk");
		class_4184 camera = game.client.field_1773.method_19418();
		assertTrue(camera.method_19330() > 10, "the camera turned");
		class_243 at = camera.method_71156();
		assertTrue(at.method_1022(game.me.method_33571()) > 2, "the camera flew off");
	}
}
