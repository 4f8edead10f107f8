/*
 * Stand-in for Minecraft's class_1299 (entity/EntityType): only what this project calls, written from its calls,
 * not from the game's code. The types the project names, each with the stand-in class it creates,
 * its spawn group and size.
 */
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1657> field_6097 = register("player", (type, world) -> null, class_1311.field_17715, 0.6F, 1.8F, false);  // PLAYER
	public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, class_1311.field_17715, 0.0F, 0.0F, true);  // LIGHTNING_BOLT

	static final class_1299<class_1542> ITEM = register("item", class_1542::new, class_1311.field_17715, 0.25F, 0.25F, true);

	static {
		register("zombie", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("skeleton", class_1613::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("creeper", class_1548::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("spider", class_1628::new, class_1311.field_6302, 1.4F, 0.9F, true);
		register("cave_spider", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("slime", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("witch", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("pillager", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("vindicator", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("evoker", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("ravager", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("vex", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("husk", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("stray", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("drowned", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("bogged", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("zombie_villager", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("silverfish", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("endermite", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("enderman", class_1560::new, class_1311.field_6302, 0.6F, 2.9F, true);
		register("shulker", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("breeze", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("phantom", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("guardian", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("elder_guardian", class_1550::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("warden", class_7260::new, class_1311.field_6302, 0.9F, 2.9F, true);
		register("blaze", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("ghast", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("magma_cube", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("wither_skeleton", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("piglin", class_4836::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("piglin_brute", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("zombified_piglin", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("hoglin", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("zoglin", class_1588::new, class_1311.field_6302, 0.6F, 1.8F, true);
		register("wither", class_1528::new, class_1311.field_6302, 0.9F, 3.5F, true);
		register("giant", class_1588::new, class_1311.field_6302, 3.6F, 12.0F, true);
		register("ender_dragon", class_1510::new, class_1311.field_6302, 16.0F, 8.0F, true);
		register("pig", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("cow", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("sheep", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("chicken", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("rabbit", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("mooshroom", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("goat", class_6053::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("fox", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("panda", class_1440::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("polar_bear", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("bee", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("frog", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("turtle", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("armadillo", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("sniffer", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("ocelot", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("wolf", class_1493::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("cat", class_1321::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("parrot", class_1321::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("horse", class_1496::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("donkey", class_1496::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("mule", class_1496::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("llama", class_1501::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("camel", class_1496::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("skeleton_horse", class_1496::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("zombie_horse", class_1496::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("allay", class_1308::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("axolotl", class_1429::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("dolphin", class_1433::new, class_1311.field_6294, 0.6F, 1.8F, true);
		// Fish, squid and axolotls count as creatures here, and so does the bat below, while
		// Minecraft puts them in separate water and ambient spawn groups.
		register("squid", class_1480::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("glow_squid", class_1480::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("cod", class_1480::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("salmon", class_1480::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("tropical_fish", class_1480::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("pufferfish", class_1480::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("tadpole", class_1480::new, class_1311.field_6294, 0.6F, 1.8F, true);
		// Villagers and golems get the creature group here, where Minecraft files them under misc.
		register("villager", class_3988::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("wandering_trader", class_3988::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("iron_golem", class_1427::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("snow_golem", class_1427::new, class_1311.field_6294, 0.6F, 1.8F, true);
		register("bat", class_1421::new, class_1311.field_6294, 0.6F, 1.8F, true);
		// Every misc type in this block gets a 0.25 box, though Minecraft sizes them apart; primed
		// TNT and falling blocks, for example, are 0.98 wide there.
		register("experience_orb", class_1303::new, class_1311.field_17715, 0.25F, 0.25F, true);
		register("tnt", class_1541::new, class_1311.field_17715, 0.25F, 0.25F, true);
		register("falling_block", class_1540::new, class_1311.field_17715, 0.25F, 0.25F, true);
		register("armor_stand", class_1531::new, class_1311.field_17715, 0.25F, 0.25F, true);
		register("arrow", class_1665::new, class_1311.field_17715, 0.25F, 0.25F, true);
		register("fireball", class_1674::new, class_1311.field_17715, 0.25F, 0.25F, true);
		register("small_fireball", class_1677::new, class_1311.field_17715, 0.25F, 0.25F, true);
		register("potion", class_1686::new, class_1311.field_17715, 0.25F, 0.25F, true);
		register("experience_bottle", class_1683::new, class_1311.field_17715, 0.25F, 0.25F, true);
	}

	private final BiFunction<class_1299<T>, class_1937, T> factory;
	private final class_1311 group;
	final float width, height;
	private final boolean summonable;

	private class_1299(BiFunction<class_1299<T>, class_1937, T> factory, class_1311 group, float width, float height, boolean summonable) {
		this.factory = factory;
		this.group = group;
		this.width = width;
		this.height = height;
		this.summonable = summonable;
	}

	private static <T extends class_1297> class_1299<T> register(String id, BiFunction<class_1299<T>, class_1937, T> factory, class_1311 group, float width, float height, boolean summonable) {
		class_1299<T> type = new class_1299<>(factory, group, width, height, summonable);
		class_7923.field_41177.register(class_2960.method_60656(id), type);
		return type;
	}

	public T method_5883(class_1937 world, class_3730 reason) { return factory.apply(this, world); }  // create
	public class_1311 method_5891() { return group; }  // getSpawnGroup
	public boolean method_5896() { return summonable; }  // isSummonable

	@SuppressWarnings("unchecked")
	public boolean method_20210(class_6862<class_1299<?>> tag) { return class_7923.field_41177.isIn(tag, this); }  // isIn

	@SuppressWarnings("unchecked")
	public class_6880.class_6883<class_1299<?>> method_40124() { return class_7923.field_41177.method_10223(class_7923.field_41177.method_10221(this)).orElseThrow(); }  // getRegistryEntry

	/**
	 * Returns a literal text built from the id, where Minecraft returns a translatable text keyed
	 * to the type.
	 */
	public class_2561 method_5897() { return class_2561.method_43470(class_1792.nameOf(class_7923.field_41177.method_10221(this))); }  // getName
}
