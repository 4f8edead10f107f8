/*
 * Stand-in for Minecraft's class_638 (client/world/ClientWorld): only what this project calls, written from its calls,
 * not from the game's code. The client's copy of a world: it reads the blocks, light, time and weather
 * of the server world it shows, and holds the client's own entities.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
	private final class_3218 shown;

	public class_638(class_3218 shown) {
		super(shown.method_27983());
		this.shown = shown;
	}

	@Override
	public boolean method_8608() { return true; }

	@Override
	public MinecraftServer method_8503() { return null; }

	@Override
	public class_1267 method_8407() { return shown.method_8407(); }

	@Override
	public class_2680 method_8320(class_2338 pos) { return shown.method_8320(pos); }

	@Override
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return shown.method_8652(pos, state, flags); }

	@Override
	public class_2586 method_8321(class_2338 pos) { return shown.method_8321(pos); }

	@Override
	public boolean method_8311(class_2338 pos) { return shown.method_8311(pos); }

	@Override
	public int method_8314(class_1944 type, class_2338 pos) { return shown.method_8314(type, pos); }

	@Override
	public class_2818 method_8497(int chunkX, int chunkZ) { return shown.method_8497(chunkX, chunkZ); }

	@Override
	public long method_75260() { return shown.method_75260(); }

	@Override
	public long method_8532() { return shown.method_8532(); }

	@Override
	public boolean method_8419() { return shown.method_8419(); }

	@Override
	public boolean method_8546() { return shown.method_8546(); }

	/** The server world this client world shows. */
	public class_3218 shown() {
		return shown;
	}

	/** The entities of the shown world, with the server players stood in for by the client's own player. */
	public Iterable<class_1297> method_18112() {  // getEntities
		return entities();
	}

	@Override
	public List<class_1297> entities() {
		List<class_1297> all = new ArrayList<>();
		// Every entity except a paired server player is the server world's own object, not a
		// client copy as in Minecraft.
		for (class_1297 entity : shown.entities())
			all.add(entity instanceof class_3222 player && player.pairedClient != null ? player.pairedClient : entity);
		return all;
	}

	@Override
	public List<class_746> method_18456() {  // getPlayers
		List<class_746> players = new ArrayList<>();
		for (class_1297 entity : entities())
			if (entity instanceof class_746 player)
				players.add(player);
		return players;
	}
}
