/*
 * Stand-in for Minecraft's class_5134 (entity/attribute/EntityAttributes): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_5134 {
	static final class_2378<class_1320> REGISTRY = new class_2378<>(class_7924.key("attribute"));

	public static final class_6880<class_1320> field_23716 = register("max_health", 20.0);  // MAX_HEALTH
	public static final class_6880<class_1320> field_23718 = register("knockback_resistance", 0.0);  // KNOCKBACK_RESISTANCE
	public static final class_6880<class_1320> field_23719 = register("movement_speed", 0.1);  // MOVEMENT_SPEED
	public static final class_6880<class_1320> field_23721 = register("attack_damage", 1.0);  // ATTACK_DAMAGE
	public static final class_6880<class_1320> field_23724 = register("armor", 0.0);  // ARMOR
	public static final class_6880<class_1320> field_23725 = register("armor_toughness", 0.0);  // ARMOR_TOUGHNESS
	public static final class_6880<class_1320> field_23726 = register("luck", 0.0);  // LUCK
	public static final class_6880<class_1320> field_23728 = register("jump_strength", 0.42);  // JUMP_STRENGTH
	public static final class_6880<class_1320> field_47758 = register("block_interaction_range", 4.5);  // BLOCK_INTERACTION_RANGE
	public static final class_6880<class_1320> field_47759 = register("entity_interaction_range", 3.0);  // ENTITY_INTERACTION_RANGE
	public static final class_6880<class_1320> field_47760 = register("scale", 1.0);  // SCALE
	public static final class_6880<class_1320> field_47761 = register("step_height", 0.6);  // STEP_HEIGHT
	public static final class_6880<class_1320> field_49076 = register("block_break_speed", 1.0);  // BLOCK_BREAK_SPEED
	public static final class_6880<class_1320> field_49079 = register("safe_fall_distance", 3.0);  // SAFE_FALL_DISTANCE
	public static final class_6880<class_1320> field_51580 = register("explosion_knockback_resistance", 0.0);  // EXPLOSION_KNOCKBACK_RESISTANCE

	/**
	 * Each attribute here has only a default and no range, unlike Minecraft, whose attributes are
	 * clamped to a range, and some defaults differ: 0.7 for movement speed and 2.0 for attack
	 * damage.
	 */
	private static class_6880<class_1320> register(String id, double fallback) {
		return REGISTRY.register(class_2960.method_60656(id), new class_1320(fallback));
	}
}
