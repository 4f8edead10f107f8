/*
 * Stand-in for Minecraft's class_2246 (block/Blocks): only what this project calls, written from its calls,
 * not from the game's code. The blocks the project names, and the few its stand-in world is built from.
 */
package net.minecraft;

public class class_2246 {
	private static final class_3611 WATER = class_7923.FLUID.register(class_2960.method_60656("water"), new class_3611()).comp_349();
	private static final class_3611 LAVA = class_7923.FLUID.register(class_2960.method_60656("lava"), new class_3611()).comp_349();

	public static final class_2248 field_10124 = register("air", new class_2248(0.0F, false, false));
	public static final class_2248 field_10340 = register("stone", new class_2248(1.5F, true, true));
	public static final class_2248 field_10219 = register("grass_block", new class_2248(0.6F, false, true));
	public static final class_2248 field_10566 = register("dirt", new class_2248(0.5F, false, true));
	public static final class_2248 field_10445 = register("cobblestone", new class_2248(2.0F, true, true));
	public static final class_2248 field_10382 = register("water", fluid(WATER));
	public static final class_2248 field_10164 = register("lava", lit(fluid(LAVA), 15));
	public static final class_2248 field_10102 = register("sand", new class_2346(0.5F));
	public static final class_2248 field_10534 = register("red_sand", new class_2346(0.5F));
	public static final class_2248 field_10255 = register("gravel", new class_2346(0.6F));
	public static final class_2248 field_10431 = register("oak_log", new class_2248(2.0F, false, true));
	public static final class_2248 field_10503 = register("oak_leaves", new class_2248(0.2F, false, true));
	public static final class_2248 field_10394 = register("oak_sapling", new class_2473());
	public static final class_2248 field_10418 = register("coal_ore", new class_2248(3.0F, true, true));
	public static final class_2248 field_10212 = register("iron_ore", new class_2248(3.0F, true, true));
	public static final class_2248 field_10571 = register("gold_ore", new class_2248(3.0F, true, true));
	public static final class_2248 field_10442 = register("diamond_ore", new class_2248(3.0F, true, true));
	/**
	 * Redstone ore never gives off light here, unlike Minecraft, where it gives light level 9
	 * while lit.
	 */
	public static final class_2248 field_10080 = register("redstone_ore", new class_2248(3.0F, true, true));
	public static final class_2248 field_10090 = register("lapis_ore", new class_2248(3.0F, true, true));
	public static final class_2248 field_10013 = register("emerald_ore", new class_2248(3.0F, true, true));
	public static final class_2248 field_27120 = register("copper_ore", new class_2248(3.0F, true, true));
	public static final class_2248 field_29029 = register("deepslate_diamond_ore", new class_2248(4.5F, true, true));
	public static final class_2248 field_10213 = register("nether_quartz_ore", new class_2248(3.0F, true, true));
	public static final class_2248 field_23077 = register("nether_gold_ore", new class_2248(3.0F, true, true));
	public static final class_2248 field_22109 = register("ancient_debris", new class_2248(30.0F, true, true));
	public static final class_2248 field_10515 = register("netherrack", new class_2248(0.4F, true, true));
	public static final class_2248 field_10471 = register("end_stone", new class_2248(3.0F, true, true));
	public static final class_2248 field_10034 = register("chest", new class_2248(2.5F, false, true));
	public static final class_2248 field_10260 = register("spawner", new class_2248(5.0F, true, true));
	public static final class_2248 field_10336 = register("torch", lit(new class_2248(0.0F, false, false), 14));
	public static final class_2248 field_10293 = register("wheat", new class_2302());
	public static final class_2248 field_10609 = register("carrots", new class_2302());
	public static final class_2248 field_10247 = register("potatoes", new class_2302());
	public static final class_2248 field_10341 = register("beetroots", new class_2302());
	public static final class_2248 field_9974 = register("nether_wart", new class_2421());
	public static final class_2248 field_16999 = register("sweet_berry_bush", new class_3830());
	public static final class_2248 field_10029 = register("cactus", new class_2248(0.4F, false, true));
	public static final class_2248 field_10036 = register("fire", lit(new class_2248(0.0F, false, false), 15));
	public static final class_2248 field_22089 = register("soul_fire", lit(new class_2248(0.0F, false, false), 10));
	public static final class_2248 field_10092 = register("magma_block", lit(new class_2248(0.5F, true, true), 3));
	/**
	 * The campfires give light in every state here, unlike Minecraft, where campfire and soul
	 * campfire give 15 and 10 only while lit and 0 when put out.
	 */
	public static final class_2248 field_17350 = register("campfire", lit(new class_2248(2.0F, false, true), 15));
	public static final class_2248 field_23860 = register("soul_campfire", lit(new class_2248(2.0F, false, true), 10));
	public static final class_2248 field_10030 = register("slime_block", new class_2248(0.0F, false, true));
	public static final class_2248 field_10359 = register("hay_block", new class_2248(0.5F, false, true));
	public static final class_2248 field_27879 = register("powder_snow", new class_2248(0.25F, false, false));
	public static final class_2248 field_10343 = register("cobweb", new class_2248(4.0F, true, false));
	public static final class_2248 field_16492 = register("scaffolding", new class_2248(0.0F, false, false));

	private static class_2248 register(String id, class_2248 block) {
		return class_7923.field_41175.register(class_2960.method_60656(id), block).comp_349();
	}

	/** A block that gives off light. */
	private static class_2248 lit(class_2248 block, int luminance) {
		block.luminance = luminance;
		return block;
	}

	/** A block of still fluid. */
	private static class_2248 fluid(class_3611 fluid) {
		class_3610 state = new class_3610(fluid, true);
		return new class_2248(100.0F, false, false) {
			@Override
			class_3610 fluid() {
				return state;
			}
		};
	}
}
