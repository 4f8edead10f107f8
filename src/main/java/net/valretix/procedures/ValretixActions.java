/*
 * Turns one colon-separated action string into a server-side change for a player. It can hand over
 * items and kits, summon, tame or kill nearby mobs, set world time, weather, difficulty and
 * gamerules, restore stats, or flip per-player flags. run is the only entry for actions; it drops
 * anything that is not a class_3222, and any null or empty action, then dispatches on the first
 * field. Many kinds are passed on to helper classes such as ValretixUtility, AstroHacks and
 * AstroPlayerModes, and most local handlers reply through AstroHacks.chat. BOOL_RULES is the
 * shared table read by ruleOn, ruleNames and rule, so the same short names mean the same gamerules
 * in all three.
 */
package net.valretix.procedures;

import java.util.Map;
import java.util.Optional;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Executes action strings of the form "kind:arg:arg...", dispatching on the
 * kind. Unknown kinds get an "Unknown action." chat reply.
 */
public final class ValretixActions {
    /**
     * Never instantiated; every member is static.
     */
    private ValretixActions() {
    }

    /** The boolean gamerules that rule actions can switch, by name. */
    private static final Map<String, net.minecraft.class_12279<Boolean>> BOOL_RULES = Map.of(
            "daylight", net.minecraft.class_1928.field_19396,
            "insomnia", net.minecraft.class_1928.field_20637,
            "weathercycle", net.minecraft.class_1928.field_19406,
            "respawn", net.minecraft.class_1928.field_20638,
            "keepinv", net.minecraft.class_1928.field_19389,
            "griefing", net.minecraft.class_1928.field_19388,
            "mobloot", net.minecraft.class_1928.field_19391);

    /**
     * Returns NaN instead of throwing, so tpxyz can pass unparsed coordinates straight on. A
     * missing field arrives as an empty string and also yields NaN.
     */
    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Whether a named boolean gamerule is on, or false for an unknown name or no server. */
    public static boolean ruleOn(net.minecraft.server.MinecraftServer server, String name) {
        // The key is checked before the server, so an unknown name returns false without touching
        // the server. The value is read from the rules of the method_30002 level.
        net.minecraft.class_12279<Boolean> key = BOOL_RULES.get(name);
        return key != null && server != null
                && server.method_30002().method_64395().method_76185(key);
    }

    /** The names of the switchable boolean rules. */
    public static java.util.Set<String> ruleNames() {
        // Callers may iterate this set but not change it, and Map.of promises no fixed iteration
        // order.
        return BOOL_RULES.keySet();
    }

    /**
     * For "give:minecraft:stone:5", split gives p = [give, minecraft, stone, 5], so a1 is
     * "minecraft" and give rebuilds the id from p[1] and p[2]. Entities that are not a class_3222,
     * null actions and empty actions are ignored with no reply.
     */
    public static void run(class_1657 passedEntity, String action) {
        if (!(passedEntity instanceof class_3222 player) || action == null || action.isEmpty())
            return;
        // String.split drops trailing empty fields, so "rule:keepinv:" yields only two parts. That
        // is why every index past p[1] below is guarded by a length check that falls back to an
        // empty string.
        String[] p = action.split(":");
        String type = p[0];
        // With no colon at all, a1 is the empty string, and each handler treats that as its own
        // default or no-op.
        String a1 = p.length > 1 ? p[1] : "";
        // The rest of the action after the kind, for kinds whose argument holds colons.
        String rest = action.indexOf(':') < 0 ? "" : action.substring(action.indexOf(':') + 1);
        switch (type) {
            case "give" -> give(player, p);
            // potion and summon take rest, so a namespaced id such as "minecraft:zombie" stays
            // whole; a1 would cut it down to "minecraft".
            case "potion" -> potion(player, rest);
            case "stew" -> stew(player, p);
            case "kit" -> kit(player, a1);
            case "summon" -> summon(player, rest);
            // A missing or non-numeric tick count becomes 1000, and time then clamps the value to
            // 0..24000.
            case "time" -> time(player, parseInt(a1, 1000));
            case "weather" -> weather(player, a1);
            case "difficulty" -> difficulty(player, a1);
            case "rule" -> rule(player, a1, p.length > 2 ? p[2] : "");
            case "gamemode" -> gamemode(player, a1);
            // Any argument other than "nether" or "end", including none, picks field_25179.
            case "travel" -> AstroTravel.to(player,
                    "nether".equals(a1) ? net.minecraft.class_1937.field_25180
                            : "end".equals(a1) ? net.minecraft.class_1937.field_25181
                                    : net.minecraft.class_1937.field_25179);
            // Built from the player's own level key, block position and method_36454 value with 0
            // as the second angle, so the spawn follows wherever the player stands when the action
            // runs.
            case "spawnpoint" -> {
                player.method_26284(new net.minecraft.class_3222.class_10766(
                        net.minecraft.class_5217.class_12064.method_74895(
                                player.method_51469().method_27983(), player.method_24515(),
                                player.method_36454(), 0f), true), false);
                AstroHacks.chat(player, "Your spawn point is here now.");
            }
            // Unlike spawnpoint, this writes to the level itself rather than to the player, and
            // passes 0 for both angles.
            case "worldspawn" -> {
                player.method_51469().method_27873(
                        net.minecraft.class_5217.class_12064.method_74895(
                                player.method_51469().method_27983(), player.method_24515(), 0f, 0f));
                AstroHacks.chat(player, "World spawn is here now.");
            }
            // The player is passed its own level, the same call clearMonsters makes on each mob.
            case "suicide" -> player.method_5768(player.method_51469());
            case "surface" -> ValretixUtility.surface(player);
            case "backdeath" -> ValretixUtility.backToDeath(player);
            case "home" -> ValretixUtility.home(player);
            case "cleardrops" -> ValretixUtility.clearDrops(player);
            case "locate" -> ValretixUtility.findVillage(player);
            // Missing or malformed coordinates reach teleportTo as NaN; this method does no check
            // on them.
            case "tpxyz" -> ValretixUtility.teleportTo(player,
                    parseDouble(a1), parseDouble(p.length > 2 ? p[2] : ""),
                    parseDouble(p.length > 3 ? p[3] : ""));
            case "lock" -> ValretixUtility.lock(player, a1, p.length > 2 ? p[2] : "");
            case "clearinv" -> AstroInventoryUndo.clear(player);
            case "undoclear" -> AstroInventoryUndo.undo(player);
            case "unlock" -> ValretixUtility.unlock(player, a1,
                    p.length > 2 ? p[2] : "");
            case "stat" -> stat(player, a1);
            case "prank" -> prank(player, a1);
            case "dupe" -> dupe(player, a1);
            case "tame" -> tameNear(player);
            case "clearmobs" -> clearMonsters(player);
            case "toggle" -> toggle(player, a1);
            // Matching is case-sensitive, so "Give" or any unlisted kind lands here.
            default -> AstroHacks.chat(player, "Unknown action.");
        }
    }

    /**
     * Needs a namespace and a path: "give:minecraft:diamond" works, but "give:diamond" returns
     * with no reply. The count in p[3] falls back to 1, is clamped to 1..64 and then capped by the
     * item's method_7882 value.
     */
    private static void give(class_3222 player, String[] p) {
        if (p.length < 3)
            return;
        Optional<class_1792> item = class_7923.field_41178
                .method_17966(class_2960.method_12829(p[1] + ":" + p[2]));
        // A lookup that resolves to field_8162 is treated the same as no result.
        if (item.isEmpty() || item.get() == class_1802.field_8162) {
            // No such item in this version. Say so instead of failing quietly.
            AstroHacks.chat(player, "That item is not in this version.");
            return;
        }
        // A count of "200" clamps to 64, "0" to 1, and "abc" or a missing field falls back to 1.
        int count = net.minecraft.class_3532.method_15340(p.length > 3 ? parseInt(p[3], 1) : 1, 1, 64);
        class_1799 stack = new class_1799(item.get(), Math.min(count, item.get().method_7882()));
        // The reply reads the count from the built stack, so it reports the amount after capping
        // rather than the amount asked for.
        AstroHacks.chat(player, "Gave " + stack.method_7947() + " " + stack.method_7964().getString() + ".");
        hand(player, stack);
    }

    /**
     * Gets the whole text after "potion:", so the id keeps its namespace. An unknown id gets a
     * reply and nothing is given.
     */
    private static void potion(class_3222 player, String id) {
        Optional<net.minecraft.class_6880.class_6883<net.minecraft.class_1842>> potion =
                class_7923.field_41179.method_10223(class_2960.method_12829(id));
        if (potion.isEmpty()) {
            AstroHacks.chat(player, "That potion is not in this version.");
            return;
        }
        class_1799 bottle = net.minecraft.class_1844.method_57400(class_1802.field_8574, potion.get());
        AstroHacks.chat(player, "Gave " + bottle.method_7964().getString() + ".");
        hand(player, bottle);
    }

    /**
     * Needs a namespace, a path and a duration: "stew:minecraft:speed:200" gives one field_8766
     * stack carrying that effect. Short actions and unknown effects return with no reply.
     */
    private static void stew(class_3222 player, String[] p) {
        if (p.length < 4)
            return;
        Optional<net.minecraft.class_6880.class_6883<net.minecraft.class_1291>> effect =
                class_7923.field_41174.method_10223(
                        class_2960.method_12829(p[1] + ":" + p[2]));
        if (effect.isEmpty())
            return;
        class_1799 stack = new class_1799(net.minecraft.class_1802.field_8766);
        stack.method_57379(net.minecraft.class_9334.field_49652,
                new net.minecraft.class_9298(java.util.List.of(
                        new net.minecraft.class_9298.class_8751(effect.get(),
                                net.minecraft.class_3532.method_15340(parseInt(p[3], 160), 20, 6000)))));
        hand(player, stack);
    }

    /**
     * Each named kit hands its items one at a time through hand, then one shared "Kit given."
     * reply follows the switch.
     */
    private static void kit(class_3222 player, String kit) {
        switch (kit) {
            case "beginner" -> {
                items(player, class_1802.field_8267, class_1802.field_8577, class_1802.field_8570,
                        class_1802.field_8370, class_1802.field_8091, class_1802.field_8876,
                        class_1802.field_8647, class_1802.field_8406, class_1802.field_8167);
                // The only counted stack in this kit; the items call above gives one of each.
                hand(player, new class_1799(class_1802.field_8176, 34));
            }
            case "mining" -> {
                items(player, class_1802.field_8743, class_1802.field_8523, class_1802.field_8396);
                hand(player, enchanted(player, class_1802.field_8660, "feather_falling", 4));
                hand(player, enchanted(player, class_1802.field_8403, "efficiency", 10, "unbreaking", 10));
            }
            case "farming" -> {
                hand(player, enchanted(player, class_1802.field_8527, "efficiency", 10, "unbreaking", 10, "fortune", 10));
                hand(player, new class_1799(class_1802.field_8705));
                // Each seed type arrives as its own stack of 32.
                for (class_1792 seed : new class_1792[] { class_1802.field_8317, class_1802.field_46249,
                        class_1802.field_42711, class_1802.field_46250, class_1802.field_8567,
                        class_1802.field_8179 })
                    hand(player, new class_1799(seed, 32));
            }
            case "fighter" -> {
                // Sharpness 10 and knockback 10 on the sword.
                hand(player, enchanted(player, class_1802.field_8802, "sharpness", 10, "knockback", 10, "unbreaking", 10));
                hand(player, enchanted(player, class_1802.field_8805, "projectile_protection", 10, "unbreaking", 10));
                hand(player, enchanted(player, class_1802.field_8058, "blast_protection", 10, "unbreaking", 10));
                hand(player, enchanted(player, class_1802.field_8348, "swift_sneak", 10, "protection", 10, "unbreaking", 10));
                hand(player, enchanted(player, class_1802.field_8285, "protection", 10, "unbreaking", 10));
                // Piercing 10 and quick charge 10 on the crossbow.
                hand(player, enchanted(player, class_1802.field_8399, "piercing", 10, "quick_charge", 10, "unbreaking", 10));
            }
            case "end" -> {
                hand(player, enchanted(player, class_1802.field_22022, "sharpness", 30,
                        "knockback", 30, "fire_aspect", 30, "unbreaking", 30));
                hand(player, enchanted(player, class_1802.field_22027, "blast_protection", 30,
                        "thorns", 30, "unbreaking", 30));
                hand(player, enchanted(player, class_1802.field_22028, "fire_protection", 30,
                        "thorns", 30, "unbreaking", 30));
                hand(player, enchanted(player, class_1802.field_22029, "swift_sneak", 30,
                        "projectile_protection", 30, "unbreaking", 30));
                hand(player, enchanted(player, class_1802.field_22030, "protection", 30,
                        "feather_falling", 30, "unbreaking", 30));
                hand(player, enchanted(player, class_1802.field_8102, "unbreaking", 30,
                        "power", 30, "punch", 30, "flame", 30, "infinity", 30));
                hand(player, new class_1799(class_1802.field_8367, 64));
            }
            // Every level here stays within the 1..255 range that enchanted clamps to, so the
            // values pass through unchanged.
            case "hacker" -> {
                hand(player, enchanted(player, class_1802.field_22022, "sharpness", 5,
                        "knockback", 150, "fire_aspect", 150, "looting", 150,
                        "unbreaking", 150));
                hand(player, enchanted(player, class_1802.field_22027, "protection", 150,
                        "thorns", 150, "unbreaking", 150));
                hand(player, enchanted(player, class_1802.field_22028, "blast_protection", 150,
                        "thorns", 150, "unbreaking", 150));
                hand(player, enchanted(player, class_1802.field_22029, "swift_sneak", 150,
                        "blast_protection", 150, "thorns", 150, "unbreaking", 150));
                hand(player, enchanted(player, class_1802.field_22030, "soul_speed", 150,
                        "feather_falling", 150, "projectile_protection", 150, "thorns", 150,
                        "frost_walker", 30, "unbreaking", 150));
                hand(player, enchanted(player, class_1802.field_8399, "piercing", 150,
                        "quick_charge", 150, "unbreaking", 150));
                hand(player, enchanted(player, class_1802.field_22024, "efficiency", 150,
                        "silk_touch", 150, "unbreaking", 150));
                hand(player, enchanted(player, class_1802.field_22023, "efficiency", 150,
                        "silk_touch", 150, "unbreaking", 150));
                hand(player, enchanted(player, class_1802.field_22026, "efficiency", 150,
                        "silk_touch", 150, "unbreaking", 150));
                hand(player, enchanted(player, class_1802.field_22025, "sharpness", 150,
                        "efficiency", 150, "unbreaking", 150, "fortune", 150));
            }
            // Returning here skips the shared reply, so an unknown kit name gives nothing and says
            // nothing.
            default -> {
                return;
            }
        }
        AstroHacks.chat(player, "Kit given.");
    }

    /** An item with enchantments given as id/level pairs, levels clamped to 1..255. */
    private static class_1799 enchanted(class_3222 player, class_1792 item, Object... levels) {
        class_1799 stack = new class_1799(item);
        net.minecraft.class_2378<net.minecraft.class_1887> reg = player.method_56673()
                .method_30530(net.minecraft.class_7924.field_41265);
        net.minecraft.class_9304.class_9305 enchants = new net.minecraft.class_9304.class_9305(
                net.minecraft.class_9304.field_49385);
        // The i + 1 bound stops at the last full pair, so with five elements the fifth is ignored.
        for (int i = 0; i + 1 < levels.length; i += 2) {
            Optional<net.minecraft.class_6880.class_6883<net.minecraft.class_1887>> entry =
                    reg.method_10223(class_2960.method_60656((String) levels[i]));
            if (entry.isPresent())
                enchants.method_57547(entry.get(),
                        net.minecraft.class_3532.method_15340((Integer) levels[i + 1], 1, 255));
        }
        stack.method_57379(net.minecraft.class_9334.field_49633, enchants.method_57549());
        return stack;
    }

    /**
     * Each argument becomes its own single-count stack.
     */
    private static void items(class_3222 player, class_1792... items) {
        for (class_1792 item : items)
            hand(player, new class_1799(item));
    }

    /**
     * Every grant in this class goes through here. Empty stacks are skipped; otherwise method_7394
     * is tried first, and the stack is passed to method_7328 when that returns false.
     */
    private static void hand(class_3222 player, class_1799 stack) {
        if (stack.method_7960())
            return;
        if (!player.method_31548().method_7394(stack))
            player.method_7328(stack, false);
    }

    /**
     * Copies the held stack: a random amount ("random"), a full stack ("max"),
     * or the same amount for any other argument.
     */
    private static void dupe(class_3222 player, String mode) {
        // Only the count of the result of method_7972 is set; held is not written to here.
        class_1799 held = player.method_6047();
        // An empty hand stops here, so max is never taken from an empty stack.
        if (held.method_7960()) {
            AstroHacks.chat(player, "Hold an item first.");
            return;
        }
        class_1799 copy = held.method_7972();
        int max = held.method_7914();
        switch (mode) {
            // The 1 + offset means that a result of 0 from method_43048 still copies one item.
            case "random" -> copy.method_7939(1 + player.method_59922().method_43048(max));
            case "max" -> copy.method_7939(max);
            default -> copy.method_7939(held.method_7947());
        }
        AstroHacks.chat(player, "Copied " + copy.method_7947() + ".");
        hand(player, copy);
    }

    /** Summons a summonable mob by id, never a player. */
    private static void summon(class_3222 player, String id) {
        Optional<net.minecraft.class_1299<?>> type =
                class_7923.field_41177.method_17966(class_2960.method_12829(id));
        if (type.isEmpty() || !type.get().method_5896() || type.get() == net.minecraft.class_1299.field_6097) {
            AstroHacks.chat(player, "That mob cannot be summoned.");
            return;
        }
        AstroSpawn.at(player, type.get());
        AstroHacks.chat(player, "Summoned " + type.get().method_5897().getString() + ".");
    }

    /** Tames every untamed tameable animal and horse within a few blocks of the player. */
    private static void tameNear(class_3222 player) {
        net.minecraft.class_238 box = player.method_5829().method_1014(7.0);
        int tamed = 0;
        for (var wolf : player.method_51469().method_8390(
                net.minecraft.class_1321.class, box, w -> !w.method_6181())) {
            wolf.method_6170(player);
            tamed++;
        }
        for (var horse : player.method_51469().method_8390(
                net.minecraft.class_1496.class, box, h -> !h.method_6727()))
            if (horse.method_6752(player))
                tamed++;
        AstroHacks.chat(player, tamed == 0 ? "No tameable animals nearby." : "Tamed " + tamed + ".");
    }

    /** Kills the hostile mobs near the player. */
    private static void clearMonsters(class_3222 player) {
        // Each class_1588 inside the box grown by 7 gets method_5768 with its own level, cast to
        // class_3218. The count is the number of calls made, not a check of what each call did.
        int cleared = 0;
        for (net.minecraft.class_1588 mob : player.method_51469().method_18467(
                net.minecraft.class_1588.class,
                player.method_5829().method_1014(7.0))) {
            mob.method_5768((net.minecraft.class_3218) mob.method_73183());
            cleared++;
        }
        AstroHacks.chat(player, cleared == 0 ? "No monsters nearby." : "Removed " + cleared + " monsters.");
    }

    /** Prank effects around the player. */
    private static void prank(class_3222 player, String kind) {
        net.minecraft.class_3218 level = player.method_51469();
        switch (kind) {
            case "lightning" -> {
                net.minecraft.class_1538 bolt =
                        net.minecraft.class_1299.field_6112.method_5883(level,
                                net.minecraft.class_3730.field_16461);
                // method_5883 may return null, so the bolt is positioned and added to the level
                // only when one was created.
                if (bolt != null) {
                    bolt.method_24203(player.method_23317(), player.method_23318(), player.method_23321());
                    bolt.method_29498(true); // cosmetic: harmless to entities and blocks
                    level.method_8649(bolt);
                }
            }
            // Only a particle one block above the feet and a sound at volume 4.0 at the player's
            // block; nothing here touches entities or blocks.
            case "explosion" -> {
                level.method_65096(net.minecraft.class_2398.field_11221,
                        player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0, 0, 0, 0);
                level.method_8396(null, player.method_24515(),
                        net.minecraft.class_3417.field_15152.comp_349(),
                        net.minecraft.class_3419.field_15245, 4.0F, 1.0F);
            }
            case "fire" -> {
                // Sets nearby mobs (not players) alight for a few seconds.
                for (net.minecraft.class_1309 living : level.method_8390(net.minecraft.class_1309.class,
                        player.method_5829().method_1014(10.0), e -> e != player && !(e instanceof class_1657)))
                    living.method_20803(140);
            }
            default -> {}
        }
    }

    /**
     * Every level from method_3738 gets the same value, not just the player's: 30000 becomes 24000
     * and a negative value becomes 0.
     */
    private static void time(class_3222 player, int ticks) {
        net.minecraft.server.MinecraftServer server = player.method_51469().method_8503();
        for (net.minecraft.class_3218 level : server.method_3738())
            level.method_29199(net.minecraft.class_3532.method_15340(ticks, 0, 24000));
        AstroHacks.chat(player, "Time set.");
    }

    /**
     * Always changes the method_30002 level, whichever level the player is in. Any word other than
     * "rain" or "thunder", including none, takes the default branch. The reply echoes the raw
     * word, so "sunny" reports "Weather: sunny."
     */
    private static void weather(class_3222 player, String mode) {
        net.minecraft.class_3218 level = player.method_51469().method_8503().method_30002();
        switch (mode) {
            case "rain" -> level.method_27910(0, 6000, true, false);
            case "thunder" -> level.method_27910(0, 6000, true, true);
            default -> level.method_27910(6000, 0, false, false);
        }
        AstroHacks.chat(player, "Weather: " + mode + ".");
    }

    private static void difficulty(class_3222 player, String mode) {
        // A name that method_16691 cannot resolve gives null, and the action then ends with no
        // reply.
        net.minecraft.class_1267 d = net.minecraft.class_1267.method_16691(mode);
        if (d == null)
            return;
        player.method_51469().method_8503().method_3776(d, true);
        AstroHacks.chat(player, "Difficulty: " + mode + ".");
    }

    /**
     * Takes one of three shapes. A BOOL_RULES name sets that rule: "toggle" inverts it, "on" sets
     * true, and any other word, including none, sets false. "sleep:toggle" swaps field_28357
     * between 0 and 100. Otherwise arg must be a number of at least 0: tickspeed is capped at 5000
     * and sleep at 100.
     */
    private static void rule(class_3222 player, String rule, String arg) {
        net.minecraft.server.MinecraftServer server = player.method_51469().method_8503();
        net.minecraft.class_1928 gr = server.method_30002().method_64395();
        net.minecraft.class_12279<Boolean> key = BOOL_RULES.get(rule);
        if (key != null) {
            boolean val = "toggle".equals(arg) ? !gr.method_76185(key) : "on".equals(arg);
            gr.method_76186(key, val, server);
            AstroHacks.chat(player, label(rule) + (val ? " on." : " off."));
            // Only this branch and the sleep toggle call ValretixSync.sendAll; the numeric
            // branches below do not.
            ValretixSync.sendAll(player);
            return;
        }
        if ("sleep".equals(rule) && "toggle".equals(arg)) {
            // Flips between everyone sleeping and a single sleeper skipping.
            boolean alone = gr.method_76185(net.minecraft.class_1928.field_28357) != 0;
            gr.method_76186(net.minecraft.class_1928.field_28357, alone ? 0 : 100, server);
            AstroHacks.chat(player, alone ? "One player can skip the night." : "Everyone must sleep.");
            ValretixSync.sendAll(player);
            return;
        }
        // A missing or non-numeric arg becomes -1, which neither branch below accepts, so such an
        // action does nothing and says nothing.
        int n = parseInt(arg, -1);
        if ("tickspeed".equals(rule) && n >= 0) {
            gr.method_76186(net.minecraft.class_1928.field_19399, Math.min(n, 5000), server);
            AstroHacks.chat(player, "World speed " + Math.min(n, 5000) + ".");
        } else if ("sleep".equals(rule) && n >= 0) {
            gr.method_76186(net.minecraft.class_1928.field_28357, Math.min(n, 100), server);
            // The reply tests the requested n, not the stored value: 50 reports that everyone must
            // sleep even though the rule holds 50.
            AstroHacks.chat(player, n == 0 ? "One player can skip the night." : "Everyone must sleep.");
        }
    }

    /**
     * Names with no case here come back unchanged and are shown by their key.
     */
    private static String label(String rule) {
        return switch (rule) {
            case "daylight" -> "Day cycle";
            case "insomnia" -> "Phantoms";
            case "weathercycle" -> "Weather cycle";
            case "respawn" -> "Instant respawn";
            case "keepinv" -> "Keep inventory";
            case "griefing" -> "Mob griefing";
            case "mobloot" -> "Mob loot";
            default -> rule;
        };
    }

    /**
     * "passive" sets field_7480 to the opposite of its current value, "passiveoff" always clears
     * it, and method_7355 follows either change. Any other word is lowercased and looked up with
     * null as the fallback, so an unknown mode does nothing and sends no reply.
     */
    private static void gamemode(class_3222 player, String mode) {
        switch (mode) {
            case "passive", "passiveoff" -> {
                // Because of the negation, sending "passive" twice turns it back off.
                boolean invulnerable = "passive".equals(mode) && !player.method_31549().field_7480;
                player.method_31549().field_7480 = invulnerable;
                player.method_7355();
                AstroHacks.chat(player, invulnerable
                        ? "Passive on. Nothing can hurt you." : "Passive off.");
            }
            case "reset" -> AstroPlayerModes.resetGamemode(player);
            default -> {
                net.minecraft.class_1934 g = net.minecraft.class_1934.method_8378(mode.toLowerCase(java.util.Locale.ROOT), null);
                if (g != null) {
                    player.method_7336(g);
                    AstroHacks.chat(player, "Gamemode: " + g.method_8381() + ".");
                }
            }
        }
    }

    /**
     * Any word other than "recipes" grants every advancement instead. Both branches run a command
     * through method_3734 with a source built from the player by method_64396 and method_9206 at
     * field_63185.
     */
    private static void unlock(class_3222 player, String what) {
        net.minecraft.class_2168 src = player.method_64396()
                .method_9206(net.minecraft.class_12086.field_63185).method_9217();
        if ("recipes".equals(what))
            player.method_51469().method_8503().method_3734().method_44252(src, "recipe give @s *");
        else
            player.method_51469().method_8503().method_3734().method_44252(src, "advancement grant @s everything");
        AstroHacks.chat(player, "recipes".equals(what) ? "All recipes unlocked." : "All advancements unlocked.");
    }

    /**
     * Known kinds end with a single "Done." reply, while the default returns first, so unknown
     * kinds stay silent. The three effects run for 36000 with both flags false; strength uses
     * amplifier 2, night and invis use 0.
     */
    private static void stat(class_3222 player, String kind) {
        switch (kind) {
            case "health" -> player.method_6033(player.method_6063());
            case "cure" -> player.method_6012();
            case "feed" -> {
                // method_7580 gets 20 and method_7581 gets 20f; starve below sets only
                // method_7580, to 0.
                player.method_7344().method_7580(20);
                player.method_7344().method_7581(20f);
            }
            case "air" -> player.method_5855(player.method_5748());
            case "starve" -> player.method_7344().method_7580(0);
            case "speed" -> AstroAttributes.speed(player, "stats_speed", 0.25, true);
            case "jump" -> AstroAttributes.jump(player, "stats_jump", 0.84, true);
            case "strength" -> player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5910, 36000, 2, false, false));
            case "night" -> player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5925, 36000, 0, false, false));
            case "invis" -> player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5905, 36000, 0, false, false));
            default -> { return; }
        }
        AstroHacks.chat(player, "Done.");
    }

    /** Flips a boolean data flag and reports the new state. */
    private static void flip(net.minecraft.class_1297 holder, String key, String label) {
        boolean value = !ValretixData.of(holder).method_68566(key, false);
        ValretixData.of(holder).method_10556(key, value);
        AstroHacks.chat(holder, label + (value ? " on." : " off."));
    }

    /**
     * Most ids flip a named flag through flip, and the rest go to helper classes. Unknown ids do
     * nothing and send no reply. world is used only by the drown case.
     */
    private static void toggle(class_3222 player, String id) {
        net.minecraft.class_1937 world = player.method_51469();
        switch (id) {
            case "highlight" -> {
                // No reply is sent from this case.
                AstroHighlight.set(player, !AstroHighlight.isOn(player));
            }
            case "autofeed" -> flip(player, "isAutoFeedEnabled", "Auto-feed");
            case "autoheal" -> flip(player, "isAutoHealingEnabled", "Auto-heal");
            case "gravity" -> {
                // off holds the new stored value and is also passed to method_5875; the reply
                // calls gravity off exactly when that value is true.
                boolean off = !ValretixData.of(player).method_68566("HasGravityEnabled", false);
                ValretixData.of(player).method_10556("HasGravityEnabled", off);
                player.method_5875(off);
                AstroHacks.chat(player, off ? "Gravity off." : "Gravity on.");
            }
            case "blind" -> AstroPlayerModes.toggleBlind(player);
            case "arrows" -> flip(player, "astroArrows", "Infinite arrows");
            case "nocooldown" -> flip(player, "astroNoCooldown", "No attack cooldown");
            case "crits" -> flip(player, "astroCrits", "Always critical hits");
            case "nofog" -> flip(player, "astroNoFog", "No fog");
            case "spawners" -> flip(player, "astroSpawners", "Spawner finder");
            case "chestesp" -> flip(player, "astroChestEsp", "Chest ESP");
            case "keepxp" -> flip(player, "astroKeepXp", "Keep XP on death");
            case "magnet" -> flip(player, "astroMagnet", "Item magnet");
            case "autowalk" -> flip(player, "astroAutoWalk", "Auto-walk");
            case "elytraboost" -> flip(player, "astroElytraBoost", "Elytra boost");
            case "noslow" -> flip(player, "astroNoSlow", "No slowdown");
            case "grow" -> flip(player, "astroGrow", "Instant crop growth");
            case "replant" -> flip(player, "astroReplant", "Auto-replant");
            case "smelt" -> flip(player, "astroSmelt", "Auto-smelt");
            case "tree" -> flip(player, "astroTree", "Tree feller");
            case "vein" -> flip(player, "astroVein", "Vein miner");
            case "aura" -> flip(player, "astroAura", "Kill aura");
            case "auralight" -> flip(player, "astroAuraLight", "Light kill aura");
            case "trajectories" -> flip(player, "astroTrajectories", "Trajectories");
            case "fly" -> AstroHacks.toggleFly(player);
            case "speed" -> AstroHacks.toggleSpeed(player);
            case "swim" -> AstroHacks.toggleSwim(player);
            case "range" -> AstroHacks.toggleRange(player);
            case "step" -> AstroHacks.toggleStep(player);
            case "jump" -> AstroHacks.toggleJump(player);
            case "knockback" -> AstroHacks.toggleKnockback(player);
            case "fall" -> AstroHacks.toggleFall(player);
            case "armor" -> AstroHacks.toggleArmor(player);
            case "drown" -> AstroHacks.toggleNoDrown(world, player);
            case "luck" -> AstroHacks.toggleLuck(player);
            case "night" -> AstroHacks.toggleNightVision(player);
            case "ghost" -> AstroHacks.toggleGhost(player);
            case "break" -> AstroHacks.toggleBreak(player);
            case "kill" -> AstroHacks.toggleKill(player);
            case "tiny" -> AstroPlayerModes.toggleTiny(player);
            case "titan" -> AstroPlayerModes.toggleTitan(player);
            // These three take the same key and label shape as flip but go through
            // ValretixServer.toggle instead.
            case "autotame" -> ValretixServer.toggle(player, "astroAutoTame", "Auto tame");
            case "autokill" -> ValretixServer.toggle(player, "astroAutoKill", "Auto kill");
            case "killanimals" -> ValretixServer.toggle(player, "astroKillAnimals", "Auto kill takes animals");
            default -> {}
        }
    }

    /**
     * Trims first, so " 12 " parses as 12. Catching RuntimeException also covers a null string,
     * whose trim throws NullPointerException, so every failure returns fallback.
     */
    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
