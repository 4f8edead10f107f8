/*
 * Each test places fire at (2, 64, 2) on the server, ticks twelve times, then checks for the
 * banner text and for field_14793 among the sounds the client played. A flipped Alerts switch
 * lasts the session, so a test that flips one stores its new label in turned, and the after-step
 * clicks it again.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.valretix.GameTest;
import net.valretix.client.alert.ValretixAlertList;
import net.minecraft.class_1109;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_332;
import net.minecraft.class_3417;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Predictive alerts: the scan's banner and sound for a danger, and the Alerts page that quiets them. */
class AlertsTest extends GameTest {
	/** The Alerts page's switch that the test turned, which the page keeps for the game session. */
	private String turned;

	/** A banner stays for its life, across games: each test starts once an earlier one has gone. */
	@BeforeEach
	void noEarlierBanner() {
		// Waits up to 5 s for an earlier test's banner to clear.
		until(() -> exactText("Fire nearby") == null, 5000);
	}

	@AfterEach
	void turnBack() {
		if (turned != null) {
			openRow("Settings", "Alerts");
			clickExact(turned);
		}
	}

	/** Fire starts next to the player, and the scan gets a few ticks with no menu open. */
	private void fire() {
		closeMenu();
		// played is cleared first, so bell sees only the sounds from this fire.
		game.client.method_1483().played.clear();
		game.server.method_30002().method_8652(new class_2338(2, 64, 2), class_2246.field_10036.method_9564(), 3);
		game.ticks(12);
	}

	private boolean bell() {
		// Compares by identity with comp_349() of the entry, casting every played sound to
		// class_1109.
		return game.client.method_1483().played.stream()
				.anyMatch(sound -> ((class_1109) sound).sound == class_3417.field_14793.comp_349());
	}

	@Test
	void fireNearbyRaisesItsBannerWithTheBell() {
		fire();
		assertNotNull(awaitText("Fire nearby"));
		assertNotNull(exactText("Fire is spreading near you, move away."));
		assertTrue(bell());
	}

	@Test
	void soundOffKeepsTheBannerQuiet() {
		openRow("Settings", "Alerts");
		clickExact("Sound on");
		// After the click the switch reads Sound off, which is the label turnBack must click to
		// restore it.
		turned = "Sound off";
		assertNotNull(exactText("Sound off"));
		fire();
		assertNotNull(awaitText("Fire nearby"));
		assertFalse(bell());
	}

	@Test
	void switchedOffAlertStaysAway() {
		openRow("Settings", "Alerts");
		clickExact("Fire nearby");
		turned = "Fire nearby";
		fire();
		assertNull(awaitText("Fire nearby"));
		assertFalse(bell());
	}

	@Test
	void clicksOutsideTheAlertListTurnNoAlert() {
		openRow("Settings", "Alerts");
		List<Boolean> before = ValretixAlertList.ALL.stream().map(alert -> alert.enabled).toList();
		// Right of the Sound switch, just above the list; then below the panel, under rows scrolled out of view.
		class_332.Drawn sound = find("Sound o");
		// find matches "Sound o" whether the switch reads on or off. The second click lands 4
		// pixels above the bottom given by method_4502.
		clickAt(sound.x() + 150, sound.y() + 2, 0);
		clickAt(sound.x() + 2, game.client.method_22683().method_4502() - 4, 0);
		// Every alert's enabled flag is compared in order, so any single one flipped fails the
		// test.
		assertEquals(before, ValretixAlertList.ALL.stream().map(alert -> alert.enabled).toList());
	}
}
