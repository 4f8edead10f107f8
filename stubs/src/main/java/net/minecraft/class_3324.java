/*
 * Stand-in for Minecraft's class_3324 (server/PlayerManager): only what this project calls, written from its calls,
 * not from the game's code. The players online, the operators, and what is saved of players who
 * left (the mod's data through the entity's save; the game's own player state kept as it was), read
 * back when they join again.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
	private final MinecraftServer server;
	private final List<class_3222> players = new ArrayList<>();
	private final Set<UUID> operators = new HashSet<>();
	/**
	 * Kept in memory only, while the game writes a leaving player's data to the world's player
	 * data files.
	 */
	private final Map<UUID, class_2487> saved = new HashMap<>();
	private final Map<UUID, class_3222> left = new HashMap<>();

	public class_3324(MinecraftServer server) {
		this.server = server;
	}

	public List<class_3222> method_14571() { return players; }  // getPlayerList

	public class_3222 method_14566(String name) {  // getPlayer
		for (class_3222 player : players)
			if (player.method_7334().name().equalsIgnoreCase(name))
				return player;
		return null;
	}

	/** A player joins: their saved data is read, and they enter their world. */
	public void method_14570(class_2535 connection, class_3222 player, class_8792 clientData) {  // onPlayerConnect
		class_2487 data = saved.get(player.method_5667());
		if (data != null)
			player.method_5651(new class_11368(data));
		class_3222 before = left.remove(player.method_5667());
		if (before != null)
			player.restoreFrom(before);
		players.add(player);
		player.method_51469().method_8649(player);
		player.syncToClient();
	}

	/** A player leaves: their data is saved and they leave the world. */
	public void method_14611(class_3222 player) {  // remove
		class_2487 data = new class_2487();
		player.method_5647(new class_11372(data));
		saved.put(player.method_5667(), data);
		left.put(player.method_5667(), player);
		player.method_51469().removeEntity(player);
		players.remove(player);
	}

	/** Replaces a dead (or End-leaving) player with a new one at its spawn point, or else at the world spawn. */
	public class_3222 method_14556(class_3222 old, boolean alive, class_1297.class_5529 reason) {  // respawnPlayer
		class_5217.class_12064 point = old.method_67564() == null ? null : old.method_67564().comp_4913();
		// Only a missing world drops the saved point, while the game also drops it when the bed or
		// anchor there is gone or blocked.
		if (point != null && server.method_3847(point.method_74894()) == null)
			point = null;
		class_3218 world = point == null ? server.method_30002() : server.method_3847(point.method_74894());
		class_3222 player = new class_3222(server, world, old.method_7334());
		player.method_14203(old, alive);
		class_2338 spawn = point == null ? world.method_74854().method_74897() : point.method_74897();
		player.method_24203(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
		old.method_51469().removeEntity(old);
		players.set(players.indexOf(old), player);
		world.method_8649(player);
		if (player.pairedClient != null)
			player.pairedClient.field_3944.method_11117(new class_2724(world.method_27983()));
		player.syncToClient();
		return player;
	}

	public boolean isOperator(class_3222 player) {
		return operators.contains(player.method_5667()) || server.method_19466(new class_11560(player.method_7334()));
	}

	public void addOperator(UUID id) {
		operators.add(id);
	}
}
