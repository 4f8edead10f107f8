package net.valretix.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.valretix.ValretixMod;
import net.valretix.config.ValretixStore;
import net.valretix.mixin.hooks.CommandSourceAccessor;
import net.minecraft.class_11560;
import net.minecraft.class_1657;
import net.minecraft.class_2165;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3350;
import net.minecraft.server.MinecraftServer;

public final class ValretixServerMode {
	public static final int NONE = 1, MODERATOR = 2, ADMIN = 3, CO_OWNER = 4, OWNER = 5;
	/**
	 * Index 0 is padding, so NAMES[rank] reads directly for ranks 1 to 5.
	 */
	public static final String[] NAMES = {"", "No permissions", "Moderator", "Admin", "Co-owner", "Owner"};
	public static final int MODERATOR_BAN_DAYS = 7;

	public enum Feature {
		PLAYER_LIST(MODERATOR), TIME_OUT(MODERATOR), KICK(MODERATOR), BAN_TEMPORARY(MODERATOR), READ_NOTES(MODERATOR),
		WRITE_NOTES(ADMIN), BAN_FOREVER(ADMIN), TELEPORT(ADMIN), HEAL_AND_GAMEMODE(ADMIN), INVENTORY(ADMIN),
		GIVE(ADMIN), PLAYER_CHEATS(ADMIN), TIME_AND_WEATHER(ADMIN), WHITELIST(ADMIN), ADMIN_LOG(ADMIN),
		SERVER_SETTINGS(CO_OWNER), OPERATORS(CO_OWNER), CONSOLE(CO_OWNER), CHEATS_UP_TO_ADMIN(CO_OWNER), CHEATS_FOR_EVERYONE(OWNER),
		TRANSFER_OWNERSHIP(OWNER);
		public final int minimum;

		Feature(int minimum) {
			this.minimum = minimum;
		}
	}

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static UUID owner;
	/**
	 * Holds Moderator to Co-owner only. The owner lives in owner, and NONE is absence. Insertion
	 * order keeps the file and the roster in a stable order.
	 */
	private static final Map<UUID, Integer> RANKS = new LinkedHashMap<>();
	private static final Map<UUID, String> NAMES_SEEN = new LinkedHashMap<>();
	// Per-target permission overrides, resolved most-specific-first. Targets are either
	// a player's UUID or "rank:<n>". A menu root is a "page:<tab>" node, a section is
	// "section:<tab>/<label>" and a feature is "cheat:<cheat>"; a true value allows, a
	// false value denies.
	private static final Map<String, Map<String, Boolean>> PERMS = new LinkedHashMap<>();
	// Whether the file has been read this run.
	private static boolean loaded;
	// Whether that read failed: then no save writes over what was not read.
	private static boolean unreadable;
	private static final String OFFLINE_WARNING = "[Valretix] Warning: this server is in offline mode (online-mode=false). Ranks are tied to names here, so anyone who joins with the owner's name gets Owner rank.";

	private ValretixServerMode() {
	}

	public static boolean active(MinecraftServer server) {
		return server != null && server.method_3816();
	}

	public static boolean allowed(int rank, Feature feature) {
		// Example: an Admin (3) has every feature whose minimum is 3 or less.
		return rank >= feature.minimum;
	}

	public static boolean canActOn(int actor, int target) {
		// Strictly greater, so equal ranks can't act on each other and NONE acts on no one. A
		// Moderator (2) may act on NONE (1) only.
		return actor >= MODERATOR && actor > target;
	}

	// Ranks grant the rank below themselves, and Owner only rides on ownership.
	public static int grantCap(int actor) {
		return switch (actor) {
			case OWNER -> CO_OWNER;
			case CO_OWNER -> ADMIN;
			case ADMIN -> MODERATOR;
			default -> 0;
		};
	}

	public static boolean canSetRank(int actor, int from, int to) {
		int cap = grantCap(actor);
		// Worked: Owner (cap 4) may move a Co-owner to NONE, since from 4 ≤ 4 and 4 < 5. A
		// Co-owner (cap 3) may not touch another Co-owner, because from 4 > cap 3. Moderator and
		// below get cap 0 and fail the first test. to ≥ NONE also keeps NAMES[to] in range for
		// setRank.
		return cap >= MODERATOR && from <= cap && to <= cap && to >= NONE && from < actor;
	}

	public static int rankOf(MinecraftServer server, UUID id) {
		if (id == null)
			return NONE;
		if (!active(server)) {
			GameProfile host = server == null ? null : server.method_43824();
			// Outside Server Mode nothing is read from the file, and only the host profile's id is
			// Owner. A null server gives NONE.
			return host != null && id.equals(host.id()) ? OWNER : NONE;
		}
		load();
		if (id.equals(owner))
			return OWNER;
		return RANKS.getOrDefault(id, NONE);
	}

	// Outside Server Mode only the host is Owner; everyone else has no rank.
	public static int rankOf(class_3222 player) {
		if (player == null)
			return NONE;
		// With a null server this falls through to rankOf(null, ...), which answers NONE.
		MinecraftServer server = player.method_51469().method_8503();
		if (server != null && !active(server))
			return server.method_19466(new class_11560(player.method_7334())) ? OWNER : NONE;
		return rankOf(server, player.method_5667());
	}

	// Whether anyone owns this server yet. Until that answer is yes the menu opens
	// for no player.
	public static boolean hasOwner() {
		load();
		return owner != null;
	}

	// Remember the player's name so permissions can name them.
	public static void seen(class_3222 player) {
		load();
		// Writes only when the name differs from the stored one, so repeated calls with the same
		// name don't touch the file.
		if (!player.method_7334().name().equals(NAMES_SEEN.get(player.method_5667()))) {
			NAMES_SEEN.put(player.method_5667(), player.method_7334().name());
			save();
		}
	}

	public static void setRank(class_3222 actor, String targetId, int to) {
		MinecraftServer server = actor.method_51469().method_8503();
		if (!active(server)) {
			AstroHacks.chat(actor, "Ranks are for online servers.");
			return;
		}
		UUID target;
		try {
			target = UUID.fromString(targetId);
		} catch (IllegalArgumentException error) {
			// A target that isn't a UUID is dropped without a message.
			return;
		}
		int mine = rankOf(actor), from = rankOf(server, target);
		// Nobody may change their own rank, whatever their cap.
		if (target.equals(actor.method_5667()) || !canSetRank(mine, from, to)) {
			AstroHacks.chat(actor, "You can't give that rank.");
			return;
		}
		// NONE is stored as absence, matching load, which keeps only ranks 2 to 4.
		if (to == NONE)
			RANKS.remove(target);
		else
			RANKS.put(target, to);
		save();
		String name = NAMES_SEEN.getOrDefault(target, targetId);
		AstroHacks.chat(actor, name + " is now " + NAMES[to] + ".");
		server.method_43496(class_2561.method_43470("[Valretix] " + actor.method_7334().name() + " made " + name + " " + NAMES[to] + "."));
		ValretixSync.sendAll(actor);
	}

	// The admin screen's player list: uuid|name|rank, for every name seen.
	public static List<String> roster(MinecraftServer server) {
		load();
		List<String> out = new ArrayList<>();
		for (Map.Entry<UUID, String> entry : NAMES_SEEN.entrySet())
			out.add(entry.getKey() + "|" + entry.getValue() + "|" + rankOf(server, entry.getKey()));
		return out;
	}

	// The first node with a value in the target's map decides; null if none does.
	private static Boolean decide(String target, String[] nodes) {
		Map<String, Boolean> map = PERMS.get(target);
		if (map == null)
			return null;
		// Order is the whole rule. With cheat:x true and section:s false, x is allowed because
		// nodes() lists the cheat first, then the section, then the page.
		for (String node : nodes) {
			Boolean value = map.get(node);
			if (value != null)
				return value;
		}
		return null;
	}

	// The three generated nodes for a cheat, most specific first. Null for a cheat
	// the tree does not know: those stay open.
	private static String[] nodes(String cheat) {
		String[] where = ValretixTree.where(cheat);
		if (where == null)
			return null;
		return new String[]{"cheat:" + cheat, "section:" + where[0] + "/" + where[1], "page:" + where[0]};
	}

	public static boolean cheatAllowed(class_3222 player, String cheat) {
		if (player == null || cheat == null || !active(player.method_51469().method_8503()))
			return true;
		int rank = rankOf(player);
		// Owner skips all rules, so no rule can deny the Owner anything.
		if (rank >= OWNER)
			return true;
		String[] nodes = nodes(cheat);
		// A cheat the tree doesn't place is always allowed.
		if (nodes == null)
			return true;
		load();
		// Below Owner, a cheat with no matching rule on the player or their rank is denied.
		return resolve(player.method_5667().toString(), "rank:" + rank, nodes);
	}

	// The player's own rules beat their rank's; with neither the answer is deny.
	private static boolean resolve(String player, String rank, String[] nodes) {
		// A player rule at any level beats every rank rule. With page:combat false on the player
		// and cheat:x true on their rank, a cheat x under combat is denied.
		Boolean own = decide(player, nodes);
		if (own != null)
			return own;
		Boolean byRank = decide(rank, nodes);
		return byRank != null && byRank;
	}

	public static boolean menuAllowed(class_3222 player) {
		if (player == null || !active(player.method_51469().method_8503()))
			return true;
		// Until an owner exists the menu is closed to players: only the server console
		// can set the first one. This is checked before any rank is looked up, so an
		// explicit grant cannot work around it.
		if (!hasOwner())
			return false;
		int rank = rankOf(player);
		// Moderator and up always open the menu. NONE needs an explicit menu:open allow on the
		// player or on rank:1.
		if (rank >= MODERATOR)
			return true;
		return resolve(player.method_5667().toString(), "rank:" + rank, new String[]{"menu:open"});
	}

	// Permissions follow the rank tree: a Co-owner may set permissions on Admins and
	// Moderators but not on another Co-owner, and only the Owner edits Co-owners.
	public static boolean canEditPerms(int actor, String target, int targetRank) {
		if (actor < CO_OWNER)
			return false;
		if (target.startsWith("rank:")) {
			try {
				int rank = Integer.parseInt(target.substring(5));
				// substring(5) skips "rank:". Rank 5 is never editable. Owner reaches rank:1 to
				// rank:4, and a Co-owner reaches rank:1 to rank:3. A non-number after the prefix
				// is refused.
				return rank >= NONE && rank < OWNER && (actor == OWNER || rank <= ADMIN);
			} catch (NumberFormatException error) {
				return false;
			}
		}
		// A player target must be strictly below the actor, so equal ranks can't edit each other.
		return targetRank < actor;
	}

	// state: 0 inherit, 1 allow, 2 deny.
	public static void setPerm(class_3222 actor, String target, String node, int state) {
		MinecraftServer server = actor.method_51469().method_8503();
		if (!active(server))
			return;
		load();
		int targetRank = NONE;
		if (!target.startsWith("rank:")) {
			try {
				targetRank = rankOf(server, UUID.fromString(target));
			} catch (IllegalArgumentException error) {
				return;
			}
		}
		// Rank targets ignore targetRank, and player targets had to parse as a UUID above. The
		// node must have one of the four known shapes, so other keys never reach the file.
		if (!canEditPerms(rankOf(actor), target, targetRank) || (!node.startsWith("page:") && !node.startsWith("section:") && !node.startsWith("cheat:") && !"menu:open".equals(node))) {
			AstroHacks.chat(actor, "You can't change those permissions.");
			return;
		}
		// Created only after the checks, so a refused request leaves no target behind.
		Map<String, Boolean> map = PERMS.computeIfAbsent(target, key -> new LinkedHashMap<>());
		// Any state other than 0 or 1 is stored as deny.
		if (state == 0)
			map.remove(node);
		else
			map.put(node, state == 1);
		// An emptied target is dropped, so the file and permLines carry no bare targets.
		if (map.isEmpty())
			PERMS.remove(target);
		save();
		ValretixSync.sendAll(actor);
	}

	// target|node|state, one line each, for the screen to redraw the matrix.
	public static List<String> permLines() {
		load();
		List<String> out = new ArrayList<>();
		for (Map.Entry<String, Map<String, Boolean>> target : PERMS.entrySet())
			for (Map.Entry<String, Boolean> node : target.getValue().entrySet())
				out.add(target.getKey() + "|" + node.getKey() + "|" + (node.getValue() ? 1 : 2));
		return out;
	}

	// The cheats a rank member may not see. Owner may not be denied anything.
	public static List<String> blocked(class_3222 player) {
		List<String> out = new ArrayList<>();
		// Owner and players outside Server Mode get an empty list, matching cheatAllowed, which
		// allows everything for them.
		if (!active(player.method_51469().method_8503()) || rankOf(player) >= OWNER)
			return out;
		// row[2] is the cheat key, checked by the same rules as cheatAllowed.
		for (String[] row : ValretixTree.ROWS)
			if (!cheatAllowed(player, row[2]))
				out.add(row[2]);
		return out;
	}

	public static boolean check(class_1657 player, String cheat) {
		// Anything not a class_3222, and a null cheat, passes unchecked.
		if (!(player instanceof class_3222 serverPlayer) || cheat == null)
			return true;
		if (menuAllowed(serverPlayer) && cheatAllowed(serverPlayer, cheat))
			return true;
		// A refusal both tells the player and sends them a ValretixSync update.
		AstroHacks.chat(serverPlayer, "Not allowed on this server.");
		ValretixSync.send(serverPlayer);
		return false;
	}

	// Whether the command comes from the server's own console rather than a player.
	public static boolean isConsole(class_2168 source) {
		class_2165 raw = ((CommandSourceAccessor) source).valretix$source();
		return raw instanceof MinecraftServer || raw instanceof class_3350;
	}

	public static void register(CommandDispatcher<class_2168> dispatcher) {
		// Gated on isConsole, so no player can run valretix owner or valretix dummy.
		dispatcher.register(class_2170.method_9247("valretix").requires(ValretixServerMode::isConsole)
				.then(class_2170.method_9247("owner").then(class_2170.method_9244("name", StringArgumentType.word()).executes(context -> {
					claim(context.getSource(), StringArgumentType.getString(context, "name"));
					return 1;
				})))
				.then(class_2170.method_9247("dummy").then(class_2170.method_9247("remove").then(class_2170.method_9244("name", StringArgumentType.word()).executes(context -> {
					dummy(context.getSource(), StringArgumentType.getString(context, "name"), false);
					return 1;
				}))).then(class_2170.method_9244("name", StringArgumentType.word()).executes(context -> {
					dummy(context.getSource(), StringArgumentType.getString(context, "name"), true);
					return 1;
				}))));
	}

	// A test identity that lives only on the Permissions list. It has a UUID, so
	// every rank and permission rule is stored against it exactly as for a real
	// player, and it can be removed again. It is never an account on the server.
	private static void dummy(class_2168 source, String name, boolean add) {
		load();
		// The same name always yields the same name-based UUID, so remove finds the entry that add
		// made.
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		if (add) {
			NAMES_SEEN.put(id, name);
			source.method_9226(() -> class_2561.method_43470("Valretix: test player " + name + " added to the Permissions list."), false);
		} else {
			NAMES_SEEN.remove(id);
			RANKS.remove(id);
			PERMS.remove(id.toString());
			source.method_9226(() -> class_2561.method_43470("Valretix: test player " + name + " removed."), false);
		}
		save();
		for (class_3222 player : source.method_9211().method_3760().method_14571())
			ValretixSync.send(player);
	}

	// Makes the player with this name the owner. Only in Server Mode, and only while
	// no owner is set.
	private static void claim(class_2168 source, String name) {
		MinecraftServer server = source.method_9211();
		if (!active(server)) {
			source.method_9213(class_2561.method_43470("Valretix: ranks are for online servers."));
			return;
		}
		if (hasOwner()) {
			source.method_9213(class_2561.method_43470("Valretix: the owner is already set (" + NAMES_SEEN.getOrDefault(owner, owner.toString()) + ")."));
			return;
		}
		UUID id = null;
		class_3222 online = server.method_3760().method_14566(name);
		if (online != null) {
			id = online.method_5667();
		} else {
			// Matching ignores case. If several seen names match, the last one in insertion order
			// wins.
			for (Map.Entry<UUID, String> entry : NAMES_SEEN.entrySet())
				if (entry.getValue().equalsIgnoreCase(name))
					id = entry.getKey();
		}
		if (id == null) {
			source.method_9213(class_2561.method_43470("Valretix: " + name + " has not joined this server yet. Join once, then type this again."));
			return;
		}
		owner = id;
		// The owner keeps no separate rank entry, and rankOf checks owner first anyway.
		RANKS.remove(id);
		save();
		source.method_9226(() -> class_2561.method_43470("Valretix: " + name + " is now the owner. Give out ranks in the menu: Tools > Admin."), true);
		// Same condition announce uses for the offline warning.
		if (!server.method_3828())
			source.method_9226(() -> class_2561.method_43470(OFFLINE_WARNING), false);
		if (online != null)
			ValretixSync.send(online);
	}

	// Everything a server console needs to know on startup: how to claim ownership,
	// and (in offline mode) why the name matters.
	public static void announce(MinecraftServer server) {
		if (!active(server))
			return;
		load();
		if (owner == null)
			server.method_43496(class_2561.method_43470("[Valretix] No owner yet. Join the server once, then type \"valretix owner <your name>\" here in the console."));
		else
			server.method_43496(class_2561.method_43470("[Valretix] Server Mode is on. Owner: " + NAMES_SEEN.getOrDefault(owner, owner.toString()) + "."));
		if (!server.method_3828())
			server.method_43496(class_2561.method_43470(OFFLINE_WARNING));
	}

	private static Path path() {
		return ValretixStore.file("valretix-server.json");
	}

	private static void load() {
		if (loaded)
			return;
		// Set before reading, so a missing or broken file is tried once per run, not on every
		// call.
		loaded = true;
		Path path = path();
		if (!Files.isRegularFile(path))
			return;
		try {
			JsonObject json = GSON.fromJson(Files.readString(path), JsonObject.class);
			if (json == null)
				return;
			// save writes "" for no owner, so an empty value reads back as none.
			if (json.has("owner") && !json.get("owner").getAsString().isEmpty())
				owner = UUID.fromString(json.get("owner").getAsString());
			if (json.has("ranks"))
				for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("ranks").entrySet()) {
					int rank = entry.getValue().getAsInt();
					// Only Moderator to Co-owner are kept. Owner comes solely from the owner
					// field.
					if (rank > NONE && rank < OWNER)
						RANKS.put(UUID.fromString(entry.getKey()), rank);
				}
			if (json.has("perms"))
				for (Map.Entry<String, JsonElement> target : json.getAsJsonObject("perms").entrySet()) {
					Map<String, Boolean> nodes = new LinkedHashMap<>();
					for (Map.Entry<String, JsonElement> node : target.getValue().getAsJsonObject().entrySet())
						nodes.put(node.getKey(), node.getValue().getAsBoolean());
					PERMS.put(target.getKey(), nodes);
				}
			if (json.has("names"))
				for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("names").entrySet())
					NAMES_SEEN.put(UUID.fromString(entry.getKey()), entry.getValue().getAsString());
		} catch (IOException | RuntimeException error) {
			// A bad entry stops the read where it is, and whatever was read before it stays in
			// memory. The file is left as it is until it is mended.
			unreadable = true;
			ValretixMod.LOGGER.warn("Valretix server ranks could not be read, and are not saved this run: {}", error.toString());
		}
	}

	private static void save() {
		if (unreadable)
			return;
		JsonObject json = new JsonObject();
		json.addProperty("owner", owner == null ? "" : owner.toString());
		JsonObject ranks = new JsonObject();
		for (Map.Entry<UUID, Integer> entry : RANKS.entrySet())
			ranks.addProperty(entry.getKey().toString(), entry.getValue());
		json.add("ranks", ranks);
		JsonObject names = new JsonObject();
		for (Map.Entry<UUID, String> entry : NAMES_SEEN.entrySet())
			names.addProperty(entry.getKey().toString(), entry.getValue());
		json.add("names", names);
		JsonObject perms = new JsonObject();
		for (Map.Entry<String, Map<String, Boolean>> target : PERMS.entrySet()) {
			JsonObject nodes = new JsonObject();
			for (Map.Entry<String, Boolean> node : target.getValue().entrySet())
				nodes.addProperty(node.getKey(), node.getValue());
			perms.add(target.getKey(), nodes);
		}
		json.add("perms", perms);
		try {
			// Each save rewrites the whole file from memory. A failed write is only logged, and
			// the in-memory change stays.
			Files.createDirectories(path().getParent());
			ValretixStore.writeString(path(), GSON.toJson(json));
		} catch (IOException error) {
			ValretixMod.LOGGER.warn("Valretix server ranks could not be saved: {}", error.toString());
		}
	}

	/**
	 * Checks the rank and permission rules and the command setup, and logs the
	 * result.
	 */
	public static void selfTest(MinecraftServer server) {
		List<String> failed = new ArrayList<>();
		int checks = 0;
		// canActOn matrix.
		int[][] act = {{MODERATOR, NONE, 1}, {MODERATOR, MODERATOR, 0}, {MODERATOR, ADMIN, 0}, {ADMIN, MODERATOR, 1}, {ADMIN, CO_OWNER, 0}, {CO_OWNER, ADMIN, 1}, {CO_OWNER, CO_OWNER, 0}, {CO_OWNER, OWNER, 0}, {OWNER, CO_OWNER, 1}, {NONE, NONE, 0}};
		for (int[] c : act) {
			checks++;
			if (canActOn(c[0], c[1]) != (c[2] == 1))
				failed.add("canActOn " + NAMES[c[0]] + " -> " + NAMES[c[1]]);
		}
		// canSetRank matrix (actor, from, to, expected).
		int[][] grant = {{OWNER, NONE, CO_OWNER, 1}, {OWNER, CO_OWNER, NONE, 1}, {OWNER, NONE, OWNER, 0}, {CO_OWNER, NONE, ADMIN, 1}, {CO_OWNER, NONE, CO_OWNER, 0}, {CO_OWNER, CO_OWNER, NONE, 0}, {ADMIN, NONE, MODERATOR, 1}, {ADMIN, MODERATOR, NONE, 1}, {ADMIN, NONE, ADMIN, 0}, {ADMIN, ADMIN, NONE, 0}, {MODERATOR, NONE, MODERATOR, 0}, {NONE, NONE, MODERATOR, 0}};
		for (int[] c : grant) {
			checks++;
			if (canSetRank(c[0], c[1], c[2]) != (c[3] == 1))
				failed.add("canSetRank " + NAMES[c[0]] + ": " + NAMES[c[1]] + " -> " + NAMES[c[2]]);
		}
		// allowed matrix spot checks.
		Object[][] features = {{MODERATOR, Feature.KICK, 1}, {MODERATOR, Feature.READ_NOTES, 1}, {MODERATOR, Feature.WRITE_NOTES, 0}, {MODERATOR, Feature.BAN_FOREVER, 0}, {ADMIN, Feature.WRITE_NOTES, 1}, {ADMIN, Feature.CONSOLE, 0}, {ADMIN, Feature.OPERATORS, 0}, {CO_OWNER, Feature.CONSOLE, 1}, {CO_OWNER, Feature.OPERATORS, 1}, {CO_OWNER, Feature.TRANSFER_OWNERSHIP, 0}, {OWNER, Feature.TRANSFER_OWNERSHIP, 1}, {NONE, Feature.PLAYER_LIST, 0}};
		for (Object[] c : features) {
			checks++;
			if (allowed((int) c[0], (Feature) c[1]) != ((int) c[2] == 1))
				failed.add("allowed " + NAMES[(int) c[0]] + " " + c[1]);
		}
		// Permission resolution, exercised on throwaway targets in the same maps the
		// setters write, removed again afterwards.
		String testRank = "rank:test", testPlayer = "player:test";
		// Test targets go into the live PERMS map so resolve runs on the real lookup. finally
		// removes them even if a check throws, and this method never saves while they are present.
		PERMS.put(testRank, new LinkedHashMap<>(Map.of("page:world", true, "section:world/Mining", false, "cheat:vein", true)));
		PERMS.put(testPlayer, new LinkedHashMap<>(Map.of("cheat:nuker", true, "page:combat", false)));
		try {
			// The expected answers depend on where ValretixTree places these cheats.
			Object[][] perm = {{"break", false}, {"vein", true}, {"nuker", true}, {"time", true}, {"kill", false}, {"fly", false}};
			for (Object[] c : perm) {
				checks++;
				if (resolve(testPlayer, testRank, nodes((String) c[0])) != (boolean) c[1])
					failed.add("permission " + c[0] + " should be " + c[1]);
			}
		} finally {
			PERMS.remove(testRank);
			PERMS.remove(testPlayer);
		}
		// The editor may only reach DOWN the tree.
		Object[][] edit = {{OWNER, "rank:4", true}, {CO_OWNER, "rank:4", false}, {CO_OWNER, "rank:3", true}, {ADMIN, "rank:2", false}, {OWNER, "rank:5", false}};
		for (Object[] c : edit) {
			checks++;
			// Rank targets ignore the last argument, so 0 is passed.
			if (canEditPerms((int) c[0], (String) c[1], 0) != (boolean) c[2])
				failed.add("canEditPerms " + NAMES[(int) c[0]] + " " + c[1]);
		}
		// Every request a client can make resolves to a cheat the tree can show.
		String[] actions = {"toggle:fly", "toggle:autoheal", "toggle:vein", "gamemode:creative", "kit:mining",
				"rule:keepinv:toggle", "rule:griefing:toggle", "give:minecraft:apple", "summon:minecraft:pig",
				"unlock:recipes", "surface", "time:1000", "travel:nether", "prank:fire", "dupe:copy",
				"stew:minecraft:poison:100", "toggle:aura"};
		for (String action : actions) {
			checks++;
			String cheat = ValretixPermMap.forAction(action);
			if (cheat == null || ValretixTree.where(cheat) == null)
				failed.add("request " + action + " has no tree row (" + cheat + ")");
		}
		// Every cheat key that maps to a cheat has a tree row.
		for (int key = 0; key <= 22; key++) {
			String cheat = ValretixPermMap.forKey(key);
			if (cheat != null) {
				checks++;
				if (ValretixTree.where(cheat) == null)
					failed.add("cheat key " + key + " has no tree row (" + cheat + ")");
			}
		}
		// The console check itself, plus Server Mode.
		checks++;
		if (!isConsole(server.method_3739()))
			failed.add("the server console is not seen as the console");
		checks++;
		if (!active(server))
			failed.add("a dedicated server is not seen as Server Mode");
		// The command is reachable: a missing registration here fails the selftest.
		checks++;
		if (server.method_3734().method_9235().getRoot().getChild("valretix") == null)
			failed.add("the valretix command is not registered");
		if (failed.isEmpty())
			ValretixMod.LOGGER.info("[Valretix selftest] PASS ({} checks)", checks);
		else
			for (String fail : failed)
				ValretixMod.LOGGER.error("[Valretix selftest] FAIL: {}", fail);
	}
}
