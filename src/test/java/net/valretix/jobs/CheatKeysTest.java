package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.valretix.GameTest;
import net.valretix.client.keys.AstroCheatKeys;
import net.valretix.client.xray.AstroXRay;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1294;
import net.minecraft.class_332;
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
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		assertFalse(game.player.method_31549().field_7478);
	}

	@Test
	void theOtherDefaultKeysSwitchTheirCheats() {
		press(GLFW.GLFW_KEY_F7);
		press(GLFW.GLFW_KEY_F8);
		press(GLFW.GLFW_KEY_F9);
		press(GLFW.GLFW_KEY_G);
		game.ticks(2);
		assertTrue(game.player.method_5996(class_5134.field_23719).method_6194() > 1.0);
		assertTrue(game.me.method_6059(class_1294.field_5925));
		assertTrue(AstroXRay.isEnabled());
		assertTrue(data().method_68566("astroJesus", false));
		assertTrue(ValretixData.of(game.me).method_68566("astroJesus", false));
		press(GLFW.GLFW_KEY_F9);
		assertFalse(AstroXRay.isEnabled());
	}

	@Test
	void zoomLastsWhileItsKeyIsHeld() {
		float normal = fov();
		game.client.field_1774.press(GLFW.GLFW_KEY_C);
		game.tick();
		assertTrue(fov() < normal);
		game.client.field_1774.release(GLFW.GLFW_KEY_C);
		game.tick();
		assertEquals(normal, fov());
	}

	@Test
	void aKeyPickedOnTheKeysPageIsSavedAndRunsItsCheat() throws IOException {
		assertTrue(List.of(game.client.field_1690.field_1839).containsAll(AstroCheatKeys.all()));
		keysPage("anti");
		// The typed filter has the keyboard, so a cheat key does not fire.
		press(GLFW.GLFW_KEY_G);
		assertFalse(data().method_68566("astroJesus", false));
		clickExact("Anti-Void");
		press(GLFW.GLFW_KEY_O);
		assertNotNull(find("Toggle  O"));
		assertTrue(Files.readString(folder.resolve("config/valretix/v1/valretix-binds.txt")).contains("79 toggle antivoid"));
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_O);
		game.ticks(2);
		assertTrue(data().method_68566("astroAntiVoid", false));
	}

	@Test
	void aKeyInUseIsOnlySharedWhenThePlayerSaysSo() {
		keysPage("armor");
		clickExact("Auto-Armor");
		press(GLFW.GLFW_KEY_F6);
		assertNotNull(find("F6 is already on Fly."));
		click("Keep both");
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		assertTrue(game.player.method_31549().field_7478);
		assertTrue(data().method_68566("astroArmor", false));
	}

	@Test
	void aToggleKeySwitchedToHoldIsOnOnlyWhileDown() {
		keysPage("spider");
		class_332.Drawn side = find("Toggle  X");
		game.client.field_1729.move(side.x() + side.text().length() * 6 - 10, side.y() + 2);
		game.client.field_1729.press(0);
		game.client.field_1729.release(0);
		game.tick();
		assertNotNull(find("Hold  X"));
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_ESCAPE);
		game.client.field_1774.press(GLFW.GLFW_KEY_X);
		game.ticks(2);
		assertTrue(data().method_68566("astroSpider", false));
		game.client.field_1774.release(GLFW.GLFW_KEY_X);
		game.ticks(2);
		assertFalse(data().method_68566("astroSpider", true));
	}

	/** Opens Settings, then Keys, with its rows narrowed by a typed filter. */
	private void keysPage(String filter) {
		openRow("Settings", "Keys");
		type(filter);
	}

	private float fov() {
		return game.client.field_1773.method_3196(game.client.field_1773.method_19418(), 1.0F, true);
	}
}
