/*
 * Stand-in for Minecraft's class_1887 (enchantment/Enchantment): only what this project calls, written from its calls,
 * not from the game's code. The vanilla enchantments, in the registry a world's registries hand out.
 */
package net.minecraft;

/**
 * Each enchantment here is only a literal name and a maximum level, while the game's come from
 * data packs with a translatable name, costs, slots and effects.
 */
public record class_1887(class_2561 comp_2686, int method_8183) {  // description, getMaxLevel
	static final class_2378<class_1887> REGISTRY = new class_2378<>(class_7924.field_41265);

	static {
		Object[] all = {
			"protection", 4,
			"fire_protection", 4,
			"feather_falling", 4,
			"blast_protection", 4,
			"projectile_protection", 4,
			"respiration", 3,
			"aqua_affinity", 1,
			"thorns", 3,
			"depth_strider", 3,
			"frost_walker", 2,
			"binding_curse", 1,
			"soul_speed", 3,
			"swift_sneak", 3,
			"sharpness", 5,
			"smite", 5,
			"bane_of_arthropods", 5,
			"knockback", 2,
			"fire_aspect", 2,
			"looting", 3,
			"sweeping_edge", 3,
			"efficiency", 5,
			"silk_touch", 1,
			"unbreaking", 3,
			"fortune", 3,
			"power", 5,
			"punch", 2,
			"flame", 1,
			"infinity", 1,
			"luck_of_the_sea", 3,
			"lure", 3,
			"loyalty", 3,
			"impaling", 5,
			"riptide", 3,
			"channeling", 1,
			"multishot", 1,
			"quick_charge", 3,
			"piercing", 4,
			"density", 5,
			"breach", 4,
			"wind_burst", 3,
			"mending", 1,
			"vanishing_curse", 1};
		for (int i = 0; i < all.length; i += 2) {
			String id = (String) all[i];
			REGISTRY.register(class_2960.method_60656(id), new class_1887(class_2561.method_43470(class_1792.nameOf(class_2960.method_60656(id))), (Integer) all[i + 1]));
		}
	}
}
