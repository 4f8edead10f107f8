/*
 * Declares the fixed, ordered set of alerts, each built once with an id, a severity level, a
 * title, a detail line and a default cooldown. ValretixAlertConfig walks this list to read, write,
 * export and import settings, matching entries by id, and count() tallies the entries of one
 * level.
 */
package net.valretix.client.alert;

import java.util.List;

/**
 * The complete alert list. Each entry's id is the key used when saving and
 * importing its settings.
 */
public final class ValretixAlertList {

    /**
     * The list is immutable, and its order sets the order of entries in the saved file and in
     * exported strings. Ids must stay unique and stable: a renamed id loses the settings saved
     * under the old one, and two entries sharing an id would share cooldown and threshold keys and
     * repeat a key in the file. Each entry takes its level from its create call, not from the
     * section marker above it, so food_forecast and phantoms are NOTICE although they sit among
     * the warnings.
     */
    public static final List<ValretixAlert> ALL = List.of(
            // ---- critical ----
            create("lava_below", ValretixAlert.Level.CRITICAL,
                    "Lava below", "Stop digging down, lava under you.", 3),
            create("lava_behind", ValretixAlert.Level.CRITICAL,
                    "Lava behind block", "Lava behind the block you're mining.", 3),
            create("lava_flow", ValretixAlert.Level.CRITICAL,
                    "Lava flowing", "Lava is flowing toward you, back off.", 4),
            create("fire_near", ValretixAlert.Level.CRITICAL,
                    "Fire nearby", "Fire is spreading near you, move away.", 8),
            create("creeper", ValretixAlert.Level.CRITICAL,
                    "Creeper closing in", "A creeper is coming for you, back up.", 4),
            create("tnt", ValretixAlert.Level.CRITICAL,
                    "TNT lit", "TNT is lit, get away.", 2),
            create("void_edge", ValretixAlert.Level.CRITICAL,
                    "Void edge", "Open void ahead, stop moving.", 3),
            create("deadly_drop", ValretixAlert.Level.CRITICAL,
                    "Deadly drop ahead", "The drop ahead will kill you.", 3),
            create("lava_land", ValretixAlert.Level.CRITICAL,
                    "Lava landing", "Lava under your landing spot.", 3),
            create("fireball", ValretixAlert.Level.CRITICAL,
                    "Fireball incoming", "A fireball is flying at you, sidestep.", 2),
            create("arrow", ValretixAlert.Level.CRITICAL,
                    "Arrow incoming", "Arrow heading for you, dodge.", 2),
            create("falling_block", ValretixAlert.Level.CRITICAL,
                    "Falling block above", "Breaking this drops sand, gravel or an anvil on you.", 2),
            create("warden", ValretixAlert.Level.CRITICAL,
                    "Warden close", "A Warden is near, sneak and leave.", 10),
            create("elytra", ValretixAlert.Level.CRITICAL,
                    "Elytra crash", "Pull up, wall ahead.", 2),
            create("mob_charge", ValretixAlert.Level.CRITICAL,
                    "Mob charging", "A mob is rushing you, hit it or back up.", 4),
            create("creeper_fuse", ValretixAlert.Level.CRITICAL,
                    "Creeper countdown", "A creeper is about to explode, back up.", 2),
            create("fall_fatal", ValretixAlert.Level.CRITICAL,
                    "Fatal fall", "This fall will kill you.", 3),
            create("air_forecast", ValretixAlert.Level.CRITICAL,
                    "Air forecast", "Not enough air to reach the surface.", 4),

            create("fall_hurt", ValretixAlert.Level.WARNING,
                    "Hard landing", "This fall will hurt.", 4),
            create("surrounded", ValretixAlert.Level.WARNING,
                    "Surrounded", "Several mobs are closing in.", 8),
            create("food_forecast", ValretixAlert.Level.NOTICE,
                    "Food forecast", "Your food runs out soon.", 120),
            create("phantoms", ValretixAlert.Level.NOTICE,
                    "Phantoms tonight", "You haven't slept in three days.", 600),
            create("health", ValretixAlert.Level.WARNING,
                    "Health dropping", "You're losing health fast, heal or retreat.", 10),
            create("air", ValretixAlert.Level.WARNING,
                    "Low air", "About 5 bubbles of air left, go up now.", 8),
            create("sprint", ValretixAlert.Level.WARNING,
                    "Sprint limit near", "You'll lose sprinting soon, eat.", 60),
            create("targeting", ValretixAlert.Level.WARNING,
                    "Mob targeting you", "A mob has locked on to you.", 6),
            create("shooter", ValretixAlert.Level.WARNING,
                    "Shooter aiming", "A shooter is aiming at you, break line of sight.", 5),
            create("dark", ValretixAlert.Level.WARNING,
                    "Dark spot", "Monsters can spawn here, place a torch.", 30),
            create("night", ValretixAlert.Level.WARNING,
                    "Night falling", "Night is coming, find shelter.", 600),
            create("armor", ValretixAlert.Level.WARNING,
                    "Armor breaking", "A piece of armor is almost gone.", 20),
            create("tool", ValretixAlert.Level.WARNING,
                    "Tool breaking", "Your tool breaks in a few uses.", 10),
            create("storm", ValretixAlert.Level.WARNING,
                    "Storm exposure", "Lightning risk, get under cover.", 60),
            create("enderman", ValretixAlert.Level.WARNING,
                    "Enderman stare", "You're looking at an Enderman, look away.", 5),
            create("cactus", ValretixAlert.Level.WARNING,
                    "Cactus ahead", "A cactus or berry bush is in your path.", 3),
            create("powder", ValretixAlert.Level.WARNING,
                    "Powder snow ahead", "Powder snow ahead, you'll sink in.", 5),
            create("freeze", ValretixAlert.Level.WARNING,
                    "Freezing soon", "You're starting to freeze, leave the snow.", 8),
            create("magma", ValretixAlert.Level.WARNING,
                    "Magma ahead", "Magma ahead, sneak or go around.", 6),

            // ---- notice ----
            create("durability", ValretixAlert.Level.NOTICE,
                    "Low durability", "A tool or armor piece is below 10%.", 60),
            create("inventory", ValretixAlert.Level.NOTICE,
                    "Inventory nearly full", "Only 2 free slots left.", 90),
            create("food", ValretixAlert.Level.NOTICE,
                    "Low food", "Food is getting low.", 90),
            create("torches", ValretixAlert.Level.NOTICE,
                    "No torches", "You have no torches left.", 120),
            create("ammo", ValretixAlert.Level.NOTICE,
                    "Low ammo", "Few arrows left.", 60),
            create("no_food", ValretixAlert.Level.NOTICE,
                    "No food items", "You have nothing to eat.", 120),
            create("effect", ValretixAlert.Level.NOTICE,
                    "Effect ending", "A helpful effect is about to run out.", 15),
            create("rain", ValretixAlert.Level.NOTICE,
                    "Rain soon", "Rain is starting, find cover.", 120),
            create("thunder", ValretixAlert.Level.NOTICE,
                    "Storm brewing", "Thunder is building up.", 120),
            create("spawner", ValretixAlert.Level.NOTICE,
                    "Spawner near", "A mob spawner is close.", 60),
            create("pet", ValretixAlert.Level.NOTICE,
                    "Pet hurt", "Your pet is badly hurt.", 30),
            create("item", ValretixAlert.Level.NOTICE,
                    "Item left behind", "An item is lying nearby you didn't pick up.", 10),
            create("spare", ValretixAlert.Level.NOTICE,
                    "No spare tool", "Your tool is low and you have no spare.", 120),
            create("blocks", ValretixAlert.Level.NOTICE,
                    "Low building blocks", "You're running low on blocks for bridging.", 120),
            create("wrong_tool", ValretixAlert.Level.NOTICE,
                    "Wrong tool", "This block drops nothing with your tool.", 5));

    /**
     * Private, so the class serves only as a holder for the list and count().
     */
    private ValretixAlertList() {
    }

    /**
     * Passes its arguments straight to the ValretixAlert constructor; the last one becomes the
     * default cooldown that ValretixAlertConfig.cooldown returns when the file has no override,
     * e.g. 600 for night.
     */
    private static ValretixAlert create(String id, ValretixAlert.Level level, String title,
                                      String detail, int cooldown) {
        // Titles and details are fixed text: the inventory detail names 2 free slots and stays the
        // same if its threshold is changed in the settings file. Threshold defaults in
        // ValretixAlertConfig are keyed by these id strings, so a renamed id must be changed there
        // too, or the alert loses its default threshold.
        return new ValretixAlert(id, level, title, detail, cooldown);
    }

    /**
     * Scans the whole list on every call and compares levels by identity, which is exact for enum
     * constants; with the entries above it returns 18 for CRITICAL and 17 each for WARNING and
     * NOTICE, and 0 for any level no entry uses.
     */
    public static int count(ValretixAlert.Level level) {
        int n = 0;
        for (ValretixAlert alert : ALL) {
            if (alert.level == level) {
                n++;
            }
        }
        // The result is never negative and is at most the list size of 52.
        return n;
    }
}
