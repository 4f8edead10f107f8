/*
 * Tests the Held item pages by putting a stack in the hand with hold(), using the page's buttons,
 * and reading the result on game.player and game.me. Server replies are awaited as on-screen text,
 * and each test ends with backOut() or the back button.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** Items > Held item: Item Rename, Item Enchanting, Item Repair (and unbreakable) and Item Duplication. */
class HeldItemTest extends GameTest {
	@Test
	void renameGivesTheHeldItemTheTypedNameInThePickedColour() {
		hold(new class_1799(class_1802.field_8802));
		openRow("Items", "Item Rename");
		click("Item name");
		type("Blade");
		class_332.Drawn set = find("Dark colours");
		// The swatches sit in a row under the buttons, 18 apart; the fifth dark one is dark red.
		clickAt(set.x() + 68, set.y() + 20, 0);
		clickLast("Rename");
		// The expected name is the literal text Blade styled with colour 0xAA0000.
		class_2561 name = class_2561.method_43470("Blade").method_27696(class_2583.field_24360.method_36139(0xAA0000));
		assertEquals(name, game.player.method_6047().method_7964());
		assertEquals(name, game.me.method_6047().method_7964());
		// An empty name takes the custom name off again.
		click("Blade");
		// End, then five Backspaces, clears the five letters of Blade.
		press(269);
		for (int i = 0; i < 5; i++)
			press(259);
		clickLast("Rename");
		// With the custom name gone, the stack shows its default name again.
		assertEquals("Diamond Sword", game.me.method_6047().method_7964().getString());
		// The picked colour stays while the name is typed again.
		click("Item name");
		type("Blade");
		clickLast("Rename");
		assertEquals(name, game.me.method_6047().method_7964());
		backOut();
	}

	@Test
	void enchantingAddsThePickedEnchantmentAtTheChosenLevel() {
		hold(new class_1799(class_1802.field_8802));
		openRow("Items", "Item Enchanting");
		// Depth Strider is the last row the list draws; a click on the hidden row under it picks nothing.
		class_332.Drawn last = exactText("Depth Strider");
		clickAt(last.x() + 5, last.y() + 20, 0);
		clickLast("Enchant");
		// Nothing was added, which shows the click below the list picked no row.
		assertEquals(0, level(game.me.method_6047(), "frost_walker"), "the hidden row under the list is not picked");
		click("Search this list");
		type("sharp");
		click("Sharpness");
		// Two + steps take the level from 1 to 3.
		click("+");
		click("+");
		clickLast("Enchant");
		assertEquals(3, level(game.me.method_6047(), "sharpness"));
		awaitScreen();
		assertNotNull(awaitText("Enchanted at level 3."));
		// Ten more + steps reach the top stop of level 10.
		for (int i = 0; i < 10; i++)
			click("+");
		assertNotNull(find("Level 10"), "the page goes up to level 10");
		backOut();
	}

	@Test
	void repairMendsTheHeldItemAndUnbreakableSwitches() {
		class_1799 sword = new class_1799(class_1802.field_8802);
		// The sword starts with 700 damage so that the repair has something to mend.
		sword.method_7974(700);
		hold(sword);
		openRow("Items", "Item Repair");
		clickLast("Repair");
		assertEquals(0, game.me.method_6047().method_7919());
		clickExact("Breakable");
		// Clicking Breakable adds field_49630 to the sword, and the button then reads Unbreakable.
		assertTrue(game.player.method_6047().method_57826(class_9334.field_49630));
		assertFalse(game.me.method_6047().method_7963(), "an unbreakable sword takes no damage");
		assertNotNull(find("Unbreakable"));
		clickExact("Unbreakable");
		assertFalse(game.me.method_6047().method_57826(class_9334.field_49630));
		// With nothing in the hand the server says so and changes nothing.
		hold(class_1799.field_8037);
		clickLast("Repair");
		awaitScreen();
		assertNotNull(awaitText("Hold an item first."));
		backOut();
	}

	@Test
	void duplicationCopiesTheHeldStack() {
		hold(new class_1799(class_1802.field_8179, 5));
		openRow("Items", "Item Duplication");
		// Copying doubles the five carrots in hand to 10.
		clickExact("Copy held stack");
		awaitScreen();
		assertEquals(10, count());
		assertNotNull(awaitText("Copied 5."), "the message tells how many were copied");
		clickExact("Full stack");
		game.tick();
		// Full stack adds 64 more, giving 74.
		assertEquals(74, count());
		clickExact("Random amount");
		game.tick();
		// A random amount adds between 1 and 64, so the total lands between 75 and 138.
		assertTrue(count() > 74 && count() <= 138);
		click("‹ Items");
		closeMenu();
	}

	/** How many carrots the player's client holds. */
	private int count() {
		int total = 0;
		// Carrot stacks are summed across every inventory slot, so a copy that lands in another
		// slot still counts.
		for (class_1799 stack : game.me.method_31548().method_67533())
			if (stack.method_31574(class_1802.field_8179))
				total += stack.method_7947();
		return total;
	}

	/** The level of an enchantment on a stack, 0 when it has none. */
	private static int level(class_1799 stack, String id) {
		// When the stack has no enchantment component, the empty default field_49385 is used. The
		// sum over no matching entries gives 0.
		return stack.method_58695(class_9334.field_49633, class_9304.field_49385).levels().entrySet().stream()
				.filter(entry -> entry.getKey().method_40230().orElseThrow().method_29177().method_12832().equals(id))
				.mapToInt(java.util.Map.Entry::getValue).sum();
	}
}
