/*
 * Counts Minecraft days spent in each world, keyed by dimension id plus server address or save
 * name. Each key holds two numbers: days added so far and the last whole day seen. tick compares
 * the level's current day with that last day and adds only forward steps. The map is read lazily
 * from valretix-days.txt and rewritten whenever a record changes.
 */
package net.valretix.client.menu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.valretix.config.ValretixStore;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * How many Minecraft days have passed while you played, per world and
 * server. Not calendar days: the counter only advances while you are in
 * the world and stands still while you are away.
 */
public final class ValretixDays {
    /** key -> { accumulated days, last seen total day }. */
    private static final Map<String, long[]> DAYS = new HashMap<>();
    /**
     * Set on the first load attempt, so the file is read at most once per session.
     */
    private static boolean loaded;

    private ValretixDays() {
    }

    /**
     * Needs both a class_638 level and a player; otherwise nothing is counted.
     */
    public static void tick() {
        class_310 minecraft = class_310.method_1551();
        if (!((Object) minecraft.field_1687 instanceof class_638 level) || minecraft.field_1724 == null) {
            return;
        }
        load();
        String key = key(minecraft);
        // Whole day number from the level's time value, 24000 per day.
        long day = level.method_8532() / 24_000L;
        long[] record = DAYS.get(key);
        // First visit to a key starts at zero days, with the current day as the base.
        if (record == null) {
            DAYS.put(key, new long[]{0, day});
            save();
            return;
        }
        // Only forward steps count. For example, {3, 10} seeing day 12 becomes {5, 12}. If the day
        // goes backwards, nothing changes until it passes the stored mark again.
        if (day > record[1]) {
            record[0] += day - record[1];
            record[1] = day;
            save();
        }
    }

    /**
     * Days counted for the current world key; 0 if it has never been ticked.
     */
    public static long count() {
        load();
        class_310 minecraft = class_310.method_1551();
        long[] record = DAYS.get(key(minecraft));
        return record == null ? 0 : record[0];
    }

    private static String key(class_310 minecraft) {
        if (minecraft.field_1687 == null) {
            return "none";
        }
        String world = minecraft.field_1687.method_27983().method_29177().toString();
        if (minecraft.method_1558() != null && minecraft.method_1558().field_3761 != null) {
            return world + "@" + minecraft.method_1558().field_3761;
        }
        if (minecraft.method_1496() && minecraft.method_1576() != null) {
            return world + "@" + minecraft.method_1576().method_27728().method_150();
        }
        return world;
    }

    private static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Path path = ValretixStore.file("valretix-days.txt");
        if (!Files.isRegularFile(path)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(path)) {
                // The last '=' splits key from values, so a key containing '=' still parses; lines
                // with an empty key or no '=' are skipped.
                int cut = line.lastIndexOf('=');
                if (cut <= 0) {
                    continue;
                }
                String[] pair = line.substring(cut + 1).split(",");
                if (pair.length != 2) {
                    continue;
                }
                DAYS.put(line.substring(0, cut), new long[]{
                        Long.parseLong(pair[0]), Long.parseLong(pair[1])});
            }
        } catch (IOException | RuntimeException error) {
            // Cosmetic data: start fresh.
        }
    }

    /**
     * Writes every key as key=days,lastDay in HashMap order.
     */
    private static void save() {
        try {
            Path path = ValretixStore.file("valretix-days.txt");
            Files.createDirectories(path.getParent());
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, long[]> entry : DAYS.entrySet()) {
                text.append(entry.getKey()).append('=').append(entry.getValue()[0]).append(',')
                        .append(entry.getValue()[1]).append('\n');
            }
            ValretixStore.writeString(path, text.toString());
        } catch (IOException error) {
            ValretixSave.fail("day count", error);
        }
    }
}
