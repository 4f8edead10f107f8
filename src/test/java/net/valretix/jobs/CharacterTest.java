/*
 * Each test opens the menu, enters the Player page and one of its rows, then clicks rows or
 * buttons. After a tick or two it checks the result on game.player and on game.me, so both sides
 * are covered.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1294;
import net.minecraft.class_1934;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Player page's Character rows: its pages, the XP Lab and Turn off all. */
class CharacterTest extends GameTest {
	/** Opens the menu on the Player page and clicks a row. */
	private void player(String row) {
		// Starts from openMenu and clicks the Player tab directly, so it relies on the menu
		// opening on its pages.
		openMenu();
		clickExact("Player");
		awaitScreen();
		clickRow(row);
		awaitScreen();
	}

	@Test
	void gamemodePageSwitchesTheModeAndPassive() {
		player("Gamemode");
		clickRow("Creative");
		assertEquals(class_1934.field_9220, game.player.field_13974.method_14257());
		assertTrue(game.me.method_68878());
		clickRow("Survival");
		// Passive is checked both by field_7480 on the server player and by the saved
		// valretixPassive flag read through game.me.
		clickRow("Passive");
		game.tick();
		assertTrue(game.player.method_31549().field_7480, "nothing can hurt the player");
		assertTrue(ValretixData.of(game.me).method_68566("valretixPassive", false), "the page shows Passive on");
		// Reset gamemode must restore field_9215 and also clear the field_7480 that Passive set.
		clickRow("Reset gamemode");
		game.tick();
		assertEquals(class_1934.field_9215, game.player.field_13974.method_14257());
		assertFalse(game.me.method_31549().field_7480);
	}

	@Test
	void xpLabStepsTypesClearsAndMaxesTheLevel() {
		player("XP Lab");
		// From level 0, +10 then -1 gives 9.
		clickExact("+10");
		clickExact("-1");
		game.tick();
		assertEquals(9, game.player.field_7520);
		assertNotNull(exactText("Level 9"));
		clickExact("Type a level, then Set level");
		type("25");
		clickExact("Set level");
		game.tick();
		assertEquals(25, game.me.field_7520);
		clickExact("Clear all XP");
		game.tick();
		assertEquals(0, game.player.field_7520);
		// The button shows Integer.MAX_VALUE, and the level must reach it exactly.
		clickExact("Highest level (2147483647)");
		game.tick();
		assertEquals(Integer.MAX_VALUE, game.player.field_7520);
	}

	@Test
	void xpLabRefusesATypedLevelThatIsNoNumber() {
		player("XP Lab");
		clickExact("Type a level, then Set level");
		type("lots");
		clickExact("Set level");
		game.tick();
		assertEquals(0, game.player.field_7520);
		assertNotNull(awaitText("Type a level from 0 to"));
	}

	@Test
	void statsPageHealsFeedsStarvesAndCures() {
		// Health starts at 5, so Full health has something to raise to 20.
		game.player.method_6033(5.0F);
		player("Stats");
		clickRow("Full health");
		clickRow("Starve");
		game.tick();
		assertEquals(20.0F, game.me.method_6032());
		assertEquals(0, game.me.method_7344().method_7586());
		clickRow("Full food");
		clickRow("Strength");
		clickRow("Speed boost");
		game.tick();
		assertEquals(20, game.me.method_7344().method_7586());
		assertTrue(game.me.method_6059(class_1294.field_5910));
		// Speed boost leaves the base of field_23719 at 0.35; Turn off all later expects 0.1.
		assertEquals(0.35, game.me.method_5996(class_5134.field_23719).method_6194(), 1e-9);
		clickRow("Cure effects");
		game.tick();
		assertFalse(game.me.method_6059(class_1294.field_5910));
	}

	@Test
	void unlockingPageUnlocksRecipesAndLocksThemAgain() {
		player("Unlocking");
		clickRow("Building blocks");
		game.tick();
		// Building blocks must unlock exactly one recipe. All recipes must unlock as many as the
		// server's method_3772 lists.
		assertEquals(1, game.player.unlockedRecipes.size());
		clickRow("All recipes");
		game.tick();
		assertEquals(game.server.method_3772().method_8126().size(), game.player.unlockedRecipes.size());
		// The text is typed before clickRow, so the Lock row is searched for among what the typed
		// filter leaves shown.
		type("lock all r");
		clickRow("Lock all recipes");
		game.tick();
		assertTrue(game.player.unlockedRecipes.isEmpty());
	}

	@Test
	void unlockingPageGrantsAdvancementsAndLocksThemAgain() {
		java.util.Set<String> shown = game.me.advancements;
		player("Unlocking");
		clickRow("Nether");
		clickRow("Stone Age");
		game.tick();
		// Nether grants its root and all_effects, Stone Age grants mine_stone, and story/root must
		// stay absent.
		assertTrue(shown.containsAll(java.util.List.of("minecraft:nether/root", "minecraft:nether/all_effects", "minecraft:story/mine_stone")), shown.toString());
		assertFalse(shown.contains("minecraft:story/root"), "a single row grants only itself");
		type("all adv");
		clickRow("All advancements");
		game.tick();
		assertTrue(shown.containsAll(java.util.List.of("minecraft:story/root", "minecraft:end/root", "minecraft:husbandry/whole_pack")), shown.toString());
		clickRow("Lock all advancements");
		game.tick();
		assertTrue(shown.isEmpty(), shown.toString());
	}

	@Test
	void utilityPageSetsTheSpawnAndTakesThePlayerBackToTheDeathSpot() {
		// The spawn is set at (5.5, 64, 5.5) and the death happens at (-5.5, 64, -5.5), so
		// respawning and going back each land on a different x.
		game.player.method_5859(5.5, 64, 5.5);
		game.tick();
		player("Utility");
		clickRow("Set my spawn here");
		game.player.method_5859(-5.5, 64, -5.5);
		game.tick();
		clickRow("Kill myself");
		game.ticks(2);
		assertEquals(5.5, game.me.method_23317(), 1e-9, "respawned at the spawn point");
		assertEquals(20.0F, game.player.method_6032());
		clickRow("Back to where I died");
		game.ticks(2);
		assertEquals(-5.5, game.me.method_23317(), 1e-9);
		assertEquals(-5.5, game.me.method_23321(), 1e-9);
	}

	@Test
	void turnOffAllSwitchesEveryCheatOff() {
		openMenu();
		clickExact("Combat");
		awaitScreen();
		clickRow("Auto-Armor");
		clickExact("Player");
		awaitScreen();
		// Eight Player rows are switched on here, and the Player tab is expected to show 8.
		for (String row : new String[] {"Fly", "Ultra Speed", "Jesus", "No slowdown", "Auto-walk", "No Gravity", "Auto-Heal", "Armor up"})
			clickRow(row);
		game.tick();
		assertNotNull(exactText("8"), "the Player tab counts the switches");
		// Turn off all is checked against flight, attribute bases of 0.1 and 0.0, gravity and five
		// saved flags, and all count texts must vanish.
		clickRow("Turn off all");
		game.ticks(2);
		assertFalse(game.me.method_31549().field_7478);
		assertEquals(0.1, game.me.method_5996(class_5134.field_23719).method_6194(), 1e-9);
		assertEquals(0.0, game.me.method_5996(class_5134.field_23724).method_6194(), 1e-9);
		assertFalse(game.player.method_5740(), "gravity is back");
		for (String flag : new String[] {"astroJesus", "astroNoSlow", "astroAutoWalk", "isAutoHealingEnabled", "astroArmor"})
			assertFalse(data().method_68566(flag, false), flag);
		assertNull(exactText("8"));
		// The pattern matches any count text such as 3 on.
		assertTrue(game.client.field_1773.lastFrame.texts.stream().noneMatch(drawn -> drawn.text().matches("\\d+ on")), "no column counts a switch");
	}
}
