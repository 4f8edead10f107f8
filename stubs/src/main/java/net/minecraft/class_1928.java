/*
 * Stand-in for Minecraft's class_1928 (world/GameRules): only what this project calls, written from its calls,
 * not from the game's code. Each rule's value, or its default.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
	public static final class_12279<Boolean> field_19388 = new class_12279<>("mobGriefing", true);  // DO_MOB_GRIEFING
	public static final class_12279<Boolean> field_19389 = new class_12279<>("keepInventory", false);  // KEEP_INVENTORY
	public static final class_12279<Boolean> field_19390 = new class_12279<>("doMobSpawning", true);  // DO_MOB_SPAWNING
	public static final class_12279<Boolean> field_19391 = new class_12279<>("doMobLoot", true);  // DO_MOB_LOOT
	public static final class_12279<Boolean> field_19396 = new class_12279<>("doDaylightCycle", true);  // DO_DAYLIGHT_CYCLE
	public static final class_12279<Integer> field_19399 = new class_12279<>("randomTickSpeed", 3);  // RANDOM_TICK_SPEED
	public static final class_12279<Boolean> field_19406 = new class_12279<>("doWeatherCycle", true);  // DO_WEATHER_CYCLE
	public static final class_12279<Boolean> field_20634 = new class_12279<>("drowningDamage", true);  // DROWNING_DAMAGE
	public static final class_12279<Boolean> field_20637 = new class_12279<>("doInsomnia", true);  // DO_INSOMNIA
	public static final class_12279<Boolean> field_20638 = new class_12279<>("doImmediateRespawn", false);  // DO_IMMEDIATE_RESPAWN
	public static final class_12279<Integer> field_28357 = new class_12279<>("playersSleepingPercentage", 100);  // PLAYERS_SLEEPING_PERCENTAGE

	private final Map<class_12279<?>, Object> values = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> T method_76185(class_12279<T> rule) {  // getValue
		return (T) values.getOrDefault(rule, rule.fallback());
	}

	/**
	 * Stores the value and ignores server, whereas the game uses the server to carry out the
	 * rule's change.
	 */
	public <T> void method_76186(class_12279<T> rule, T value, MinecraftServer server) {  // setValue
		values.put(rule, value);
	}

	public boolean method_8355(class_12279<Boolean> rule) { return method_76185(rule); }  // getBoolean
}
