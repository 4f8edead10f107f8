/*
 * Stand-in for Minecraft's class_3218 (server/world/ServerWorld): only what this project calls, written from its calls,
 * not from the game's code. A server world: its server, game rules, saved states, spawn, and a tick
 * that advances time and ticks its entities.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
	private final MinecraftServer server;
	private final class_26 states = new class_26();
	private class_5217.class_12064 spawn;

	public class_3218(MinecraftServer server, class_5321<class_1937> key) {
		super(key);
		this.server = server;
		// The spawn starts at 0, 64, 0 here, instead of the world spawn the game reads from saved
		// or generated world properties.
		this.spawn = class_5217.class_12064.method_74895(key, new class_2338(0, 64, 0), 0.0F, 0.0F);
	}

	@Override
	public MinecraftServer method_8503() { return server; }

	public class_1928 method_64395() { return server.method_3767(); }  // getGameRules
	public class_1928 method_8450() { return server.method_3767(); }  // getGameRules
	public class_26 method_17983() { return states; }  // getPersistentStateManager
	public class_5217.class_12064 method_74854() { return spawn; }  // getSpawnPoint
	public void method_27873(class_5217.class_12064 spawn) { this.spawn = spawn; }  // setSpawnPoint
	public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }  // setTimeOfDay
	public Iterable<class_1297> method_27909() { return new ArrayList<>(entities()); }  // iterateEntities

	/** Sets the weather; the durations are not kept. */
	public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {  // setWeather
		this.raining = raining;
		this.thundering = thundering;
	}

	@Override
	public List<class_3222> method_18456() {  // getPlayers
		List<class_3222> players = new ArrayList<>();
		for (class_1297 entity : entities())
			if (entity instanceof class_3222 player)
				players.add(player);
		return players;
	}

	/** The nearest structure of the tag within the radius, in chunks; the stand-in world has none. */
	public class_2338 method_8487(class_6862<class_3195> structure, class_2338 pos, int radius, boolean skipReferenced) {  // locateStructure
		return null;
	}

	/** Shows particles to the players around; the stand-in draws nothing and reports none seen. */
	public int method_65096(class_2400 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {  // spawnParticles
		return 0;
	}

	/** One tick: time moves on while the daylight rule allows, and every entity but the players ticks. */
	public void tick() {
		// This tick moves only the two clocks and the entities. The game's world tick also runs
		// weather, block and fluid ticks, chunk loading and raids.
		time++;
		if (method_64395().method_76185(class_1928.field_19396))
			timeOfDay++;
		for (class_1297 entity : new ArrayList<>(entities()))
			if (!(entity instanceof class_1657) && !entity.method_31481())
				entity.method_5773();
	}
}
