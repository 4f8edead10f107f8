/*
 * Checks that kit and gear rows give the expected items. Rows are clicked, then taken reads the
 * client's inventory in slot order. taken also clears the server inventory and ticks, so each read
 * sees only what the clicks since the last read gave. Items are compared by id without the
 * namespace, and enchantments by the same short id.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.valretix.GameTest;
import net.minecraft.class_1799;
import net.minecraft.class_7923;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** Combat > Kits and armor: the Kits page and the armour and tool pages give their items. */
class KitsTest extends GameTest {
	@Test
	void kitsGiveTheirSets() {
		openRow("Combat", "Kits");
		clickExact("Beginner kit");
		// The list is in slot order, which is the order in which the kit fills the slots.
		assertEquals(List.of("leather_helmet", "leather_chestplate", "leather_leggings", "leather_boots", "wooden_sword",
				"wooden_shovel", "wooden_pickaxe", "wooden_axe", "wooden_hoe", "cooked_beef"), ids(taken()));
		clickExact("Fighter kit");
		List<class_1799> fighter = taken();
		assertEquals(List.of("diamond_sword", "diamond_helmet", "diamond_chestplate", "diamond_leggings", "diamond_boots", "crossbow"), ids(fighter));
		// The first fighter stack is the sword, which must carry level 10 in both enchantments.
		assertEquals(10, level(fighter.get(0), "sharpness"));
		assertEquals(10, level(fighter.get(0), "knockback"));
		clickExact("Mining kit");
		List<class_1799> mining = taken();
		assertEquals(List.of("iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots", "iron_pickaxe"), ids(mining));
		assertEquals(10, level(mining.get(4), "efficiency"));
		// These kits are only checked to give at least six stacks each.
		for (String kit : new String[] {"Farming kit", "End kit", "Hacker kit"}) {
			clickRow(kit);
			assertTrue(taken().size() >= 6, kit);
		}
		backOutOfCombat();
	}

	@Test
	void armourPagesGiveEachPiece() {
		String[][] sets = {{"Netherite", "netherite", "netherite"}, {"Diamond", "diamond", "diamond"}, {"Iron", "iron", "iron"},
				{"Chainmail", "chainmail", "stone"}, {"Gold", "golden", "golden"}, {"Wood", "leather", "wooden"}};
		for (String[] set : sets) {
			openRow("Combat", set[0]);
			List<String> expected = new ArrayList<>();
			for (String piece : new String[] {"Helmet", "Chestplate", "Leggings", "Boots", "Sword", "Pickaxe", "Axe", "Shovel", "Hoe"}) {
				clickRow(piece);
				// The first four clicks give armour and use set[1]; the rest give tools and use
				// set[2]. That is how Chainmail pairs with stone tools and Wood with leather
				// armour.
				expected.add((expected.size() < 4 ? set[1] : set[2]) + "_" + piece.toLowerCase());
			}
			assertEquals(expected, ids(taken()), set[0]);
			backOutOfCombat();
		}
	}

	@Test
	void toolsPageGivesOneOrAStack() {
		openRow("Combat", "Tools");
		clickRow("Ender pearls");
		// With key 340 held the second click gives a full stack, so 1 + 16 makes 17 pearls.
		game.client.field_1774.press(340);
		clickRow("Ender pearls");
		game.client.field_1774.release(340);
		clickRow("Elytra");
		List<class_1799> tools = taken();
		assertEquals(17, tools.stream().filter(stack -> ids(List.of(stack)).contains("ender_pearl")).mapToInt(class_1799::method_7947).sum(),
				"one, then a full stack of 16");
		// The elytra, clicked last, must come last in slot order.
		assertEquals("elytra", ids(tools).get(ids(tools).size() - 1));
		backOutOfCombat();
	}

	/** Goes back to the Combat page and closes the menu, so the menu opens on its pages again. */
	private void backOutOfCombat() {
		click("‹ Combat");
		closeMenu();
	}

	/** The stacks the player's client holds, in slot order; the player's inventory is emptied after. */
	private List<class_1799> taken() {
		List<class_1799> stacks = new ArrayList<>();
		// The read comes from the client, while the clear below goes to the server player's 36
		// slots.
		for (class_1799 stack : game.me.method_31548().method_67533())
			if (!stack.method_7960())
				stacks.add(stack);
		// After the clear, a tick lets the client see the empty slots before the next click.
		for (int slot = 0; slot < 36; slot++)
			game.player.method_31548().method_5447(slot, class_1799.field_8037);
		game.tick();
		return stacks;
	}

	private static List<String> ids(List<class_1799> stacks) {
		List<String> ids = new ArrayList<>();
		// Only the part of the id after the namespace is kept, so diamond_sword is matched without
		// its prefix.
		for (class_1799 stack : stacks)
			ids.add(class_7923.field_41178.method_10221(stack.method_7909()).method_12832());
		return ids;
	}

	/** The level of an enchantment on a stack, 0 when it has none. */
	private int level(class_1799 stack, String id) {
		// Levels of matching entries are summed, so a stack without the enchantment gives 0.
		return stack.method_58695(class_9334.field_49633, class_9304.field_49385).levels().entrySet().stream()
				.filter(entry -> entry.getKey().method_40230().orElseThrow().method_29177().method_12832().equals(id))
				.mapToInt(java.util.Map.Entry::getValue).sum();
	}
}
