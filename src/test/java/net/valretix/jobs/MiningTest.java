/*
 * Tests the World > Mining cheats on blocks around the origin. Each test turns an entry on from
 * the menu and aims the player with lookAt. It then holds the left button for some ticks and reads
 * the server world and the items dropped there. Hotbar slots are filled on the server player, and
 * a tick lets the client see them. Aiming at a block's centre, such as 0.5, 63.5, 2.5, picks the
 * block at 0, 63, 2.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.valretix.GameTest;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** World > Mining: the block breaking cheats, used from the menu on the stand-in's blocks. */
class MiningTest extends GameTest {
	/**
	 * Most tests aim at this block and test it afterwards.
	 */
	private final class_2338 ahead = new class_2338(0, 63, 2);

	@Test
	void instaBreakBreaksABlockWithOneClick() {
		lookAt(0.5, 63.5, 2.5);
		hold(1);
		// One tick with a bare hand leaves the block standing; this is the baseline before the
		// cheat.
		assertTrue(world().method_8320(ahead).method_27852(class_2246.field_10219), "a bare hand needs many ticks");
		mining("Insta Break");
		hold(1);
		assertTrue(world().method_8320(ahead).method_26215());
		// Only the block's own item drops here.
		assertEquals(List.of("grass_block"), drops(ahead));
	}

	@Test
	void autoToolTakesTheBestToolForTheBlock() {
		hotbar(2, class_1802.field_8802);
		hotbar(3, "diamond_shovel");
		hotbar(4, "diamond_pickaxe");
		world().method_8652(new class_2338(1, 64, 2), class_2246.field_10340.method_9564(), 3);
		mining("Auto-Tool");
		lookAt(0.5, 63.5, 2.5);
		hold(1);
		// Looking at ahead makes the client pick slot 3, the shovel, and the server player must
		// show the same slot.
		assertEquals(3, game.me.method_31548().method_67532());
		assertEquals(3, game.player.method_31548().method_67532(), "the server is told");
		lookAt(1.5, 64.5, 2.5);
		hold(1);
		// The block placed at 1, 64, 2 makes it pick slot 4, the pickaxe.
		assertEquals(4, game.player.method_31548().method_67532());
	}

	@Test
	void autoMineKeepsBreakingWhatThePlayerLooksAt() {
		hotbar(0, "diamond_shovel");
		mining("Auto-Mine");
		lookAt(0.5, 63.5, 2.5);
		// Thirty ticks with the shovel are enough for two blocks to break one after the other.
		game.ticks(30);
		assertTrue(world().method_8320(ahead).method_26215());
		assertTrue(world().method_8320(ahead.method_10074()).method_26215(), "and then the block behind it");
	}

	@Test
	void nukerBreaksTheBlocksAroundThePlayer() {
		game.player.method_31549().field_7478 = game.player.method_31549().field_7479 = true;
		game.player.method_7355();
		mining("Nuker");
		game.ticks(20);
		// Every block in the 5 by 5 square from -2 to 2 at y 63 must be gone, while 3, 63, 0 just
		// outside it stays.
		for (int x = -2; x <= 2; x++)
			for (int z = -2; z <= 2; z++)
				assertTrue(world().method_8320(new class_2338(x, 63, z)).method_26215(), x + ", " + z);
		assertTrue(world().method_8320(new class_2338(3, 63, 0)).method_27852(class_2246.field_10219), "outside the cube");
	}

	@Test
	void veinMinerTakesTheWholeVeinWithTheTool() {
		// Four touching blocks: ahead, the one south of it, the one east of that, and the one
		// under that.
		class_2338[] vein = {ahead, new class_2338(0, 63, 3), new class_2338(1, 63, 3), new class_2338(1, 62, 3)};
		for (class_2338 pos : vein)
			world().method_8652(pos, class_2246.field_10212.method_9564(), 3);
		// A different block at -1, 63, 2 touches ahead but must survive, because the vein covers
		// one block type.
		world().method_8652(new class_2338(-1, 63, 2), class_2246.field_10418.method_9564(), 3);
		hotbar(0, "diamond_pickaxe");
		mining("Vein miner");
		lookAt(0.5, 63.5, 2.5);
		hold(15);
		for (class_2338 pos : vein)
			assertTrue(world().method_8320(pos).method_26215(), pos.toString());
		assertTrue(world().method_8320(new class_2338(-1, 63, 2)).method_27852(class_2246.field_10418), "coal is another vein");
		// Damage 4 is one point per block in the vein.
		assertEquals(4, game.player.method_6047().method_7919(), "each block wears the pickaxe");
	}

	@Test
	void treeFellerFellsTheWholeTree() {
		// The player moves near the tree at 6, 6, whose logs run from y 64 to 68.
		game.player.method_5859(6.5, 64, 4.5);
		game.tick();
		hotbar(0, "diamond_axe");
		mining("Tree feller");
		lookAt(6.5, 64.5, 6.5);
		hold(10);
		for (int y = 64; y < 69; y++)
			assertTrue(world().method_8320(new class_2338(6, y, 6)).method_26215(), "log " + y);
		assertFalse(world().method_8320(new class_2338(6, 69, 6)).method_26215(), "the leaves stay");
		// Five logs give five points of damage.
		assertEquals(5, game.player.method_6047().method_7919());
	}

	@Test
	void autoSmeltDropsTheSmeltedItem() {
		world().method_8652(ahead, class_2246.field_10212.method_9564(), 3);
		hotbar(0, "diamond_pickaxe");
		mining("Auto-smelt");
		lookAt(0.5, 63.5, 2.5);
		hold(15);
		// Only the smelted item drops, not the block's own item.
		assertEquals(List.of("iron_ingot"), drops(ahead));
	}

	/** Turns a World > Mining entry on from the menu, then closes the menu. */
	private void mining(String label) {
		openMenuPages();
		clickExact("World");
		awaitScreen();
		clickRow(label);
		closeMenu();
	}

	/** Holds the left button for some ticks on what the player looks at. */
	private void hold(int ticks) {
		game.client.field_1729.press(0);
		game.ticks(ticks);
		game.client.field_1729.release(0);
		game.tick();
	}

	private void hotbar(int slot, String id) {
		// The id is looked up in the minecraft namespace; an unknown id throws.
		hotbar(slot, class_7923.field_41178.method_17966(class_2960.method_60656(id)).orElseThrow());
	}

	/** Puts an item in a hotbar slot, as if picked up. */
	private void hotbar(int slot, class_1792 item) {
		game.player.method_31548().method_5447(slot, new class_1799(item));
		game.tick();
	}

	private class_3218 world() {
		return game.server.method_30002();
	}

	/** The ids of the items dropped at a block. */
	private List<String> drops(class_2338 pos) {
		List<String> ids = new ArrayList<>();
		// Items are taken from the block's box grown by half a block on each side.
		for (class_1542 item : world().method_18467(class_1542.class, new class_238(pos).method_1014(0.5)))
			ids.add(class_7923.field_41178.method_10221(item.method_6983().method_7909()).method_12832());
		return ids;
	}
}
