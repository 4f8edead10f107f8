package net.valretix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import host.Game;
import net.valretix.platform.ValretixData;
import net.minecraft.class_2487;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in game with the mod for each test, in its own folder, and plays it the way a
 * player does: keys, mouse clicks on what the last frame drew, ticks.
 */
public abstract class GameTest {
	@TempDir
	protected Path folder;
	protected Game game;

	/** True for a test that plays on a dedicated server. */
	protected boolean dedicated() {
		return false;
	}

	@BeforeEach
	void startGame() throws IOException {
		// The player has already answered the first-run tour question.
		Path props = folder.resolve("config/valretix/v1/valretix-client.properties");
		Files.createDirectories(props.getParent());
		Files.writeString(props, "asked=1\n");
		game = Game.start(folder, dedicated());
		game.ticks(2);
	}

	/** The mod's saved data on the server player. */
	protected class_2487 data() {
		return ValretixData.of(game.player);
	}

	/** Presses and lets go of a key, a tick each. */
	protected void press(int key) {
		game.client.field_1774.press(key);
		game.tick();
		game.client.field_1774.release(key);
		game.tick();
	}

	/** Types text into what has focus. */
	protected void type(String text) {
		for (char c : text.toCharArray())
			game.client.field_1774.type(c);
		game.tick();
	}

	/** Clicks the first text in the last frame that contains the label, with the given button. */
	protected void click(String label, int button) {
		class_332.Drawn drawn = find(label);
		if (drawn == null)
			throw new AssertionError("Nothing on screen says \"" + label + "\"; drawn: " + game.client.field_1773.lastFrame.texts);
		game.client.field_1729.move(drawn.x() + 2, drawn.y() + 2);
		game.client.field_1729.press(button);
		game.client.field_1729.release(button);
		game.tick();
	}

	protected void click(String label) {
		click(label, 0);
	}

	/** The first text in the last frame containing the label, or null. */
	protected class_332.Drawn find(String label) {
		for (class_332.Drawn drawn : game.client.field_1773.lastFrame.texts)
			if (drawn.text().contains(label))
				return drawn;
		return null;
	}
}
