/*
 * Checks on a dedicated server that cheats stay off while the owner's allow-cheats switch is
 * false, whichever way the client asks: a key, network messages sent past the client's own gate,
 * or a starred row on the quick wheel. It then writes the switch on, waits for the server to
 * reread it, and rejoins to see the lock lifted. Everything is in one method because the server
 * keeps its read of the switch for the whole run. All the locked checks must therefore come before
 * the file is changed.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.valretix.GameTest;
import net.valretix.network.AstroCheatKeyMessage;
import net.valretix.network.ValretixGate;
import net.valretix.network.ValretixWorkMessage;
import net.valretix.platform.ValretixData;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The server reads its owner's switch again only every few seconds, and the mod keeps it for the
 * whole run, so locked and unlocked are one story here.
 */
class ServerLockTest extends GameTest {
	@Override
	protected boolean dedicated() {
		return true;
	}

	/** The player lists this server as one they may cheat on; that alone unlocks nothing. */
	@Override
	protected void beforeStart() throws IOException {
		Files.writeString(folder.resolve("config/valretix/v1/valretix-allowed-servers.txt"), "localhost\n");
	}

	@Test
	void cheatsStayLockedUntilTheServerOwnerAllowsThem() throws Exception {
		Path server = folder.resolve("config/valretix/v1/valretix-server.properties");
		// The owner claims the server from its console, so only the lock stands in the way.
		game.server.method_3734().method_44252(game.server.method_3739(), "valretix owner Player");
		// Claiming the server from the console writes the properties file with cheats off.
		assertTrue(Files.readString(server).contains("allow-cheats=false"));
		// Only the first 40 characters of the lock message are searched for among the drawn text.
		assertNotNull(find(ValretixGate.LOCK_TEXT.substring(0, 40)));
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		assertFalse(game.player.method_31549().field_7478);
		// A client that skips its own lock still gets nothing from the server.
		ClientPlayNetworking.send(new AstroCheatKeyMessage(AstroCheatKeyMessage.FLY));
		ClientPlayNetworking.send(new ValretixWorkMessage("act", "toggle:fly", 0, 0));
		game.ticks(2);
		assertFalse(game.player.method_31549().field_7478);
		// Nor does a starred cheat run from the quick wheel, on either side.
		openMenuPages();
		type("safe walk");
		// Clicking the Safe Walk row with button 1 stars it, which puts it on the wheel that Y
		// opens.
		clickAt(exactText("Safe Walk"), 1);
		closeMenu();
		press(GLFW.GLFW_KEY_Y);
		// Escape shuts the wheel's introduction, shown the first time it opens.
		press(GLFW.GLFW_KEY_ESCAPE);
		assertNotNull(exactText("Safe Walk"), "the star is on the wheel");
		press(GLFW.GLFW_KEY_1);
		game.ticks(2);
		// The switch is read on both sides, through the client's ValretixData and through data(),
		// and it must be off on each.
		assertFalse(ValretixData.of(game.me).method_68566("astroSafeWalk", false));
		assertFalse(data().method_68566("astroSafeWalk", false));

		// The owner allows cheats; once the server has read that, the next join unlocks the client.
		Files.writeString(server, "allow-cheats=true\n");
		// The sleep gives the server time to reread the changed file, and the rejoin then brings
		// the new state to the client.
		Thread.sleep(5100);
		game.leave();
		game.rejoin();
		game.ticks(2);
		// The lock message is gone from the drawn text, and the same key now switches fly on for
		// both players.
		assertNull(find(ValretixGate.LOCK_TEXT.substring(0, 40)));
		press(GLFW.GLFW_KEY_F6);
		game.ticks(2);
		assertTrue(game.player.method_31549().field_7478);
		assertTrue(game.me.method_31549().field_7478);
	}
}
