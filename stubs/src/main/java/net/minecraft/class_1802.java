/*
 * Stand-in for Minecraft's class_1802 (item/Items): only what this project calls, written from its calls,
 * not from the game's code. The items the project names, by field or by id, and an item for each
 * block that has one.
 */
package net.minecraft;

/**
 * Registers a fixed set of items when the class loads, so any item id not listed here is missing,
 * unlike the game, which registers every item. Stack sizes, tool speeds and durabilities, and
 * armour values follow the game's.
 */
public class class_1802 {
	public static final class_1792 field_8162 = register("air", new class_1792(64));
	public static final class_1792 field_8107 = register("arrow", new class_1792(64));
	/**
	 * All the seeds and the nether wart are plain items here and place nothing, whereas in the
	 * game they plant their crop blocks.
	 */
	public static final class_1792 field_8309 = register("beetroot_seeds", new class_1792(64));
	public static final class_1792 field_8102 = register("bow", new class_1753());
	public static final class_1792 field_8550 = register("bucket", new class_1792(16));
	public static final class_1792 field_8179 = register("carrot", class_1792.food(3, 3.6F, 64));
	/**
	 * Here the carved pumpkin is only a head armour piece with no block behind it. In the game it
	 * is a block item that can also be worn on the head.
	 */
	public static final class_1792 field_17519 = register("carved_pumpkin", class_1792.armor(class_1304.field_6169, 0, 0, 0));
	public static final class_1792 field_8176 = register("cooked_beef", class_1792.food(8, 12.8F, 64));
	public static final class_1792 field_8399 = register("crossbow", new class_1764());
	public static final class_1792 field_8285 = register("diamond_boots", class_1792.armor(class_1304.field_6166, 3, 2, 429));
	public static final class_1792 field_8058 = register("diamond_chestplate", class_1792.armor(class_1304.field_6174, 8, 2, 528));
	public static final class_1792 field_8805 = register("diamond_helmet", class_1792.armor(class_1304.field_6169, 3, 2, 363));
	public static final class_1792 field_8527 = register("diamond_hoe", class_1792.tool("hoe", 8.0F, 1561));
	public static final class_1792 field_8348 = register("diamond_leggings", class_1792.armor(class_1304.field_6172, 6, 2, 495));
	public static final class_1792 field_8802 = register("diamond_sword", class_1792.tool("sword", 8.0F, 1561));
	public static final class_1792 field_8803 = register("egg", new class_1792(16));
	public static final class_1792 field_8367 = register("enchanted_golden_apple", class_1792.food(4, 9.6F, 64));
	public static final class_1792 field_8634 = register("ender_pearl", new class_1792(16));
	public static final class_1792 field_8287 = register("experience_bottle", new class_1792(64));
	public static final class_1792 field_8660 = register("iron_boots", class_1792.armor(class_1304.field_6166, 2, 0, 195));
	public static final class_1792 field_8523 = register("iron_chestplate", class_1792.armor(class_1304.field_6174, 6, 0, 240));
	public static final class_1792 field_8743 = register("iron_helmet", class_1792.armor(class_1304.field_6169, 2, 0, 165));
	public static final class_1792 field_8396 = register("iron_leggings", class_1792.armor(class_1304.field_6172, 5, 0, 225));
	public static final class_1792 field_8403 = register("iron_pickaxe", class_1792.tool("pickaxe", 6.0F, 250));
	/**
	 * Lantern and soul torch are plain items here and place nothing, whereas in the game each item
	 * places its block.
	 */
	public static final class_1792 field_16539 = register("lantern", new class_1792(64));
	public static final class_1792 field_8370 = register("leather_boots", class_1792.armor(class_1304.field_6166, 1, 0, 65));
	public static final class_1792 field_8577 = register("leather_chestplate", class_1792.armor(class_1304.field_6174, 3, 0, 80));
	public static final class_1792 field_8267 = register("leather_helmet", class_1792.armor(class_1304.field_6169, 1, 0, 55));
	public static final class_1792 field_8570 = register("leather_leggings", class_1792.armor(class_1304.field_6172, 2, 0, 75));
	public static final class_1792 field_8150 = register("lingering_potion", new class_1792(1));
	public static final class_1792 field_46250 = register("melon_seeds", new class_1792(64));
	public static final class_1792 field_8790 = register("nether_wart", new class_1792(64));
	public static final class_1792 field_22025 = register("netherite_axe", class_1792.tool("axe", 9.0F, 2031));
	public static final class_1792 field_22030 = register("netherite_boots", class_1792.armor(class_1304.field_6166, 3, 3, 481));
	public static final class_1792 field_22028 = register("netherite_chestplate", class_1792.armor(class_1304.field_6174, 8, 3, 592));
	public static final class_1792 field_22027 = register("netherite_helmet", class_1792.armor(class_1304.field_6169, 3, 3, 407));
	public static final class_1792 field_22026 = register("netherite_hoe", class_1792.tool("hoe", 9.0F, 2031));
	public static final class_1792 field_22029 = register("netherite_leggings", class_1792.armor(class_1304.field_6172, 6, 3, 555));
	public static final class_1792 field_22024 = register("netherite_pickaxe", class_1792.tool("pickaxe", 9.0F, 2031));
	public static final class_1792 field_22023 = register("netherite_shovel", class_1792.tool("shovel", 9.0F, 2031));
	public static final class_1792 field_22022 = register("netherite_sword", class_1792.tool("sword", 9.0F, 2031));
	public static final class_1792 field_8567 = register("potato", class_1792.food(1, 0.6F, 64));
	public static final class_1792 field_8574 = register("potion", new class_1792(1));
	public static final class_1792 field_46249 = register("pumpkin_seeds", new class_1792(64));
	public static final class_1792 field_8255 = register("shield", class_1792.tool("shield", 0.0F, 336));
	public static final class_1792 field_8543 = register("snowball", new class_1792(16));
	public static final class_1792 field_22001 = register("soul_torch", new class_1792(64));
	public static final class_1792 field_8236 = register("spectral_arrow", new class_1792(64));
	public static final class_1792 field_8436 = register("splash_potion", new class_1792(1));
	public static final class_1792 field_8766 = register("suspicious_stew", class_1792.food(6, 7.2F, 1));
	public static final class_1792 field_8810 = register("torch", new class_1747(class_2246.field_10336));
	public static final class_1792 field_42711 = register("torchflower_seeds", new class_1792(64));
	public static final class_1792 field_8288 = register("totem_of_undying", new class_1792(1));
	/**
	 * The trident is made as a sword tool here, while the game gives it its own item class, which
	 * is thrown.
	 */
	public static final class_1792 field_8547 = register("trident", class_1792.tool("sword", 0.0F, 250));
	public static final class_1792 field_8705 = register("water_bucket", new class_1792(1));
	public static final class_1792 field_8317 = register("wheat_seeds", new class_1792(64));
	public static final class_1792 field_8406 = register("wooden_axe", class_1792.tool("axe", 2.0F, 59));
	public static final class_1792 field_8167 = register("wooden_hoe", class_1792.tool("hoe", 2.0F, 59));
	public static final class_1792 field_8647 = register("wooden_pickaxe", class_1792.tool("pickaxe", 2.0F, 59));
	public static final class_1792 field_8876 = register("wooden_shovel", class_1792.tool("shovel", 2.0F, 59));
	public static final class_1792 field_8091 = register("wooden_sword", class_1792.tool("sword", 2.0F, 59));

	static {
		tools("diamond", 8.0F, 1561);
		tools("iron", 6.0F, 250);
		tools("golden", 12.0F, 32);
		tools("stone", 4.0F, 131);
		armor("chainmail", new double[] {2, 5, 4, 1}, new int[] {165, 240, 225, 195});
		armor("golden", new double[] {2, 5, 3, 1}, new int[] {77, 112, 105, 91});
		register("apple", class_1792.food(4, 2.4F, 64));
		register("golden_apple", class_1792.food(4, 9.6F, 64));
		register("melon_slice", class_1792.food(2, 1.2F, 64));
		register("sweet_berries", class_1792.food(2, 0.4F, 64));
		register("glow_berries", class_1792.food(2, 0.4F, 64));
		register("chorus_fruit", class_1792.food(4, 2.4F, 64));
		register("golden_carrot", class_1792.food(6, 14.4F, 64));
		register("baked_potato", class_1792.food(5, 6F, 64));
		register("poisonous_potato", class_1792.food(2, 1.2F, 64));
		register("beetroot", class_1792.food(1, 1.2F, 64));
		register("dried_kelp", class_1792.food(1, 0.6F, 64));
		register("beef", class_1792.food(3, 1.8F, 64));
		register("cooked_porkchop", class_1792.food(8, 12.8F, 64));
		register("porkchop", class_1792.food(3, 1.8F, 64));
		register("cooked_mutton", class_1792.food(6, 9.6F, 64));
		register("mutton", class_1792.food(2, 1.2F, 64));
		register("cooked_chicken", class_1792.food(6, 7.2F, 64));
		register("chicken", class_1792.food(2, 1.2F, 64));
		register("cooked_rabbit", class_1792.food(5, 6F, 64));
		register("rabbit", class_1792.food(3, 1.8F, 64));
		register("rotten_flesh", class_1792.food(4, 0.8F, 64));
		register("cooked_cod", class_1792.food(5, 6F, 64));
		register("cod", class_1792.food(2, 0.4F, 64));
		register("cooked_salmon", class_1792.food(6, 9.6F, 64));
		register("salmon", class_1792.food(2, 0.4F, 64));
		register("tropical_fish", class_1792.food(1, 0.2F, 64));
		register("pufferfish", class_1792.food(1, 0.2F, 64));
		register("cookie", class_1792.food(2, 0.4F, 64));
		register("pumpkin_pie", class_1792.food(8, 4.8F, 64));
		register("honey_bottle", class_1792.food(6, 1.2F, 64));
		register("mushroom_stew", class_1792.food(6, 7.2F, 1));
		register("beetroot_soup", class_1792.food(6, 7.2F, 1));
		register("rabbit_stew", class_1792.food(10, 12F, 1));
		register("bread", class_1792.food(5, 6F, 64));
		// Cake is a plain item here, while the game's cake item places the cake block.
		register("cake", new class_1792(1));
		register("milk_bucket", new class_1792(1));
		register("lead", new class_1792(64));
		register("elytra", class_1792.armor(class_1304.field_6174, 0, 0, 432));
		register("compass", new class_1792(64));
		register("bundle", new class_1792(1));
		register("spyglass", new class_1792(1));
		register("clock", new class_1792(64));
		register("feather", new class_1792(64));
		register("writable_book", new class_1792(1));
		register("enchanted_book", new class_1792(1));
		register("diamond", new class_1792(64));
		register("iron_ingot", new class_1792(64));
		register("coal", new class_1792(64));
		register("stick", new class_1792(64));
		for (String made : new String[] {"gold_ingot", "copper_ingot", "netherite_scrap", "glass", "smooth_stone", "nether_brick", "green_dye"})
			register(made, new class_1792(64));
		for (String block : new String[] {"stone", "grass_block", "dirt", "cobblestone", "sand", "red_sand", "gravel", "oak_log", "oak_leaves", "oak_sapling", "coal_ore", "iron_ore", "gold_ore", "diamond_ore", "redstone_ore", "lapis_ore", "emerald_ore", "copper_ore", "deepslate_diamond_ore", "nether_quartz_ore", "nether_gold_ore", "ancient_debris", "netherrack", "end_stone", "chest", "spawner", "cactus", "magma_block", "campfire", "soul_campfire", "slime_block", "hay_block", "cobweb", "scaffolding"})
			register(block, new class_1747(class_7923.field_41175.method_17966(class_2960.method_60656(block)).orElseThrow()));
	}

	/** The five tools of a material, but for those already named above. */
	private static void tools(String material, float speed, int durability) {
		for (String kind : new String[] {"sword", "pickaxe", "axe", "shovel", "hoe"})
			if (class_7923.field_41178.method_17966(class_2960.method_60656(material + "_" + kind)).isEmpty())
				register(material + "_" + kind, class_1792.tool(kind, speed, durability));
	}

	/** The four armour pieces of a material, helmet to boots, with their armour and durability. */
	private static void armor(String material, double[] armor, int[] durability) {
		String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
		class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
		for (int i = 0; i < 4; i++)
			register(material + "_" + pieces[i], class_1792.armor(slots[i], armor[i], 0, durability[i]));
	}

	private static class_1792 register(String id, class_1792 item) {
		return class_7923.field_41178.register(class_2960.method_60656(id), item).comp_349();
	}
}
