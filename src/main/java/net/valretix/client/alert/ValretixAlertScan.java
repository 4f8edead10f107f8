/*
 * Runs once per client tick and turns what the local player can see, carry and feel into alerts
 * handed to ValretixAlertBrain. onTick opens a brain batch with the world time, then spreads the
 * work out: block and world checks every 5 ticks, entity checks every 10, and inventory and
 * forecast checks every 20. Tips run on every scanned tick, and the batch is flushed at the end.
 * Each check reports by key through raise, which resolves the key against ValretixAlertList.ALL
 * and honours the enabled flag, level switch and cooldown. Static fields carry readings from one
 * pass to the next so the checks can detect change: distances, health, frost, weather, closing
 * counts and food samples. A failing check is logged only once per key and never stops the rest of
 * the scan.
 */
package net.valretix.client.alert;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.valretix.ValretixMod;
import net.valretix.network.ValretixAccess;
import net.valretix.platform.ValretixData;
import net.valretix.procedures.ValretixCopy;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1560;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1674;
import net.minecraft.class_1677;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7260;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public final class ValretixAlertScan {
    /**
     * Entity-type tag valretix:dangerous_mobs. hostile() treats any mob whose type is in this tag
     * as hostile, so the list can be extended with data alone.
     */
    private static final class_6862<class_1299<?>> DANGEROUS = class_6862.method_40092(class_7924.field_41266,
            class_2960.method_60655("valretix", "dangerous_mobs"));
    private static final Map<String, Long> LAST = new HashMap<>();
    /**
     * Entity network id mapped to its distance from the player, written at the end of each
     * entities() pass. closing() and closingFast() compare against it, so "closing" always means
     * closer than 10 ticks earlier.
     */
    private static final Map<Integer, Double> DISTANCE = new HashMap<>();
    /**
     * Health plus absorption and the world time at the last inventory() pass. They are used to
     * spot a sudden loss.
     */
    private static float lastHealth = 20.0f;
    private static long healthStamp = 0L;
    /**
     * Frost value from the previous inventory() pass. The freeze alert fires only while this value
     * is still rising.
     */
    private static int lastFrozen = 0;
    /**
     * Rain and thunder gradients from the previous blocks() pass, used to detect the start of bad
     * weather.
     */
    private static float lastRain = 0.0f;
    private static float lastThunder = 0.0f;
    /**
     * Scanned ticks left before another tip may be shown.
     */
    private static int tipWait = 0;
    private static int tick = 0;
    /**
     * Counts spawnerNear() calls. Each value picks one of 7 height layers to scan.
     */
    private static int spawnerSlice = 0;

    private ValretixAlertScan() {
    }

    public static void onTick() {
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;
        class_1937 level = client.field_1687;
        // Called before the guards below, so the lock ticks even while no world is loaded, a
        // screen is open or the player is skipped.
        ValretixAccess.tickLock();
        if (player == null || level == null || client.field_1755 != null) {
            return;
        }
        if (player.method_68878() || player.method_7325()) {
            return;
        }
        // Advanced only on ticks that pass the guards, so the modulo cadences below count scanned
        // ticks rather than game ticks.
        ++tick;
        long now = level.method_75260();
        // begin must run before any check raises, and flush after all of them. Alerts offered in
        // between are collected as one batch.
        ValretixAlertBrain.begin(level, now);
        try {
            if (tick % 5 == 0) {
                blocks(player, level);
            }
            if (tick % 10 == 0) {
                entities(player, level);
            }
            if (tick % 20 == 0) {
                inventory(player, level);
            }
            // Tips are outside the cadence gates because tipWait counts down once per scanned
            // tick.
            tips(player);
            ValretixAlertBrain.flush(now, ValretixAlertConfig.soundOn(ValretixAlert.Level.NOTICE));
        }
        catch (RuntimeException exception) {
            note("tick", exception);
        }
    }

    private static void blocks(class_1657 player, class_1937 level) {
        class_243 motion = player.method_18798();
        class_2338 floor = player.method_24515();
        boolean mining = ValretixAlertScan.minecraft().field_1690.field_1886.method_1434();
        // Computed once for the three lava checks. The later checks repeat the same effect test
        // inline.
        boolean fireSafe = has(player, class_1294.field_5918);
        tryFire("lava_below", () -> !fireSafe && miningDown(player) && lavaBelow(level, floor));
        tryFire("lava_behind", () -> !fireSafe && mining && lavaBehind(player, level));
        tryFire("lava_flow", () -> !fireSafe && flowingLava(level, floor));
        tryFire("fire_near", () -> !has(player, class_1294.field_5918) && fireNear(level, floor));
        tryFire("void_edge", () -> voidAhead(player, level, motion));
        // deadlyDrop always returns false, so this tryFire never raises. Its only job is to
        // refresh lastDrop for the test that follows.
        tryFire("deadly_drop", () -> !has(player, class_1294.field_5906) && deadlyDrop(player, level, motion));
        // A drop is treated as fatal when its height minus the 3 safe blocks reaches health plus
        // absorption. Example: a 25-block drop against 20 hp gives 22 ≥ 20. If the effect skipped
        // the call above, lastDrop keeps an older value, but this test checks the same effect
        // again.
        if (lastDrop > 0 && !has(player, class_1294.field_5906)
                && lastDrop - 3 >= player.method_6032() + player.method_6067()) {
            raise("deadly_drop", "A " + lastDrop + "-block drop ahead. Walking off will kill you.");
        }
        tryFire("lava_land", () -> !has(player, class_1294.field_5918) && lavaLanding(player, level, motion));
        tryFire("falling_block", () -> mining && fallAbove(player, level));
        tryFire("elytra", () -> player.method_6128() && elytraWall(player, level, motion));
        tryFire("cactus", () -> thornAhead(level, floor, motion));
        tryFire("powder", () -> powderAhead(player, level, motion));
        tryFire("magma", () -> magmaAhead(player, level, motion));
        tryFire("dark", () -> dark(level, floor));
        tryFire("night", () -> night(player, level));
        tryFire("storm", () -> level.method_8546() && level.method_8311(floor));
        // Both weather checks update their stored gradient on every call. They must therefore run
        // on every blocks() pass to keep their edge detection correct.
        tryFire("rain", () -> rainStarting(player, level));
        tryFire("thunder", () -> thunderStarting(level));
        tryFire("spawner", () -> spawnerNear(level, floor));
        tryFire("wrong_tool", () -> mining && wrongTool(player, level));
        // The forecasts share one try block, so an exception in forecastFall also skips
        // forecastAir for this pass.
        try {
            forecastFall(player, level, motion);
            forecastAir(player, level);
        } catch (RuntimeException exception) {
            note("forecast", exception);
        }
    }

    private static void forecastFall(class_1657 player, class_1937 level, class_243 motion) {
        // Forecasts only a real descent: no ground contact, no gliding, no abilities flag, no
        // method_5799, sinking faster than 0.5 blocks per tick, and not under the field_5906
        // effect.
        if (player.method_24828() || player.method_6128() || player.method_31549().field_7479
                || player.method_5799() || motion.field_1351 > -0.5 || has(player, class_1294.field_5906)) {
            return;
        }
        class_2338 from = player.method_24515();
        int fall = 0;
        class_2680 ground = null;
        // Counts air blocks straight down, up to 96. The first non-air block becomes the landing.
        // With no landing in range, no forecast is made.
        for (int step = 1; step <= 96; step++) {
            class_2680 state = level.method_8320(from.method_10087(step));
            if (!state.method_26215()) {
                ground = state;
                break;
            }
            fall++;
        }
        // Landings on the listed blocks or in a still fluid are treated as soft, so no warning is
        // given.
        if (ground == null || ground.method_27852(class_2246.field_10382) || ground.method_27852(class_2246.field_10030)
                || ground.method_27852(class_2246.field_10359) || ground.method_27852(class_2246.field_27879)
                || ground.method_27852(class_2246.field_10343) || ground.method_27852(class_2246.field_16492)
                || ground.method_26227().method_15771()) {
            return;
        }
        // Expected damage is the distance already fallen plus the remaining air gap, minus 3.
        // Example: 5 blocks fallen and 20 to go gives 22. Against 20 hp that is fatal, and the
        // message reports a 25-block fall.
        float damage = (float) player.field_6017 + fall - 3.0f;
        float hp = player.method_6032() + player.method_6067();
        if (damage >= hp) {
            raise("fall_fatal", String.format(Locale.ROOT,
                    "A %d-block fall. It will kill you unless you break it.", Math.round((float) player.field_6017 + fall)));
        } else if (damage >= Math.max(4.0f, hp * 0.5f)) {
            raise("fall_hurt", String.format(Locale.ROOT,
                    "A %d-block fall. It will cost about %d hearts.", Math.round((float) player.field_6017 + fall),
                    Math.round(damage / 2.0f)));
        }
    }

    private static void forecastAir(class_1657 player, class_1937 level) {
        if (!player.method_5869() || has(player, class_1294.field_5923) || has(player, class_1294.field_5927)) {
            return;
        }
        class_2338 head = class_2338.method_49638(player.method_33571());
        int toSurface = -1;
        // Climbs up to 48 blocks from the eye block to the first block with no fluid. If that
        // block is air it is the surface. If it is solid the water is roofed over and no forecast
        // is made.
        for (int up = 1; up <= 48; up++) {
            class_2338 spot = head.method_10086(up);
            if (level.method_8316(spot).method_15769()) {
                toSurface = level.method_8320(spot).method_26215() ? up : -1;
                break;
            }
        }
        if (toSurface < 0) {
            return;
        }
        // Converts air ticks to seconds and adds one second of slack. The climb is assumed to take
        // 2 blocks per second. Example: 20 blocks up needs 10 s, but 100 air ticks give 6 s, so
        // the warning fires.
        double airLeft = Math.max(0, player.method_5669()) / 20.0 + 1.0;
        double needed = toSurface / 2.0;
        if (needed > airLeft) {
            raise("air_forecast", String.format(Locale.ROOT,
                    "The surface is %d blocks up and you have about %d seconds of air.", toSurface, (int) airLeft));
        }
    }

    private static void surrounded(class_1657 player, class_1937 level, class_638 client) {
        // Reads the copy taken in inventory(), not the live counter. entities() has just reset the
        // live count, so this reports the count from the last 20-tick pass.
        if (lastClosingCount >= 3) {
            // An empty name means mixed mob types. Otherwise the label is lower-cased and
            // pluralised. Example: three mobs labelled Skeleton give "3 skeletons closing in."
            String name = lastClosingName == null || lastClosingName.isEmpty() ? "mobs"
                    : lastClosingName.toLowerCase(Locale.ROOT) + (lastClosingName.endsWith("s") ? "" : "s");
            raise("surrounded", lastClosingCount + " " + name + " closing in.");
        }
    }

    /**
     * Samples of world time and food points × 10 plus saturation × 10, added once per inventory()
     * pass. It forms a sliding window for the food-use rate.
     */
    private static final ArrayDeque<long[]> FOOD = new ArrayDeque<>();

    private static void forecastFood(class_1657 player, class_1937 level) {
        long now = level.method_75260();
        int saturation = player.method_7344().method_7586() * 10
                + Math.round(player.method_7344().method_7589() * 10.0f);
        FOOD.addLast(new long[]{now, saturation});
        // Drops samples older than 3600 ticks but always keeps at least two, so the window spans
        // up to about three minutes.
        while (FOOD.size() > 2 && now - FOOD.peekFirst()[0] > 3600L) {
            FOOD.removeFirst();
        }
        long[] first = FOOD.peekFirst();
        // Needs at least 1200 ticks of history and a food level above 6. Below that level the
        // sprint and food alerts already cover hunger.
        if (first == null || now - first[0] < 1200L || player.method_7344().method_7586() <= 6) {
            return;
        }
        // No forecast if the food value rose or stayed flat, which also avoids a zero rate in the
        // division below.
        double spent = first[1] - saturation;
        if (spent <= 0) {
            return;
        }
        // The rate is measured over the window and projected forward. Example: a drop from 200 to
        // 150 over 1200 ticks is about 0.0417 per tick. The remaining 150 then lasts 3600 ticks,
        // which is 180 s or 3 min, so the warning fires.
        double perTick = spent / (now - first[0]);
        double secondsLeft = saturation / perTick / 20.0;
        double minutes = secondsLeft / 60.0;
        if (minutes <= 5.0) {
            raise("food_forecast", String.format(Locale.ROOT,
                    "At this pace your food runs out in about %d min.", Math.max(1, (int) Math.round(minutes))));
        }
    }

    private static long lastSleepDay = -1L;

    private static void forecastPhantoms(class_1657 player, class_1937 level) {
        // Whole in-game days from method_8532, at 24000 ticks each.
        long day = level.method_8532() / 24000L;
        // The sleep day is reset on any pass where method_6113 is true, and on the first pass so
        // the count starts at zero.
        if (player.method_6113() || lastSleepDay < 0L) {
            lastSleepDay = day;
        }
        class_2487 data = ValretixData.of(player);
        // A stored false for valretixRule.insomnia turns this forecast off. A missing key leaves
        // it on.
        if (data.method_10545("valretixRule.insomnia")
                && !data.method_68566("valretixRule.insomnia", false)) {
            return;
        }
        long asleepFor = day - lastSleepDay;
        long time = level.method_8532() % 24000L;
        // Fires only in the 11000–13000 window of the day, after 3 or more days, and only where
        // the dimension type's comp_642 flag is set.
        if (asleepFor >= 3 && time > 11000 && time < 13000 && level.method_8597().comp_642()) {
            raise("phantoms", "You haven't slept in " + asleepFor + " days. Phantoms will come tonight.");
        }
    }

    /**
     * Live count and shared type name of hostile mobs closing in, rebuilt on each entities() pass.
     */
    private static int closingCount = 0;

    private static String closingName = null;

    private static void entities(class_1657 player, class_1937 level) {
        // Needs the client world type, because the entity list comes from it.
        if (!(level instanceof class_638)) {
            return;
        }
        class_638 client = (class_638) level;
        closingCount = 0;
        closingName = null;
        try {
            surrounded(player, level, client);
        } catch (RuntimeException exception) {
            note("surrounded", exception);
        }
        class_243 eye = player.method_33571();
        for (class_1297 found : client.method_18112()) {
            if (found == player) {
                continue;
            }
            // Each entity is checked in its own try block, so one bad entity does not hide the
            // others. Its distance is stored only after all its checks have run.
            double distance = found.method_5739(player);
            try {
                if (found instanceof class_1548) {
                    class_1548 creeper = (class_1548) found;
                    // A nearby, visible creeper alerts when it is approaching, when method_7007 is
                    // positive, or when swell is above 0.05.
                    if (distance < ValretixAlertConfig.threshold("creeper", 7.0) && see(level, eye, found)
                            && (closing(found, distance) || creeper.method_7007() > 0 || creeper.method_7003(1.0f) > 0.05f)) {
                        float swell = creeper.method_7003(1.0f);
                        if (creeper.method_7007() > 0 && swell > 0.05f) {
                            // The remaining time is read from the swell fraction over a 1.5 s
                            // fuse. Example: swell 0.6 gives 0.6 s.
                            double seconds = Math.max(0.0, (1.0 - swell) * 1.5);
                            raise("creeper_fuse", String.format(Locale.ROOT,
                                    "Explodes in %.1f s, %d blocks away. Back up now.", seconds,
                                    (int) Math.round(distance)));
                        } else {
                            raise("creeper");
                        }
                    }
                }
                if (found instanceof class_1541) {
                    class_1541 charge = (class_1541) found;
                    // Alerts only while method_6969 is below 80 and the charge is within the
                    // configured range, 8 blocks by default.
                    if (distance < ValretixAlertConfig.threshold("tnt", 8.0) && charge.method_6969() < 80) {
                        raise("tnt");
                    }
                }
                if (found instanceof class_1674 || found instanceof class_1677) {
                    if (distance < ValretixAlertConfig.threshold("fireball", 30.0) && aimed(found, player)) {
                        raise("fireball");
                    }
                }
                if (found instanceof class_1665) {
                    class_1665 arrow = (class_1665) found;
                    // Skips arrows whose owner is the player.
                    if (arrow.method_24921() != player) {
                        double speed = arrow.method_18798().method_1033();
                        // distance / speed gives ticks until impact. Example: 12 blocks at 3
                        // blocks per tick is 4 ticks, or 0.2 s. That is under the default 1.5 s ×
                        // 20 = 30 ticks, so the alert fires.
                        if (speed > 0.05 && aimed(arrow, player)
                                && distance / speed < ValretixAlertConfig.threshold("arrow", 1.5) * 20) {
                            raise("arrow", String.format(Locale.ROOT, "Hits you in %.1f s, dodge.", distance / speed / 20.0));
                        }
                    }
                }
                // Only falling blocks within 4 blocks and higher than the player.
                if (found instanceof class_1540 && distance < 4.0 && found.method_23318() > player.method_23318()) {
                    raise("falling_block");
                }
                if (found instanceof class_7260 && distance < ValretixAlertConfig.threshold("warden", 24.0)) {
                    raise("warden");
                }
                if (found instanceof class_1560) {
                    class_1560 man = (class_1560) found;
                    // All four must hold: within 64 blocks, pumpkin() false, the player's look
                    // close on the entity, and a clear line of sight.
                    if (distance < 64.0 && !pumpkin(player) && stare(player, man) && see(level, eye, man)) {
                        raise("enderman");
                    }
                }
                if (found instanceof class_1309) {
                    class_1309 mob = (class_1309) found;
                    // Counts hostile mobs within 10 blocks that are approaching. This count feeds
                    // the next pass of surrounded().
                    if (hostile(mob, player) && distance < 10.0 && closing(mob, distance)) {
                        ++closingCount;
                        String label = mob.method_5864().method_5897().getString();
                        // The name stays the first label while every counted mob shares it. Once a
                        // different label appears it becomes an empty string, which surrounded()
                        // reports as "mobs".
                        closingName = (closingName == null || closingName.equals(label)) ? label : "";
                    }
                    if (hostile(mob, player) && see(level, eye, mob)) {
                        // A charge means coming at least 0.15 blocks closer since the last pass,
                        // within 5 blocks. The class_1560 entity is left out.
                        if (!(mob instanceof class_1560) && distance < 5.0 && closingFast(mob, distance)) {
                            raise("mob_charge");
                        }
                        if (distance < 20.0 && facing(mob, player, 25.0f) && closing(mob, distance)) {
                            raise("targeting");
                        }
                        if (shooter(mob, player)) {
                            raise("shooter");
                        }
                    }
                }
                if (found instanceof class_1321) {
                    class_1321 pet = (class_1321) found;
                    // Alerts for pets whose method_6171 holds for the player, within 24 blocks, at
                    // or below the configured share of max health (30% by default).
                    if (pet.method_6171(player) && distance < 24.0
                            && pet.method_6032() <= pet.method_6063() * ValretixAlertConfig.threshold("pet", 0.3)) {
                        raise("pet");
                    }
                }
                if (found instanceof class_1542) {
                    class_1542 drop = (class_1542) found;
                    // Item entities whose field_6012 is above 40 and whose owner is not the
                    // player, within 6 blocks.
                    if (distance < 6.0 && drop.field_6012 > 40 && drop.method_24921() != player) {
                        raise("item");
                    }
                }
            }
            catch (RuntimeException exception) {
                // The failure is logged under the entity type's string, so each type logs at most
                // once.
                note(found.method_5864().toString(), exception);
            }
            DISTANCE.put(found.method_5628(), distance);
        }
    }

    private static void inventory(class_1657 player, class_1937 level) {
        float health = player.method_6032() + player.method_6067();
        long now = player.method_73183().method_75260();
        // Fires on low health (8 or less), or on a loss of 8 or more since a sample under 100
        // ticks old that leaves 14 or less. Example: 20 to 12 within one 20-tick pass fires. After
        // a pause, the old sample is too stale to count.
        if (health <= 8.0f || now - healthStamp < 100L && lastHealth - health >= 8.0f && health <= 14.0f) {
            raise("health");
        }
        lastHealth = health;
        healthStamp = now;
        // Air is counted in ticks. The default 150 leaves 7.5 s.
        if (player.method_5869() && !has(player, class_1294.field_5923)
                && player.method_5669() <= ValretixAlertConfig.threshold("air", 150.0)) {
            raise("air");
        }
        if (player.method_7344().method_7586() <= ValretixAlertConfig.threshold("sprint", 7.0)) {
            raise("sprint");
        }
        // Food alerts only between 8 and the threshold, so with defaults the sprint and food
        // alerts never fire together.
        if (player.method_7344().method_7586() <= ValretixAlertConfig.threshold("food", 10.0)
                && player.method_7344().method_7586() > 7) {
            raise("food");
        }
        armor(player);
        int frozen = player.method_32312();
        // The freeze alert is suppressed while any one of the four listed items is worn in its
        // matching slot.
        boolean leather = player.method_6118(class_1304.field_6174).method_31574(class_1802.field_8577)
                || player.method_6118(class_1304.field_6172).method_31574(class_1802.field_8570)
                || player.method_6118(class_1304.field_6166).method_31574(class_1802.field_8370)
                || player.method_6118(class_1304.field_6169).method_31574(class_1802.field_8267);
        // Needs frost at or above the threshold and at least 5 higher than on the last pass, so a
        // steady frost value stays quiet.
        if (!leather && frozen >= ValretixAlertConfig.threshold("freeze", 60.0) && frozen >= lastFrozen + 5) {
            raise("freeze");
        }
        lastFrozen = frozen;
        slots(player, level);
        // Copies the closing count for the next surrounded() call. On ticks that are multiples of
        // 20, entities() runs first, so this takes that same tick's count.
        lastClosingCount = closingCount;
        lastClosingName = closingName;
        try {
            forecastFood(player, level);
            forecastPhantoms(player, level);
        } catch (RuntimeException exception) {
            note("forecast", exception);
        }
    }

    private static int lastClosingCount = 0;

    private static String lastClosingName = null;

    private static void tips(class_1657 player) {
        if (!ValretixAlertConfig.tips) {
            return;
        }
        if (tipWait > 0) {
            --tipWait;
            return;
        }
        ArrayList<String> pool = new ArrayList<>();
        // Each tip key joins the pool when its condition holds: food 10 or less, air from
        // method_25936, or field_9282 light of 7 or less. One key is then picked at random.
        if (player.method_7344().method_7586() <= 10) {
            pool.add("tip_food");
        }
        if (player.method_25936().method_26215()) {
            pool.add("tip_look");
        }
        if (player.method_73183().method_8314(class_1944.field_9282, player.method_24515()) <= 7) {
            pool.add("tip_general");
        }
        if (pool.isEmpty()) {
            return;
        }
        String chosen = pool.get(player.method_59922().method_43048(pool.size()));
        ValretixAlertBanner.push(ValretixAlert.Level.NOTICE, "Tip", ValretixCopy.line(chosen), false);
        // The cooldown is at least 30 s, converted to ticks. Example: a tipCooldown of 10 still
        // waits 600 ticks.
        tipWait = Math.max(30, ValretixAlertConfig.tipCooldown) * 20;
    }

    private static void tryFire(String key, Check check) {
        try {
            // A check that holds first marks its banner title as seen, then raises. Exceptions are
            // logged once under the check's key.
            if (check.yes()) {
                seen(key);
                raise(key);
            }
        }
        catch (RuntimeException exception) {
            note(key, exception);
        }
    }

    private static final Set<String> LOGGED = new HashSet<>();

    private static void note(String where, RuntimeException exception) {
        // LOGGED keeps each key, so only the first failure per key is logged for the whole
        // session. A null key is never logged.
        if (where != null && LOGGED.add(where)) {
            ValretixMod.LOGGER.warn("Alert {} failed once: {}", where, String.valueOf(exception));
        }
    }

    private static void seen(String where) {
        for (ValretixAlert candidate : ValretixAlertList.ALL) {
            if (candidate.id.equals(where)) {
                ValretixAlertBanner.seen(candidate.title);
                return;
            }
        }
    }

    private static void raise(String key) {
        raise(key, null);
    }

    private static void raise(String key, String message) {
        ValretixAlert found = null;
        // The loop does not stop at the first match, so if ids repeat, the last entry in ALL wins.
        for (ValretixAlert candidate : ValretixAlertList.ALL) {
            if (candidate.id.equals(key)) {
                found = candidate;
            }
        }
        if (found == null || !found.enabled || !ValretixAlertConfig.levelOn(found.level)) {
            return;
        }
        // A custom message goes into a fresh alert that copies id, level, title and cooldown. The
        // shared entry in ALL is left unchanged.
        if (message != null) {
            found = new ValretixAlert(found.id, found.level, found.title, message, found.cooldownSeconds);
            found.enabled = true;
        }
        // The cooldown is passed in ticks, converted from the configured seconds with 20 ticks per
        // second.
        long now = ValretixAlertScan.minecraft().field_1687 == null ? 0L
                : ValretixAlertScan.minecraft().field_1687.method_75260();
        ValretixAlertBrain.offer(found, now,
                ValretixAlertConfig.cooldown(found) * 20, ValretixAlertConfig.soundOn(found.level));
    }

    private static boolean miningDown(class_1657 player) {
        // The player counts as digging down when method_36455 is above 60 or when sinking faster
        // than 0.08 blocks per tick.
        return player.method_36455() > 60.0 || player.method_18798().field_1351 < -0.08;
    }

    private static boolean lavaBelow(class_1937 level, class_2338 floor) {
        for (int step = 1; step <= 3; step++) {
            // Looks for lava 1 to 3 blocks under the floor block.
            if (level.method_8316(floor.method_10087(step)).method_15767(class_3486.field_15518)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lavaBehind(class_1657 player, class_1937 level) {
        // Casts a 5-block ray along the view. It uses the same ray setup as fallAbove and
        // wrongTool.
        class_3965 hit = level.method_17742(new class_3959(player.method_33571(),
                player.method_33571().method_1019(player.method_5720().method_1021(5.0)),
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return false;
        }
        // Steps from the hit block away from the struck face, to the block just past the one being
        // mined. Example: a block hit on its north face leads to a check of the block south of it.
        class_2338 spot = hit.method_17777().method_10093(hit.method_17780().method_10153());
        return level.method_8316(spot).method_15767(class_3486.field_15518);
    }

    private static boolean flowingLava(class_1937 level, class_2338 floor) {
        // Any lava that fails method_15771 in a 7×3×7 box from the floor up to 2 blocks above
        // counts.
        for (class_2338 spot : class_2338.method_10097(floor.method_10069(-3, 0, -3),
                floor.method_10069(3, 2, 3))) {
            if (level.method_8316(spot).method_15767(class_3486.field_15518)
                    && !level.method_8316(spot).method_15771()) {
                return true;
            }
        }
        // Also counts lava of either kind 2 blocks above the floor, a spot the box already covers
        // for flowing lava.
        return level.method_8316(floor.method_10086(2)).method_15767(class_3486.field_15518);
    }

    private static boolean fireNear(class_1937 level, class_2338 floor) {
        // A 9×4×9 box from one block below the floor to two above, checked for either of the two
        // listed blocks.
        for (class_2338 spot : class_2338.method_10097(floor.method_10069(-4, -1, -4),
                floor.method_10069(4, 2, 4))) {
            class_2680 state = level.method_8320(spot);
            if (state.method_27852(class_2246.field_10036) || state.method_27852(class_2246.field_22089)) {
                return true;
            }
        }
        return false;
    }

    private static boolean voidAhead(class_1657 player, class_1937 level, class_243 motion) {
        // Only checked within 80 blocks (configurable) of the world's bottom.
        if (player.method_23318() - level.method_31607() > ValretixAlertConfig.threshold("void_edge", 80.0)) {
            return false;
        }
        // Projects 6 ticks of horizontal motion ahead. When standing still, this tests the
        // player's own column.
        class_2338 ahead = class_2338.method_49637(player.method_23317() + motion.field_1352 * 6.0,
                player.method_23318(), player.method_23321() + motion.field_1350 * 6.0);
        // The column counts as void only if every block from the player's height down to just
        // above the bottom is air.
        for (int y = ahead.method_10264(); y > level.method_31607(); --y) {
            if (!level.method_8320(new class_2338(ahead.method_10263(), y, ahead.method_10260())).method_26215()) {
                return false;
            }
        }
        return true;
    }

    private static int lastDrop = 0;

    // Never fires by itself; the measured drop height is left in lastDrop for blocks() to judge.
    private static boolean deadlyDrop(class_1657 player, class_1937 level, class_243 motion) {
        lastDrop = 0;
        // Probes one block below the feet, 4 ticks of horizontal motion ahead. A solid block there
        // means no drop.
        class_2338 ahead = class_2338.method_49637(player.method_23317() + motion.field_1352 * 4.0,
                player.method_23318() - 1.0, player.method_23321() + motion.field_1350 * 4.0);
        if (!level.method_8320(ahead).method_26215()) {
            return false;
        }
        int fall = 0;
        // Counts air under that spot, up to 39 blocks. Landing on a listed soft block resets the
        // result to 0. With no floor within range, the drop is recorded as 39.
        for (int y = 1; y < 40; y++) {
            class_2680 state = level.method_8320(ahead.method_10087(y));
            if (state.method_26215()) {
                ++fall;
                continue;
            }
            if (state.method_27852(class_2246.field_10382) || state.method_27852(class_2246.field_10030)
                    || state.method_27852(class_2246.field_10359) || state.method_27852(class_2246.field_27879)
                    || state.method_27852(class_2246.field_10343)) {
                return false;
            }
            break;
        }
        lastDrop = fall;
        return false;
    }

    private static boolean lavaLanding(class_1657 player, class_1937 level, class_243 motion) {
        // Skips when standing and not falling. Any airborne state is scanned.
        if (player.method_24828() && motion.field_1351 >= 0.0) {
            return false;
        }
        // Projects 8 ticks along the full motion, then scans 12 blocks down from there. Lava found
        // before any solid block counts as a lava landing.
        class_2338 ahead = class_2338.method_49637(player.method_23317() + motion.field_1352 * 8.0,
                player.method_23318() + motion.field_1351 * 8.0, player.method_23321() + motion.field_1350 * 8.0);
        for (int y = 0; y < 12; y++) {
            if (level.method_8316(ahead.method_10087(y)).method_15767(class_3486.field_15518)) {
                return true;
            }
            if (!level.method_8320(ahead.method_10087(y)).method_26215()) {
                return false;
            }
        }
        return false;
    }

    private static boolean fallAbove(class_1657 player, class_1937 level) {
        class_3965 hit = level.method_17742(new class_3959(player.method_33571(),
                player.method_33571().method_1019(player.method_5720().method_1021(5.0)),
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return false;
        }
        // The block above the targeted one is flagged if it is one of the three listed blocks or
        // any class_2346 block.
        class_2680 above = level.method_8320(hit.method_17777().method_10084());
        return above.method_27852(class_2246.field_10102) || above.method_27852(class_2246.field_10534)
                || above.method_27852(class_2246.field_10255)
                || above.method_26204() instanceof class_2346;
    }

    private static boolean elytraWall(class_1657 player, class_1937 level, class_243 motion) {
        // Needs at least 0.3 blocks per tick. The ray then covers 20 ticks ahead. Example: at 1.5
        // blocks per tick it reaches 30 blocks.
        if (motion.method_37267() < 0.3) {
            return false;
        }
        class_243 start = player.method_73189();
        class_243 end = start.method_1019(motion.method_1021(20.0));
        return level.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player)).method_17783() == class_239.class_240.field_1332;
    }

    private static boolean thornAhead(class_1937 level, class_2338 floor, class_243 motion) {
        // Uses the floor block's integer coordinates plus 4 ticks of motion, at floor height.
        class_2338 ahead = class_2338.method_49637(floor.method_10263() + motion.field_1352 * 4.0, floor.method_10264(),
                floor.method_10260() + motion.field_1350 * 4.0);
        class_2680 state = level.method_8320(ahead);
        return state.method_27852(class_2246.field_10029) || state.method_27852(class_2246.field_16999);
    }

    private static boolean powderAhead(class_1657 player, class_1937 level, class_243 motion) {
        // Wearing field_8370 in the feet slot turns this check off.
        if (player.method_6118(class_1304.field_6166).method_31574(class_1802.field_8370)) {
            return false;
        }
        class_2338 ahead = class_2338.method_49637(player.method_23317() + motion.field_1352 * 4.0,
                player.method_23318(), player.method_23321() + motion.field_1350 * 4.0);
        // Checks at foot height and one block below, 4 ticks ahead.
        return level.method_8320(ahead).method_27852(class_2246.field_27879)
                || level.method_8320(ahead.method_10074()).method_27852(class_2246.field_27879);
    }

    private static boolean magmaAhead(class_1657 player, class_1937 level, class_243 motion) {
        // Skipped while method_5715 holds or while under the fire effect.
        if (player.method_5715() || has(player, class_1294.field_5918)) {
            return false;
        }
        class_2338 ahead = class_2338.method_49637(player.method_23317() + motion.field_1352 * 3.0,
                player.method_23318() - 1.0, player.method_23321() + motion.field_1350 * 3.0);
        return level.method_8320(ahead).method_27852(class_2246.field_10092);
    }

    private static boolean dark(class_1937 level, class_2338 floor) {
        // Dark means both light types read 0 at the floor.
        return level.method_8314(class_1944.field_9282, floor) == 0
                && level.method_8314(class_1944.field_9284, floor) == 0;
    }

    private static boolean night(class_1657 player, class_1937 level) {
        if (!level.method_27983().equals(class_1937.field_25179)) {
            return false;
        }
        // A 500-tick window of the day in the field_25179 dimension only, where method_8311 holds
        // at the player. Cooldowns keep the repeated hits in check.
        long time = level.method_8532() % 24000L;
        return time > 12500L && time < 13000L && level.method_8311(player.method_24515());
    }

    private static boolean rainStarting(class_1657 player, class_1937 level) {
        float current = level.method_8430(1.0f);
        // Fires on every pass while the gradient is above 0.1 and still rising. It stops once the
        // gradient holds steady.
        boolean started = current > 0.1f && current > lastRain;
        lastRain = current;
        // The biome's method_48163 flag must also hold at the player's position.
        return started && level.method_23753(player.method_24515()).comp_349().method_48163();
    }

    private static boolean thunderStarting(class_1937 level) {
        float current = level.method_8478(1.0f);
        boolean started = current > 0.1f && current > lastThunder;
        lastThunder = current;
        return started;
    }

    private static boolean spawnerNear(class_1937 level, class_2338 floor) {
        // Cycles the offset through -3 to 3. Each call scans one 17×17 layer, so a full 7-layer
        // sweep takes 7 calls, or 35 ticks.
        int slice = (spawnerSlice++) % 7 - 3;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        int centralY = floor.method_10264() + slice;
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                cursor.method_10103(floor.method_10263() + dx, centralY, floor.method_10260() + dz);
                if (level.method_8320(cursor).method_27852(class_2246.field_10260)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean wrongTool(class_1657 player, class_1937 level) {
        class_3965 hit = level.method_17742(new class_3959(player.method_33571(),
                player.method_33571().method_1019(player.method_5720().method_1021(5.0)),
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return false;
        }
        class_2680 state = level.method_8320(hit.method_17777());
        // Flags blocks whose method_29291 holds when the held item's method_7951 rejects the
        // state.
        return state.method_29291() && !player.method_6047().method_7951(state);
    }

    private static void armor(class_1657 player) {
        for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174,
                class_1304.field_6172, class_1304.field_6166}) {
            class_1799 piece = player.method_6118(slot);
            // Only damageable pieces without the field_49630 component are checked. The durability
            // left is max damage minus current damage.
            if (piece.method_7963() && !piece.method_57826(class_9334.field_49630)) {
                int left = piece.method_7936() - piece.method_7919();
                if (left <= ValretixAlertConfig.threshold("armor", 5.0)) {
                    raise("armor");
                }
                // The middle band lies above 5 uses and under 10% of max. Example: max 363 fires
                // for 6 to 36 left.
                if (left > 5 && left < piece.method_7936() * 0.1f) {
                    raise("durability");
                }
            }
        }
        class_1799 hand = player.method_6047();
        // Only held items whose registry path marks them as a digging tool are checked.
        if (hand.method_7963() && !hand.method_57826(class_9334.field_49630) && digging(hand)) {
            int left = hand.method_7936() - hand.method_7919();
            if (left <= ValretixAlertConfig.threshold("tool", 5.0)) {
                raise("tool", "Your " + hand.method_7964().getString() + " breaks in about " + left
                        + (left == 1 ? " use." : " uses."));
            }
            // Spare is suggested between 6 uses and 25% of max, and only when no second copy is
            // carried.
            if (left > 5 && left < hand.method_7936() * 0.25f && !spare(player, hand)) {
                raise("spare");
            }
        }
    }

    private static void slots(class_1657 player, class_1937 level) {
        int empty = 0;
        int torches = 0;
        int arrows = 0;
        int food = 0;
        int buildBlocks = 0;
        // The 36 main inventory slots are counted. Armour and off-hand slots are not included.
        for (int i = 0; i < 36; ++i) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7960()) {
                ++empty;
            }
            if (stack.method_31574(class_1802.field_8810) || stack.method_31574(class_1802.field_22001)
                    || stack.method_31574(class_1802.field_16539)) {
                torches += stack.method_7947();
            }
            if (stack.method_31574(class_1802.field_8107) || stack.method_31574(class_1802.field_8236)) {
                arrows += stack.method_7947();
            }
            if (stack.method_57826(class_9334.field_50075)) {
                ++food;
            }
            // Building blocks are block items whose default state passes method_51367.
            if (stack.method_7909() instanceof class_1747
                    && ((class_1747) stack.method_7909()).method_7711().method_9564().method_51367()) {
                buildBlocks += stack.method_7947();
            }
        }
        if (empty <= ValretixAlertConfig.threshold("inventory", 2.0)) {
            raise("inventory");
        }
        if (torches == 0 && level.method_8314(class_1944.field_9282, player.method_24515()) <= 7) {
            raise("torches");
        }
        class_1799 hand = player.method_6047();
        if ((hand.method_31574(class_1802.field_8102) || hand.method_31574(class_1802.field_8399))
                && arrows <= ValretixAlertConfig.threshold("ammo", 8.0)) {
            raise("ammo");
        }
        if (food == 0 && player.method_7344().method_7586() < 20) {
            raise("no_food");
        }
        // Low block stock is ignored when at or above y 60 where method_8311 holds. It also needs
        // blocks in the inventory or a block item in hand.
        boolean buildingDim = player.method_23318() >= 60.0 && level.method_8311(player.method_24515());
        boolean holdingBlocks = buildBlocks > 0 || hand.method_7909() instanceof class_1747;
        if (holdingBlocks && buildBlocks < 16 && !buildingDim) {
            raise("blocks");
        }
        player.method_6026().forEach(effect -> {
            // Warns when one of the four listed effects has 200 ticks (10 s) or less left and
            // method_5591 is false.
            if (!effect.method_5591() && effect.method_5584() <= 200
                    && (effect.method_55654(class_1294.field_5918) || effect.method_55654(class_1294.field_5923)
                    || effect.method_55654(class_1294.field_5925) || effect.method_55654(class_1294.field_5904))) {
                raise("effect");
            }
        });
    }

    private static boolean hostile(class_1309 living, class_1657 player) {
        // The checks run in order: class_1569, the dangerous tag, the configured exception list, a
        // mob targeting the player, and finally method_6052 pointing at the player.
        if (living instanceof class_1569 || living.method_5864().method_20210(DANGEROUS)) {
            return true;
        }
        if (exception(living)) {
            return true;
        }
        if (living instanceof class_1308) {
            class_1308 mob = (class_1308) living;
            if (mob.method_5968() == player) {
                return true;
            }
        }
        return living.method_6052() == player;
    }

    private static boolean digging(class_1799 hand) {
        String path = class_7923.field_41178.method_10221(hand.method_7909()).method_12832();
        // The "_axe" suffix also matches paths ending in "_pickaxe".
        return path.endsWith("_pickaxe") || path.endsWith("_axe") || path.endsWith("_shovel");
    }

    private static boolean spare(class_1657 player, class_1799 hand) {
        // The held main-hand stack sits in one of these 36 slots itself, so more than one match
        // means another copy exists.
        int copies = 0;
        for (int i = 0; i < 36; ++i) {
            if (player.method_31548().method_5438(i).method_31574(hand.method_7909())) {
                ++copies;
            }
        }
        return copies > 1;
    }

    private static boolean pumpkin(class_1657 player) {
        return player.method_6118(class_1304.field_6169).method_31574(class_1802.field_17519);
    }

    private static boolean stare(class_1657 player, class_1560 man) {
        class_243 look = player.method_5828(1.0f);
        class_243 toMan = new class_243(man.method_23317() - player.method_23317(),
                man.method_23320() - player.method_23320(), man.method_23321() - player.method_23321());
        // With the two eyes almost at the same point, the direction is undefined, so it counts as
        // a stare.
        if (toMan.method_1027() < 1.0E-4) {
            return true;
        }
        // A dot product of 0.98 allows about 11.5 degrees between the look direction and the line
        // to the target.
        return look.method_1029().method_1026(toMan.method_1029()) > 0.98;
    }

    private static boolean exception(class_1309 living) {
        // The full registry id as namespace:path, matched against the configured list.
        String id = living.method_5864().method_40124().method_40237().method_29177().toString();
        // Each full id in the lower-cased list counts, split at anything an id cannot hold (commas,
        // spaces), so "minecraft:zombie" is not taken from "minecraft:zombie_villager".
        for (String listed : ValretixAlertConfig.neutralExceptions.toLowerCase(Locale.ROOT).split("[^a-z0-9_.:/-]+")) {
            if (listed.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shooter(class_1309 living, class_1657 player) {
        String path = living.method_5864().method_40124().method_40237().method_29177().method_12832();
        // Archer types count only after method_6048 passes 5. The three caster name fragments
        // count at once. Both must also face the player within 20 degrees.
        boolean drawing = living.method_6048() > 5
                && (path.contains("skeleton") || path.contains("stray") || path.contains("pillager"));
        boolean spellcasting = path.contains("blaze") || path.contains("ghast") || path.contains("witch");
        return (drawing || spellcasting) && facing(living, player, 20.0f);
    }

    private static boolean facing(class_1309 living, class_1657 player, float degrees) {
        class_243 toPlayer = player.method_33571().method_1020(living.method_33571()).method_1029();
        class_243 look = living.method_5720();
        double cos = look.method_1026(toPlayer);
        // Converts degrees to radians and compares cosines. Example: 25 degrees gives a cosine of
        // about 0.906.
        return cos > Math.cos(degrees * 0.017453292f);
    }

    private static boolean aimed(class_1297 projectile, class_1657 player) {
        class_243 velocity = projectile.method_18798();
        // Projectiles slower than 0.1 blocks per tick are ignored. The aim must be within about 18
        // degrees, the arc of acos 0.95.
        if (velocity.method_1027() < 0.01) {
            return false;
        }
        class_243 toPlayer = player.method_33571().method_1020(projectile.method_73189()).method_1029();
        return velocity.method_1029().method_1026(toPlayer) > 0.95;
    }

    private static boolean see(class_1937 level, class_243 eye, class_1297 entity) {
        class_239 hit = level.method_17742(new class_3959(eye, entity.method_33571(),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity));
        // Line of sight holds when the ray misses, or when it stops within half a block of the
        // target's eye, so hits on the target's own block still count.
        return hit.method_17783() == class_239.class_240.field_1333
                || hit.method_17784().method_1022(eye) > eye.method_1022(entity.method_33571()) - 0.5;
    }

    private static boolean closing(class_1297 entity, double distance) {
        Double last = DISTANCE.get(entity.method_5628());
        // Closing needs an earlier distance and a gain of more than 0.05 blocks. A newly seen
        // entity never counts.
        return last != null && distance < last - 0.05;
    }

    private static boolean closingFast(class_1297 entity, double distance) {
        Double last = DISTANCE.get(entity.method_5628());
        return last != null && last - distance >= 0.15;
    }

    private static boolean has(class_1657 player, class_6880<class_1291> effect) {
        return player.method_6059(effect);
    }

    private static class_310 minecraft() {
        return class_310.method_1551();
    }

    /**
     * A check run by tryFire. Returning true raises the alert under the given key.
     */
    private interface Check {
        boolean yes();
    }
}
