/*
 * Stand-in for Minecraft's class_8111 (entity/damage/DamageTypes): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_8111 {
	public static final class_5321<class_8110> field_42335 = key("in_fire");  // IN_FIRE
	public static final class_5321<class_8110> field_42337 = key("on_fire");  // ON_FIRE
	public static final class_5321<class_8110> field_42338 = key("lava");  // LAVA
	public static final class_5321<class_8110> field_42339 = key("hot_floor");  // HOT_FLOOR
	public static final class_5321<class_8110> field_42342 = key("drown");  // DROWN
	static final class_5321<class_8110> FALL = key("fall");
	static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");
	static final class_5321<class_8110> GENERIC = key("generic");
	static final class_5321<class_8110> GENERIC_KILL = key("generic_kill");

	private static class_5321<class_8110> key(String id) {
		return new class_5321<>(class_2960.method_60656("damage_type"), class_2960.method_60656(id));
	}
}
