package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CheatKeysTest extends GameTest {
	@Test
	void flyKeyLetsThePlayerFly() {
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		assertTrue(game.player.method_31549().field_7478);
		assertTrue(game.me.method_31549().field_7478);
	}
}
