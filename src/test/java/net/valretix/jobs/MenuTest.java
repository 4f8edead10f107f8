package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.*;

import net.valretix.GameTest;
import net.valretix.client.menu.AstroHubScreen;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MenuTest extends GameTest {
	void dump(String what) {
		System.out.println("== " + what + " SCREEN " + game.client.field_1755);
		for (var d : game.client.field_1773.lastFrame.texts) System.out.println("T " + d);
	}
	void menu() {
		press(GLFW.GLFW_KEY_K);
		try { Thread.sleep(200); } catch (InterruptedException e) {}
		game.tick();
	}
	@Test
	void explore() {
		menu();
		click("Player");
		game.ticks(2);
		dump("player");
		click("Fly");
		game.ticks(2);
		dump("after fly");
		System.out.println("FLY " + game.player.method_31549().field_7478 + " " + game.me.method_31549().field_7478);
		type("ultra");
		game.ticks(1);
		dump("search");
		press(GLFW.GLFW_KEY_ENTER);
		game.ticks(2);
		System.out.println("SPEED " + data());
	}
}
