/*
 * Tests the Items pages by acting through the menu and then checking the player on both sides.
 * game.me is the client's view and game.player the server's, as the slot and bin checks show.
 * Items are placed with hold or by setting slots directly, then menu buttons or keys act on them.
 * A tick or two lets the server and the client agree before anything is asserted. Bin contents are
 * read from the server through ValretixServer.trash. drawnItem and levels turn a drawn frame and a
 * stack's enchantments into values that the assertions can compare.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.valretix.GameTest;
import net.valretix.procedures.ValretixServer;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3218;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Items > Inventory: the Bin, Give any item, Item magnet, Keep XP on death, Clear Inventory and Undo Clear. */
class InventoryTest extends GameTest {
	@Test
	void binKeepsTheHeldItemUntilItIsTakenBack() {
		// A named, enchanted and damaged sword lets the round trip through the bin check that the
		// name, the enchantment and the damage of 100 all survive.
		class_1799 sword = new class_1799(class_1802.field_8802);
		sword.method_57379(class_9334.field_49631, class_2561.method_43470("Blade"));
		// The enchantment is looked up by id in the server's registry, so the map holds the live
		// registry entry at level 3.
		sword.method_57379(class_9334.field_49633, new class_9304(Map.of(game.server.method_30611().method_30530(class_7924.field_41265).method_10223(class_2960.method_60656("sharpness")).orElseThrow(), 3)));
		sword.method_7974(100);
		hold(sword);
		openRow("Items", "Bin");
		assertNotNull(find("The bin is empty."));
		click("Bin held item");
		game.tick();
		assertTrue(game.me.method_6047().method_7960());
		assertEquals(1, ValretixServer.trash(game.player).size());
		assertNotNull(find("1 of 18 slots used."));
		class_332.Drawn item = drawnItem("minecraft:diamond_sword");
		// Hovering over the drawn item for one tick brings up its tooltip line with the custom
		// name.
		game.client.field_1729.move(item.x() + 2, item.y() + 2);
		game.tick();
		assertNotNull(find("Blade  \u00b7  click to take back"));
		game.client.field_1729.press(0);
		game.client.field_1729.release(0);
		// Two ticks let the click reach the server and the returned sword reach the client's hand.
		game.ticks(2);
		class_1799 back = game.me.method_6047();
		assertEquals("Blade", back.method_7964().getString());
		assertEquals(100, back.method_7919());
		assertEquals(Map.of("minecraft:sharpness", 3), levels(back));
		assertEquals(0, ValretixServer.trash(game.player).size());
		backOut();
	}

	@Test
	void binHoldsEighteenAndEmptiesOnlyOnTheSecondClick() {
		openRow("Items", "Bin");
		// Stacks of 1 to 19 are binned in turn. The first eighteen fill the bin, and the
		// nineteenth, holding 19, stays in the hand.
		for (int i = 0; i < 19; i++) {
			hold(new class_1799(class_1802.field_8179, i + 1));
			click("Bin held item");
		}
		game.tick();
		assertEquals(18, ValretixServer.trash(game.player).size());
		assertEquals(19, game.me.method_6047().method_7947(), "a full bin leaves the item in the hand");
		// Emptying takes two steps: the first click only brings up "Click again", and only that
		// second click empties the bin.
		click("Empty bin");
		assertEquals(18, ValretixServer.trash(game.player).size(), "the first click only asks");
		click("Click again");
		game.tick();
		assertEquals(0, ValretixServer.trash(game.player).size());
		assertNotNull(find("The bin is empty."));
		backOut();
	}

	@Test
	void giveAnyItemGivesOneOrAFullStack() {
		openRow("Items", "Give any item");
		// Typing filters the list so that the Diamond entry can be clicked by its exact label.
		type("diamond");
		clickExact("Diamond");
		// The first click gives one diamond. With key 340 held, the second click gives a full
		// stack, so 1 + 64 makes the 65 counted below.
		game.client.field_1774.press(340);
		clickExact("Diamond");
		game.client.field_1774.release(340);
		game.tick();
		int diamonds = 0;
		// Every slot is summed, because the two gives may land in separate stacks.
		for (class_1799 stack : game.me.method_31548().method_67533())
			if (stack.method_7909().toString().equals("minecraft:diamond"))
				diamonds += stack.method_7947();
		assertEquals(65, diamonds);
		click("\u2039 Items");
		closeMenu();
	}

	@Test
	void magnetPullsNearDroppedItemsOnly() {
		openRow("Items", "Item magnet");
		// Opening the row flips the magnet flag in the player's data straight away.
		assertTrue(data().method_68566("astroMagnet", false));
		closeMenu();
		class_3218 world = game.server.method_30002();
		class_1542 near = new class_1542(world, 6.5, 64, 4.5, new class_1799(class_1802.field_8179));
		class_1542 far = new class_1542(world, 0.5, 64, -13.5, new class_1799(class_1802.field_8179));
		world.method_8649(near);
		world.method_8649(far);
		game.ticks(20);
		// method_5858 compares squared distances: under 1.0 means within one block, and over 100
		// means beyond ten. The near item may already have been picked up and removed, so either
		// case passes.
		assertTrue(near.method_31481() || near.method_5858(game.player) < 1.0, "the near item came to the player");
		assertTrue(far.method_5858(game.player) > 100, "an item further than 10 blocks stays");
	}

	@Test
	void keepXpKeepsTheExperienceThroughDeath() {
		openRow("Items", "Keep XP on death");
		closeMenu();
		// Twelve are given and must read 12 again after the kill and the respawn.
		game.player.method_7316(12);
		game.player.method_5768(game.server.method_30002());
		game.ticks(2);
		assertTrue(game.player.method_5805());
		assertEquals(12, game.player.field_7520);
		assertTrue(data().method_68566("astroKeepXp", false), "the switch stays on after the respawn");
		// Without it the experience is lost as usual.
		openRow("Items", "Keep XP on death");
		closeMenu();
		game.player.method_5768(game.server.method_30002());
		game.ticks(2);
		assertEquals(0, game.player.field_7520);
	}

	@Test
	void clearInventoryAsksFirstAndUndoPutsEveryStackBack() {
		// Slots 0, 7 and 20 are filled on the server side, so Undo can be checked slot by slot.
		game.player.method_31548().method_5447(0, new class_1799(class_1802.field_8802));
		game.player.method_31548().method_5447(7, new class_1799(class_1802.field_8179, 9));
		game.player.method_31548().method_5447(20, new class_1799(class_1802.field_8634, 3));
		// Found by typing in the menu, right after joining a new world.
		openMenuPages();
		type("Clear Inventory");
		// Enter acts on the matched entry as a click would; this first press only arms the
		// confirm.
		press(GLFW.GLFW_KEY_ENTER);
		awaitScreen();
		assertNotNull(awaitText("Click Clear again to confirm."));
		assertEquals(9, game.me.method_31548().method_5438(7).method_7947(), "the first click only asks");
		// The second Enter confirms. After one tick every client slot must be empty.
		press(GLFW.GLFW_KEY_ENTER);
		game.tick();
		for (class_1799 stack : game.me.method_31548().method_67533())
			assertTrue(stack.method_7960());
		clickExact("Undo Clear");
		game.tick();
		// A stack's string reads "count id", so each check covers the count, the item and the slot
		// at once.
		assertEquals("1 minecraft:diamond_sword", game.me.method_31548().method_5438(0).toString());
		assertEquals("9 minecraft:carrot", game.me.method_31548().method_5438(7).toString());
		assertEquals("3 minecraft:ender_pearl", game.me.method_31548().method_5438(20).toString());
		// Undo puts back one snapshot only; a second Undo finds nothing left.
		clickExact("Undo Clear");
		awaitScreen();
		assertNotNull(awaitText("Nothing to undo."));
		closeMenu();
	}

	/** The item the last frame drew with the id. */
	private class_332.Drawn drawnItem(String id) {
		// Drawn items carry their item id as text, so the id picks out the one to hover.
		for (class_332.Drawn drawn : game.client.field_1773.lastFrame.items)
			if (drawn.text().equals(id))
				return drawn;
		// On failure the message lists what the frame drew instead.
		throw new AssertionError("No " + id + " drawn; items: " + game.client.field_1773.lastFrame.items);
	}

	private static Map<String, Integer> levels(class_1799 stack) {
		Map<String, Integer> levels = new java.util.HashMap<>();
		// A stack without enchantments yields the default empty component and so an empty map.
		// Each key is turned into a plain id string so the maps compare by value.
		stack.method_58695(class_9334.field_49633, class_9304.field_49385).levels()
				.forEach((enchantment, level) -> levels.put(enchantment.method_40230().orElseThrow().method_29177().toString(), level));
		return levels;
	}
}
