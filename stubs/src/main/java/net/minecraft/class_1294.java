/*
 * Stand-in for Minecraft's class_1294 (entity/effect/StatusEffects): only what this project calls, written from its calls,
 * not from the game's code. Every vanilla effect id, for the Potions page; the fields the project names.
 */
package net.minecraft;

public class class_1294 {
	public static final class_6880<class_1291> field_5904 = register("speed", true);  // SPEED
	public static final class_6880<class_1291> field_5910 = register("strength", true);  // STRENGTH
	public static final class_6880<class_1291> field_5918 = register("fire_resistance", true);  // FIRE_RESISTANCE
	public static final class_6880<class_1291> field_5923 = register("water_breathing", true);  // WATER_BREATHING
	public static final class_6880<class_1291> field_5905 = register("invisibility", true);  // INVISIBILITY
	public static final class_6880<class_1291> field_5919 = register("blindness", false);  // BLINDNESS
	public static final class_6880<class_1291> field_5925 = register("night_vision", true);  // NIGHT_VISION
	public static final class_6880<class_1291> field_5912 = register("glowing", false);  // GLOWING
	public static final class_6880<class_1291> field_5906 = register("slow_falling", true);  // SLOW_FALLING
	public static final class_6880<class_1291> field_5900 = register("conduit_power", true);  // CONDUIT_POWER
	public static final class_6880<class_1291> field_5927 = register("dolphins_grace", true);  // DOLPHINS_GRACE
	public static final class_6880<class_1291> field_38092 = register("darkness", false);  // DARKNESS

	static {
		Object[] others = {"slowness", false, "haste", true, "mining_fatigue", false, "instant_health", true, "instant_damage", false, "jump_boost", true, "nausea", false, "regeneration", true, "resistance", true, "hunger", false, "weakness", false, "poison", false, "wither", false, "health_boost", true, "absorption", true, "saturation", true, "levitation", false, "luck", true, "unluck", false, "bad_omen", false, "hero_of_the_village", true, "trial_omen", false, "raid_omen", false, "wind_charged", false, "weaving", false, "oozing", false, "infested", false};
		for (int i = 0; i < others.length; i += 2)
			register((String) others[i], (Boolean) others[i + 1]);
	}

	private static class_6880<class_1291> register(String id, boolean beneficial) {
		// Colours are made from the id's hash here, not the fixed colour the game gives each
		// effect.
		return class_7923.field_41174.register(class_2960.method_60656(id), new class_1291(beneficial, id.hashCode() & 0xFFFFFF));
	}
}
