/*
 * Stand-in for Minecraft's class_1842 (potion/Potion): only what this project calls, written from its calls,
 * not from the game's code. The vanilla potion ids.
 */
package net.minecraft;

/**
 * Potions here hold no effects, unlike the game's, where every potion but water, mundane, thick
 * and awkward lists status effects.
 */
public class class_1842 {
	public static final class_6880<class_1842> field_8991 = register("water");  // WATER

	static {
		for (String id : new String[] {"mundane", "thick", "awkward", "night_vision", "long_night_vision", "invisibility", "long_invisibility", "leaping", "long_leaping", "strong_leaping", "fire_resistance", "long_fire_resistance", "swiftness", "long_swiftness", "strong_swiftness", "slowness", "long_slowness", "strong_slowness", "turtle_master", "long_turtle_master", "strong_turtle_master", "water_breathing", "long_water_breathing", "healing", "strong_healing", "harming", "strong_harming", "poison", "long_poison", "strong_poison", "regeneration", "long_regeneration", "strong_regeneration", "strength", "long_strength", "strong_strength", "weakness", "long_weakness", "luck", "slow_falling", "long_slow_falling", "wind_charged", "weaving", "oozing", "infested"})
			register(id);
	}

	private static class_6880<class_1842> register(String id) {
		return class_7923.field_41179.register(class_2960.method_60656(id), new class_1842());
	}
}
