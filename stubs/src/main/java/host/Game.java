/*
 * Stand-in host: plays the game's part around the mod, as the Fabric loader and Minecraft would. It
 * calls the entry points that fabric.mod.json names (once per run), starts a stand-in server with a
 * small world, connects one player's client, and runs game ticks and frames, calling each hook where
 * the game calls it. Written for this project, not taken from the game.
 */
package host;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2535;
import net.minecraft.class_2595;
import net.minecraft.class_2672;
import net.minecraft.class_2678;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_304;
import net.minecraft.class_3730;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_8792;
import net.minecraft.server.MinecraftServer;

public final class Game {
	private static boolean initialized;

	public final MinecraftServer server;
	public final class_310 client;
	public class_3222 player;
	public final class_746 me;

	/**
	 * Starts a game in the folder: an integrated server inside the client, or a dedicated one the
	 * client connects to.
	 */
	public static Game start(Path folder, boolean dedicated) {
		System.setProperty("fabric.configDir", folder.resolve("config").toString());
		class_7923.bootstrap();
		class_310 client = class_310.method_1551() != null ? class_310.method_1551() : new class_310();
		// A client left from an earlier game starts this one with no screen open and no key held.
		client.method_1507(null);
		class_304.method_1437();
		if (!initialized) {
			initialized = true;
			entryPoints();
			client.field_1690.method_1636();
		}
		return new Game(folder, dedicated, client);
	}

	/** Calls the main entry points, then the client ones, as fabric.mod.json names them. */
	private static void entryPoints() {
		try (InputStreamReader in = new InputStreamReader(Game.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			// A fabric.mod.json without a main or a client entrypoint array fails here, where
			// Fabric lets either be absent.
			JsonObject entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
			// Each entry is read as a plain class name; Fabric also takes objects with an adapter
			// and a value, and references to a field or method.
			for (JsonElement name : entrypoints.getAsJsonArray("main")) {
				System.out.println("[Host] Entry point main: " + name.getAsString());
				((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
			}
			for (JsonElement name : entrypoints.getAsJsonArray("client")) {
				System.out.println("[Host] Entry point client: " + name.getAsString());
				((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
			}
		} catch (ReflectiveOperationException | java.io.IOException error) {
			throw new IllegalStateException("Cannot start the mod's entry points", error);
		}
	}

	private Game(Path folder, boolean dedicated, class_310 client) {
		this.client = client;
		// A new game starts with no screen open, whatever the last one left.
		client.field_1755 = null;
		server = dedicated ? new MinecraftServer(true, folder.resolve("world"), "world") : new class_1132(folder.resolve("world"), "world");
		server.createCommands();
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
		if (!dedicated)
			server.setHost(profile);
		buildWorld(server.method_30002());
		server.method_3735();
		me = new class_746(new class_638(server.method_30002()), profile);
		client.field_1724 = me;
		client.field_1687 = (class_638) me.field_6002;
		client.field_1766 = dedicated ? null : (class_1132) server;
		client.currentServerEntry = dedicated ? new class_642("Stand-in server", "localhost") : null;
		connect();
	}

	/** The player's client connects: the server takes in the player and the client joins the world. */
	public void connect() {
		player = new class_3222(server, server.method_30002(), me.method_7334());
		player.method_24203(0.5, 64, 0.5);
		player.pairedClient = me;
		me.pairedServer = player;
		client.field_1687 = new class_638(player.method_51469());
		me.field_6002 = client.field_1687;
		client.field_1724 = me;
		client.field_1761 = new class_636(client);
		// The game sends the join first, so the client has joined before what the server sends at login.
		me.field_3944.method_11120(new class_2678(me.method_5628()));
		server.method_3760().method_14570(new class_2535(), player, new class_8792(me.method_7334()));
		for (int x = -2; x <= 2; x++)
			for (int z = -2; z <= 2; z++)
				me.field_3944.method_11128(new class_2672(x, z));
	}

	/** The client leaves: the game's leave call on the client, and the server lets the player go. */
	public void leave() {
		client.method_76795(null, false);
		server.method_3760().method_14611(player);
		player.pairedClient = null;
		me.pairedServer = null;
	}

	/** The same player joins again. */
	public void rejoin() {
		client.field_1766 = server instanceof class_1132 integrated ? integrated : null;
		connect();
	}

	/**
	 * One game tick: the client ticks (the player moves by its input), its movement and input go to
	 * the server, the server ticks, what changed goes back to the client, a dead player respawns
	 * (once its client has ticked through the death screen, the host pressing its button, or at once
	 * under the instant respawn rule), and a frame is drawn.
	 */
	public void tick() {
		boolean deathShown = me.method_29504();
		client.method_1574();
		if (player.pairedClient == me)
			player.clientMoved(me);
		// The server steps on the calling thread, in lockstep with the client; in the game the
		// server runs on its own thread at its own pace.
		server.method_3748(() -> true);
		for (class_3222 online : server.method_3760().method_14571())
			online.syncToClient();
		if (player.method_29504() && (deathShown || player.method_51469().method_64395().method_76185(class_1928.field_20638)))
			player = server.method_3760().method_14556(player, false, class_1297.class_5529.field_26998);
		// The host draws exactly one frame per tick; the game draws frames at its own rate,
		// several or none between ticks.
		client.field_1773.method_3192(client.method_61966(), true);
	}

	public void ticks(int count) {
		for (int i = 0; i < count; i++)
			tick();
	}

	/**
	 * A small world around the spawn: grass over dirt and stone, ores below, a tree, a chest with
	 * a few items, a spawner, a pool and a wheat field, and some mobs.
	 */
	private static void buildWorld(class_3218 world) {
		for (int x = -16; x < 16; x++) {
			for (int z = -16; z < 16; z++) {
				for (int y = 50; y < 60; y++)
					world.method_8652(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 3);
				for (int y = 60; y < 63; y++)
					world.method_8652(new class_2338(x, y, z), class_2246.field_10566.method_9564(), 3);
				world.method_8652(new class_2338(x, 63, z), class_2246.field_10219.method_9564(), 3);
			}
		}
		world.method_8652(new class_2338(3, 55, 3), class_2246.field_10418.method_9564(), 3);
		world.method_8652(new class_2338(3, 55, 4), class_2246.field_10418.method_9564(), 3);
		world.method_8652(new class_2338(-4, 54, 2), class_2246.field_10212.method_9564(), 3);
		world.method_8652(new class_2338(-4, 54, 3), class_2246.field_10212.method_9564(), 3);
		world.method_8652(new class_2338(5, 52, -5), class_2246.field_10442.method_9564(), 3);
		world.method_8652(new class_2338(-6, 56, -6), class_2246.field_10571.method_9564(), 3);
		for (int y = 64; y < 69; y++)
			world.method_8652(new class_2338(6, y, 6), class_2246.field_10431.method_9564(), 3);
		world.method_8652(new class_2338(6, 69, 6), class_2246.field_10503.method_9564(), 3);
		class_2338 chest = new class_2338(-3, 64, 0);
		world.method_8652(chest, class_2246.field_10034.method_9564(), 3);
		class_2595 contents = (class_2595) world.method_8321(chest);
		contents.method_5447(0, new class_1799(class_1802.field_8179, 8));
		contents.method_5447(1, new class_1799(class_1802.field_8802));
		world.method_8652(new class_2338(8, 58, -8), class_2246.field_10260.method_9564(), 3);
		for (int x = -10; x < -7; x++)
			for (int z = 5; z < 8; z++)
				world.method_8652(new class_2338(x, 63, z), class_2246.field_10382.method_9564(), 3);
		for (int x = 8; x < 11; x++)
			world.method_8652(new class_2338(x, 64, 0), class_2246.field_10293.method_9564(), 3);
		spawn(world, "zombie", 10, 64, 10);
		spawn(world, "creeper", -10, 64, -10);
		spawn(world, "cow", 4, 64, -6);
		spawn(world, "wolf", -5, 64, 6);
	}

	private static void spawn(class_3218 world, String id, double x, double y, double z) {
		class_1299<?> type = class_7923.field_41177.method_17966(class_2960.method_60656(id)).orElseThrow();
		class_1297 mob = type.method_5883(world, class_3730.field_16461);
		mob.method_24203(x, y, z);
		mob.method_24830(true);
		if (mob instanceof class_1308 living)
			living.method_5943(world, world.method_8404(mob.method_24515()), class_3730.field_16461, null);
		world.method_8649(mob);
	}
}
