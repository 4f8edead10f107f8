/*
 * Stand-in for Minecraft's MinecraftServer (server/MinecraftServer): only what this project calls, written from its calls,
 * not from the game's code. A server with three worlds, its players, game rules, difficulty, command
 * manager and recipes, and a save folder. The host runs its ticks; a tick ticks the worlds and the
 * players and counts. Dedicated or integrated is fixed when it is made.
 */
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.*;

public class MinecraftServer implements class_2165 {
	private final boolean dedicated;
	private final Path saveDir;
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final class_3324 players = new class_3324(this);
	private final class_1928 rules = new class_1928();
	private final class_5455 registries = new class_5455();
	private final class_1863 recipes = new class_1863();
	private final class_5219 properties;
	private class_2170 commands;
	private class_1267 difficulty = class_1267.field_5802;
	private GameProfile host;
	private int ticks;

	public MinecraftServer(boolean dedicated, Path saveDir, String levelName) {
		this.dedicated = dedicated;
		this.saveDir = saveDir;
		this.properties = new class_5219(levelName);
		// All three worlds exist as soon as the server is made, and method_3735 does nothing,
		// where the game creates its worlds and readies the spawn area while loading.
		for (class_5321<class_1937> key : java.util.List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181))
			worlds.put(key, new class_3218(this, key));
	}

	/** Makes the command manager, as the game does while it starts. */
	public void createCommands() {
		commands = new class_2170(dedicated ? class_2170.class_5364.field_25420 : class_2170.class_5364.field_25421, new class_7157());
	}

	public boolean method_3816() { return dedicated; }  // isDedicated
	/**
	 * Follows the dedicated flag, where the game returns its own online-mode setting.
	 */
	public boolean method_3828() { return dedicated; }  // isOnlineMode
	public int method_3780() { return ticks; }  // getTicks
	public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }  // getOverworld
	public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }  // getWorld
	public Iterable<class_3218> method_3738() { return worlds.values(); }  // getWorlds
	public class_3324 method_3760() { return players; }  // getPlayerManager
	public class_2170 method_3734() { return commands; }  // getCommandManager
	public class_1863 method_3772() { return recipes; }  // getRecipeManager
	public class_5455 method_30611() { return registries; }  // getRegistryManager
	public class_1928 method_3767() { return rules; }  // getGameRules
	public class_5219 method_27728() { return properties; }  // getSaveProperties
	public class_1267 method_3722() { return difficulty; }  // getDefaultDifficulty
	/**
	 * The flag is ignored and the difficulty always changes, where the game leaves a locked
	 * difficulty alone unless forced and sends the new one to players.
	 */
	public void method_3776(class_1267 difficulty, boolean forced) { this.difficulty = difficulty; }  // setDifficulty
	public Path method_27050(class_5218 path) { return saveDir.resolve(path.relative()); }  // getSavePath
	public GameProfile method_43824() { return host; }  // getHostProfile
	public void setHost(GameProfile host) { this.host = host; }

	/** Whether the entry is the player hosting this integrated server. */
	public boolean method_19466(class_11560 player) {  // isHost
		return host != null && host.id().equals(player.comp_4422().id());
	}

	/** The console's command source, at the highest level. */
	public class_2168 method_3739() {  // getCommandSource
		return new class_2168(this, class_243.field_1353, method_30002(), 4, "Server", null);
	}

	/** Console output: the server log. */
	@Override
	public void method_43496(class_2561 message) {
		// Prints to standard output with a prefix, where the game's server sends console messages
		// to its logger.
		System.out.println("[Server] " + message.getString());
	}

	/** Runs a task on the server thread; the stand-in has one thread, so now. */
	public void execute(Runnable task) {
		task.run();
	}

	/** Loads the worlds: each gets its spawn area ready. */
	public void method_3735() {  // loadWorld
	}

	/** One tick: every world, then every player, then the count. */
	public void method_3748(java.util.function.BooleanSupplier shouldKeepTicking) {  // tick
		for (class_3218 world : worlds.values())
			world.tick();
		for (class_3222 player : players.method_14571())
			player.method_5773();
		ticks++;
	}
}
