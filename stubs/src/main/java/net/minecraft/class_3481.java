/*
 * Stand-in for Minecraft's class_3481 (registry/tag/BlockTags): only what this project calls, written from its calls,
 * not from the game's code. The block tags the project names; their members are read from
 * data/minecraft/tags/block on the class path.
 */
package net.minecraft;

public class class_3481 {
	public static final class_6862<class_2248> field_15475 = of("logs");  // LOGS
	public static final class_6862<class_2248> field_23062 = of("gold_ores");  // GOLD_ORES
	public static final class_6862<class_2248> field_28988 = of("iron_ores");  // IRON_ORES
	public static final class_6862<class_2248> field_28989 = of("diamond_ores");  // DIAMOND_ORES
	public static final class_6862<class_2248> field_28990 = of("redstone_ores");  // REDSTONE_ORES
	public static final class_6862<class_2248> field_28991 = of("lapis_ores");  // LAPIS_ORES
	public static final class_6862<class_2248> field_29193 = of("coal_ores");  // COAL_ORES
	public static final class_6862<class_2248> field_29194 = of("emerald_ores");  // EMERALD_ORES
	public static final class_6862<class_2248> field_29195 = of("copper_ores");  // COPPER_ORES
	public static final class_6862<class_2248> field_33713 = of("mineable/axe");  // AXE_MINEABLE
	public static final class_6862<class_2248> field_33714 = of("mineable/hoe");  // HOE_MINEABLE
	public static final class_6862<class_2248> field_33715 = of("mineable/pickaxe");  // PICKAXE_MINEABLE
	public static final class_6862<class_2248> field_33716 = of("mineable/shovel");  // SHOVEL_MINEABLE

	private static class_6862<class_2248> of(String path) {
		return class_6862.method_40092(class_7924.key("block"), class_2960.method_60656(path));
	}
}
