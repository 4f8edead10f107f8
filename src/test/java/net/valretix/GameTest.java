/*
 * Base for end-to-end tests. Before each test it writes the client properties into a fresh
 * temporary folder, lets a subclass add files, then starts host.Game there and runs two ticks.
 * Helpers drive the client with key presses, typed characters and mouse clicks, aimed by the texts
 * in game.client.field_1773.lastFrame. They wait with short sleeps followed by ticks. Every lookup
 * reads only the last drawn frame, so a tick must pass after an action before its result can be
 * found.
 */
package net.valretix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import host.Game;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in game with the mod for each test, in its own folder, and plays it the way a
 * player does: keys, mouse clicks on what the last frame drew, ticks.
 */
public abstract class GameTest {
	/**
	 * JUnit gives each test a new empty directory, so config and world files never carry over
	 * between tests.
	 */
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
		// createDirectories makes config/valretix/v1 and any missing parents; writeString would
		// fail without them.
		Files.createDirectories(props.getParent());
		Files.writeString(props, "asked=1\n");
		// beforeStart runs after the properties file is written and before Game.start, so a
		// subclass's files are in place before the game starts.
		beforeStart();
		game = Game.start(folder, dedicated());
		game.ticks(2);
	}

	/** Runs before the game starts: a test that needs other files in the config folder writes them here. */
	protected void beforeStart() throws IOException {
	}

	/** The mod's saved data on the server player. */
	protected class_2487 data() {
		return ValretixData.of(game.player);
	}

	/** Presses and lets go of a key, a tick each. */
	protected void press(int key) {
		// The tick between press and release makes the key seen as held for one tick before it
		// goes up.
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
		clickAt(drawn, button);
	}

	protected void click(String label) {
		click(label, 0);
	}

	/** Clicks a point of the screen with the given button, then a tick. */
	protected void clickAt(double x, double y, int button) {
		// Press and release come with no tick between them, so both are handled within the one
		// following tick.
		game.client.field_1729.move(x, y);
		game.client.field_1729.press(button);
		game.client.field_1729.release(button);
		game.tick();
	}

	/**
	 * Clears a static list the mod reads once a game session, and its loaded flag, so it is read
	 * again from this test's folder, as at a start.
	 */
	protected static void forget(Class<?> owner, String list) throws ReflectiveOperationException {
		// Both fields are read as static through null, so owner needs a static collection under
		// that name and a static boolean named loaded.
		java.lang.reflect.Field field = owner.getDeclaredField(list);
		field.setAccessible(true);
		((java.util.Collection<?>) field.get(null)).clear();
		java.lang.reflect.Field loaded = owner.getDeclaredField("loaded");
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
	}

	/** Clicks a drawn text with the given button, then a tick. */
	protected void clickAt(class_332.Drawn drawn, int button) {
		// The point is offset 2 from the text's origin so the click falls inside the text; for
		// example, text at (40, 100) is clicked at (42, 102).
		game.client.field_1729.move(drawn.x() + 2, drawn.y() + 2);
		game.client.field_1729.press(button);
		game.client.field_1729.release(button);
		game.tick();
	}

	/** Opens the menu with its key (K) and waits until it takes clicks. */
	protected void openMenu() {
		press(org.lwjgl.glfw.GLFW.GLFW_KEY_K);
		awaitScreen();
	}

	/** Opens the menu on its pages, backing out of a page (such as Targets) it reopens on. */
	protected void openMenuPages() {
		openMenu();
		if (find("Back") != null) {
			click("Back");
			awaitScreen();
		}
	}

	/**
	 * Opens the menu on one of its pages: leaves a sub-page (such as Keys) by its "‹" link, then
	 * pages the tab strip back, then forward, until the page's tab shows, and clicks it.
	 */
	protected void openCategory(String name) {
		closeMenu();
		openMenuPages();
		// find matches the link by its leading ‹ and space, and the full text it found is then
		// clicked exactly.
		class_332.Drawn up = find("\u2039 ");
		if (up != null) {
			clickExact(up.text());
			awaitScreen();
		}
		// At most 16 clicks are made, checking before each one: the first eight page back with <,
		// the next eight forward with >. If the tab is still absent, clickExact below fails the
		// test.
		for (int i = 0; exactText(name) == null && i < 16; i++)
			clickExact(i < 8 ? "<" : ">");
		clickExact(name);
		awaitScreen();
	}

	/** Opens the menu on one of its pages and clicks one of its rows. */
	protected void openRow(String page, String row) {
		openCategory(page);
		clickRow(row);
		awaitScreen();
	}

	/** Closes what is open with Escape (a search is cleared first). */
	protected void closeMenu() {
		// Up to three presses, stopping as soon as field_1755 is null; a screen still open after
		// three stays open.
		for (int i = 0; i < 3 && game.client.field_1755 != null; i++)
			press(org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE);
	}

	/** Goes back to the menu's pages and closes it, so the menu opens on its pages again. */
	protected void backOut() {
		click("Back");
		closeMenu();
	}

	/** Waits out a newly opened screen's open animation (it ignores clicks meanwhile), then a tick. */
	protected void awaitScreen() {
		try {
			// Wall time passes here, not ticks; the tick afterwards draws a fresh frame to search.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		game.tick();
	}

	/**
	 * Clicks the menu row that says exactly the label. When it is not shown, the menu is scrolled
	 * down, then up, until it shows, and one step further so that the whole row is in view.
	 */
	protected void clickRow(String label) {
		int direction = 0;
		for (int i = 0; i < 160 && exactText(label) == null; i++) {
			// The first 80 frames use -1 and the next 80 use 1. A scroll happens only on every
			// tenth frame, which gives 8 steps each way with nine frames between for the eased
			// motion.
			direction = i < 80 ? -1 : 1;
			if (i % 10 == 0)
				scrollMenu(direction);
			awaitFrame();
		}
		// direction stays 0 when the row showed at once, which skips the extra step. Otherwise the
		// 30 frames after the step, about 600 ms of sleeps, let it settle before the click.
		if (direction != 0) {
			scrollMenu(direction);
			for (int i = 0; i < 30; i++)
				awaitFrame();
		}
		clickExact(label);
	}

	private void scrollMenu(int direction) {
		// The pointer is moved to (3, 150) first, so each wheel turn is taken at the same point
		// rather than wherever the last click left it.
		game.client.field_1729.move(3, 150);
		game.client.field_1729.scroll(direction);
	}

	/** Ticks, a frame at a time, until the condition holds or the time is up; whether it holds. */
	protected boolean until(java.util.function.BooleanSupplier condition, long millis) {
		// The condition is checked before the deadline, so one that already holds returns true
		// without waiting a frame.
		for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean(); awaitFrame())
			if (System.currentTimeMillis() > end)
				return false;
		return true;
	}

	/** The text containing the label once it shows on screen (a toast slides in from above), within 3 s; or null. */
	protected class_332.Drawn awaitText(String label) {
		// y() >= 0 skips a text still above the top edge. find is called again after the wait, so
		// the returned position is the one at that moment.
		return until(() -> find(label) != null && find(label).y() >= 0, 3000) ? find(label) : null;
	}

	/** One tick after a pause long enough for the menu's eased motion to move on. */
	private void awaitFrame() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		game.tick();
	}

	/** Clicks the first text in the last frame that says exactly the label. */
	protected void clickExact(String label) {
		class_332.Drawn drawn = exactText(label);
		if (drawn == null)
			throw new AssertionError("Nothing on screen says exactly \"" + label + "\"; drawn: " + game.client.field_1773.lastFrame.texts);
		clickAt(drawn, 0);
	}

	/** Clicks the last text in the frame that says exactly the label (a page's button after its title). */
	protected void clickLast(String label) {
		class_332.Drawn last = null;
		// The loop goes on after a match, so the last match in draw order wins.
		for (class_332.Drawn drawn : game.client.field_1773.lastFrame.texts)
			if (drawn.text().equals(label))
				last = drawn;
		if (last == null)
			throw new AssertionError("Nothing on screen says exactly \"" + label + "\"; drawn: " + game.client.field_1773.lastFrame.texts);
		clickAt(last, 0);
	}

	/** The first text in the last frame that says exactly the label, or null. */
	protected class_332.Drawn exactText(String label) {
		for (class_332.Drawn drawn : game.client.field_1773.lastFrame.texts)
			if (drawn.text().equals(label))
				return drawn;
		return null;
	}

	/** The first text in the last frame containing the label, or null. */
	protected class_332.Drawn find(String label) {
		for (class_332.Drawn drawn : game.client.field_1773.lastFrame.texts)
			if (drawn.text().contains(label))
				return drawn;
		return null;
	}

	/** Clicks the text with the label on the same line as the row's text, such as a row's "+". */
	protected void clickOnRow(String row, String label) {
		clickAt(onRow(row, label), 0);
	}

	/** The text containing the label on the same line as the row's text. */
	protected class_332.Drawn onRow(String row, String label) {
		// The row is found by substring, and both texts must sit on exactly the same y, not merely
		// overlap.
		int y = find(row).y();
		for (class_332.Drawn drawn : game.client.field_1773.lastFrame.texts)
			if (drawn.y() == y && drawn.text().contains(label))
				return drawn;
		throw new AssertionError("No " + label + " on the line of " + row + "; drawn: " + game.client.field_1773.lastFrame.texts);
	}

	/** Puts the stack in the first hotbar slot, which the player holds. */
	protected void hold(class_1799 stack) {
		game.player.method_31548().method_5447(0, stack);
		game.ticks(2);
	}

	/** The first living mob of the world with the entity id, such as "zombie". */
	protected net.minecraft.class_1309 mob(String id) {
		// Searches only the entities of method_30002() that method_5805 reports alive, comparing
		// the registry path alone, so "zombie" matches without its namespace.
		for (net.minecraft.class_1297 entity : game.server.method_30002().entities())
			if (entity instanceof net.minecraft.class_1309 living && entity.method_5805()
					&& net.minecraft.class_7923.field_41177.method_10221(entity.method_5864()).method_12832().equals(id))
				return living;
		throw new AssertionError("No " + id + " in the world");
	}

	/** The player turns to look at a point, as a mouse move would turn it. */
	protected void lookAt(double x, double y, double z) {
		double dx = x - game.me.method_23317(), dy = y - game.me.method_23320(), dz = z - game.me.method_23321();
		// Yaw is minus atan2(dx, dz) in degrees: a point straight along +x gives -90, and one
		// along +z gives 0.
		game.me.method_36456((float) -Math.toDegrees(Math.atan2(dx, dz)));
		// Pitch is minus the angle above the horizontal, so a point higher up gives a negative
		// pitch; dy 1 over a flat distance of 1 gives -45.
		game.me.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
	}
}
