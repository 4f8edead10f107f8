/*
 * Goes through the Items pages for potions and food, gives items by clicking, and collects them
 * with taken(). taken() reads game.me's inventory and then clears game.player's 36 slots, so each
 * give is checked on its own. Potion and stew effects are read from the components on the taken
 * stacks.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import net.valretix.GameTest;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_7923;
import net.minecraft.class_9298;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** Items > Food and potions: the Potions page with its time and strength, and the food lists. */
class FoodTest extends GameTest {
	@Test
	void potionsPageGivesThePickedEffectForTheChosenTimeAndStrength() {
		openRow("Items", "Potions");
		click("Bad");
		click("Search this list");
		type("poison");
		click("Poison");
		click("3:00");
		click("Amp 1");
		assertNotNull(find("8:00"));
		clickLast("Give");
		class_1844 contents = taken().get(0).method_58694(class_9334.field_49651);
		class_1293 effect = contents.comp_2380().get(0);
		assertEquals("minecraft:poison", effect.method_5579().method_40230().orElseThrow().method_29177().toString());
		// 8:00 at 20 ticks per second is 8 × 60 × 20 = 9600 ticks.
		assertEquals(9600, effect.method_5584(), "8:00 is 9600 ticks");
		// The amplifier counts from 0, so it is one below the level shown.
		assertEquals(1, effect.method_5578(), "Amp 2 is amplifier 1");
		// The Water tab lists only the effects for water.
		click("Water");
		click("poison");
		// GLFW key 269 is End and 259 is Backspace, so six backspaces clear the six letters of
		// poison.
		press(269);
		for (int i = 0; i < 6; i++)
			press(259);
		assertNotNull(find("Water Breathing"));
		assertNull(find("Poison"));
		click("Back");
		closeMenu();
	}

	@Test
	void foodListsGiveOneOrAFullStack() {
		openRow("Items", "Fruits");
		clickExact("Apple");
		// Holding GLFW key 340, left Shift, makes the next pick give a full stack of 64 instead of
		// one.
		game.client.field_1774.press(340);
		clickExact("Golden apple");
		game.client.field_1774.release(340);
		assertEquals(List.of("1 minecraft:apple", "64 minecraft:golden_apple"), names(taken()));
		backToItems();
		clickRow("Meat / Fish");
		awaitScreen();
		clickRow("Steak");
		assertEquals(List.of("1 minecraft:cooked_beef"), names(taken()));
		click("‹ Back");
		closeMenu();
	}

	@Test
	void stewsAndBottlesCarryTheirEffect() {
		openRow("Items", "Soup / Stew");
		clickRow("Poison");
		class_9298.class_8751 stew = taken().get(0).method_58694(class_9334.field_49652).comp_2416().get(0);
		assertEquals("minecraft:poison", stew.comp_1838().method_40230().orElseThrow().method_29177().toString());
		assertEquals(260, stew.comp_1839());
		backToItems();
		clickRow("Milk / Bread");
		awaitScreen();
		clickRow("Awkward potion");
		class_1844 bottle = taken().get(0).method_58694(class_9334.field_49651);
		assertEquals("minecraft:awkward", bottle.comp_2378().orElseThrow().method_40230().orElseThrow().method_29177().toString());
		click("‹ Back");
		closeMenu();
	}

	/** From a food list back to the Items page. */
	private void backToItems() {
		click("‹ Back");
		awaitScreen();
	}

	/** The stacks the player's client holds, in slot order; the player's inventory is emptied after. */
	private List<class_1799> taken() {
		// The tick lets the give reach game.me before its inventory is read.
		game.tick();
		List<class_1799> stacks = new ArrayList<>();
		for (class_1799 stack : game.me.method_31548().method_67533())
			if (!stack.method_7960())
				stacks.add(stack);
		for (int slot = 0; slot < 36; slot++)
			game.player.method_31548().method_5447(slot, class_1799.field_8037);
		// Clearing the slots and ticking again makes the next call start from an empty inventory.
		game.tick();
		return stacks;
	}

	private static List<String> names(List<class_1799> stacks) {
		List<String> names = new ArrayList<>();
		for (class_1799 stack : stacks)
			names.add(stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909()));
		return names;
	}
}
