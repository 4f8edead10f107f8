/*
 * Checks the default cheat keys from key press to result. Each test presses keys, lets a tick or
 * two pass so the change reaches both game.player and game.me, then reads their flags or the
 * per-player data. The last test binds Auto-Armor to a key that Fly already holds through the Keys
 * settings page, where sharing a key needs the player's consent.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.valretix.GameTest;
import net.valretix.client.keys.AstroCheatKeys;
import net.valretix.client.xray.AstroXRay;
import net.valretix.platform.ValretixData;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CheatKeysTest extends GameTest {
	@Test
	void flyKeyLetsThePlayerFly() throws IOException {
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		assertTrue(game.player.method_31549().field_7478);
		assertTrue(game.me.method_31549().field_7478);
		// Single player is never locked, whatever the server file says.
		assertTrue(Files.readString(folder.resolve("config/valretix/v1/valretix-server.properties")).contains("allow-cheats=false"));
		// F6 is a toggle, so a second press with two more ticks turns flying off again.
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		assertFalse(game.player.method_31549().field_7478);
	}

	@Test
	void theOtherDefaultKeysSwitchTheirCheats() {
		// The key array is wrapped in a list so that containsAll can check that every key from
		// AstroCheatKeys.all() is registered in it.
		assertTrue(List.of(game.client.field_1690.field_1839).containsAll(AstroCheatKeys.all()), "Minecraft's key list holds them");
		// One press each of F7, F9 and G. The asserts below expect one effect for each, and the
		// second F9 press shows that F9 is the X-ray switch.
		press(GLFW.GLFW_KEY_F7);
		press(GLFW.GLFW_KEY_F9);
		press(GLFW.GLFW_KEY_G);
		game.ticks(2);
		assertTrue(game.player.method_5996(class_5134.field_23719).method_6194() > 1.0);
		assertTrue(AstroXRay.isEnabled());
		assertTrue(data().method_68566("astroJesus", false));
		assertTrue(ValretixData.of(game.me).method_68566("astroJesus", false));
		// No ticks pass before the check, so AstroXRay switches at once on the key press.
		press(GLFW.GLFW_KEY_F9);
		assertFalse(AstroXRay.isEnabled());
	}

	@Test
	void aKeyInUseIsOnlySharedWhenThePlayerSaysSo() {
		keysPage("armor");
		clickExact("Auto-Armor");
		// Pressing F6 while Auto-Armor waits for a key brings up the clash prompt naming Fly.
		press(GLFW.GLFW_KEY_F6);
		assertNotNull(find("F6 is already on Fly."));
		click("Keep both");
		// Escape twice to back out of the settings screens before F6 is pressed in the game.
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_ESCAPE);
		// With both cheats kept on F6, this one press must turn on flying and set astroArmor.
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		assertTrue(game.player.method_31549().field_7478);
		assertTrue(data().method_68566("astroArmor", false));
	}

	/** Opens Settings, then Keys, with its rows narrowed by a typed filter. */
	private void keysPage(String filter) {
		openRow("Settings", "Keys");
		type(filter);
	}
}
