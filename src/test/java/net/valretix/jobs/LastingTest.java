/*
 * Checks that cheat flags outlast a death, a dimension change, leaving and rejoining, and a world
 * that remembers its cheats. Cheats are turned on by keys or menu rows, then the event happens and
 * a few ticks pass. Flags are then read back from the server's data and, where given, from
 * ValretixData.of(game.me), along with attribute values. The last test builds a separate save in
 * the "old" folder to check a rule repair that runs once.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.valretix.GameTest;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1132;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_332;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LastingTest extends GameTest {
	@Test
	void cheatsStayOnThroughDeathAndRespawn() {
		// G and H turn on the cheats stored as astroJesus and astroEsp.
		press(GLFW.GLFW_KEY_G);
		press(GLFW.GLFW_KEY_H);
		titanOn();
		net.minecraft.class_3222 before = game.player;
		openRow("Player", "Utility");
		run("Kill myself");
		game.ticks(3);
		// A respawn gives the server a new player object, so game.player must differ.
		assertNotSame(before, game.player);
		assertTrue(game.player.method_5805());
		assertOn(data(), "astroJesus", "astroEsp", "isTitanMode");
		// Titan mode's attribute value of 4.0 must be applied again to the new player.
		assertEquals(4.0, game.player.method_5996(class_5134.field_47760).method_6194());
		assertOn(ValretixData.of(game.me), "astroJesus", "astroEsp", "isTitanMode");
	}

	@Test
	void aDimensionChangeKeepsCheatsAndEndsFreecam() {
		press(GLFW.GLFW_KEY_F7);
		press(GLFW.GLFW_KEY_G);
		// F4 turns on the mode that must end, stored as astroFreecam.
		press(GLFW.GLFW_KEY_F4);
		openRow("World", "Dimension Switch");
		run("Nether");
		game.ticks(3);
		assertEquals(class_1937.field_25180, game.player.method_51469().method_27983());
		assertOn(data(), "astroSpeed", "astroJesus");
		// A value above 1.0 shows the speed change still applies after the move.
		assertTrue(game.player.method_5996(class_5134.field_23719).method_6194() > 1.0);
		// The default is true, so only a stored false passes.
		assertFalse(data().method_68566("astroFreecam", true));
	}

	@Test
	void cheatsStayOnAfterLeavingAndJoiningAgain() {
		press(GLFW.GLFW_KEY_G);
		titanOn();
		game.leave();
		game.rejoin();
		game.ticks(3);
		assertOn(data(), "astroJesus", "isTitanMode");
		assertEquals(4.0, game.player.method_5996(class_5134.field_47760).method_6194());
		assertOn(ValretixData.of(game.me), "astroJesus", "isTitanMode");
	}

	@Test
	void aRememberedWorldPutsItsCheatsBackOnJoin() throws Exception {
		Path memory = folder.resolve("world/valretix-cheats.properties");
		openRow("Settings", "General");
		click("Remember cheats");
		game.ticks(2);
		assertNotNull(awaitText("This world will remember cheats."));
		// The memory file sits in the world folder and holds remember=1 once the switch is on.
		assertTrue(Files.readString(memory).contains("remember=1"));
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_G);
		game.leave();
		// Leaving writes each flag that is on, so Jesus is stored as astroJesus=1.
		assertTrue(Files.readString(memory).contains("astroJesus=1"));
		game.rejoin();
		game.ticks(3);
		assertNotNull(awaitText("Cheats restored for this world."));
		assertOn(data(), "astroJesus");
		// Turning it off forgets the world's cheats.
		openRow("Settings", "General");
		click("Remember cheats");
		game.ticks(2);
		assertFalse(Files.exists(memory));
	}

	@Test
	void theWorldRepairRunsOnceASave() {
		// An older save with mob spawning off is repaired when it loads. The owner turns the rule
		// off again; loading the save again leaves it off, since each rule is restored at most once.
		MinecraftServer save = new class_1132(folder.resolve("old"), "old");
		class_1928 rules = save.method_3767();
		rules.method_76186(class_1928.field_19390, false, save);
		save.method_3735();
		assertTrue(rules.method_76185(class_1928.field_19390), "the first load restores it");
		rules.method_76186(class_1928.field_19390, false, save);
		save.method_3735();
		assertFalse(rules.method_76185(class_1928.field_19390));
	}

	private void titanOn() {
		openRow("Player", "Gamemode");
		clickExact("Titan");
		press(GLFW.GLFW_KEY_ESCAPE);
		press(GLFW.GLFW_KEY_ESCAPE);
	}

	/** Presses the Run button on a list row. */
	private void run(String label) {
		// The label finds the row, and the Run text on the same y is its button; if either is
		// missing, it throws.
		class_332.Drawn row = game.client.field_1773.lastFrame.texts.stream().filter(d -> d.text().equals(label)).findFirst().orElseThrow();
		class_332.Drawn button = game.client.field_1773.lastFrame.texts.stream().filter(d -> d.text().equals("Run") && d.y() == row.y()).findFirst().orElseThrow();
		clickAt(button, 0);
	}

	private static void assertOn(class_2487 data, String... flags) {
		// The flag's name is the failure message, so a failure names the flag that is off.
		for (String flag : flags)
			assertTrue(data.method_68566(flag, false), flag);
	}
}
