/*
 * Keeps alert settings in static fields plus one shared string-to-double map, loads them once from
 * a JSON file and rewrites the whole file after each change. Every accessor except save() calls
 * load() first, so the first call of any of them fills in defaults and then lays the file over
 * them, and later calls see the cached state. Level on/off and sound switches, cooldown overrides
 * and thresholds live in the map, while each alert's enabled flag lives on the alert object from
 * ValretixAlertList. Writing reads back through the same accessors, so the file mirrors what
 * callers currently see.
 */
package net.valretix.client.alert;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.valretix.config.ValretixStore;

/**
 * Alert settings: the tips options, the per-level on/off and sound switches,
 * and per-alert state, cooldowns and thresholds, stored in valretix-alerts.json.
 */
public final class ValretixAlertConfig {

    /**
     * Keys join a level's enum name with .enabled or .sound, stored as 1.0 or 0.0, or an alert id
     * with .cooldown or .threshold; entries last for the whole session because load runs only
     * once.
     */
    private static final Map<String, Double> NUMBERS = new HashMap<>();
    private static boolean loaded;

    public static boolean tips = true;
    public static int tipCooldown = 180;
    public static int slideInMs = 1000;
    public static int holdMs = 3000;
    public static int slideOutMs = 1000;
    public static String neutralExceptions = "minecraft:enderman";

    private ValretixAlertConfig() {
    }

    public static void load() {
        if (loaded) {
            return;
        }
        // Set before anything is read, so the levelOn, soundOn and cooldown calls made inside
        // write, which call load again, return at once instead of recursing; a failed read still
        // counts as loaded.
        loaded = true;
        defaults();
        Path path = path();
        // A missing file is created from the defaults just set, so the first start leaves a
        // complete file on disk.
        if (!Files.isRegularFile(path)) {
            write(path);
            return;
        }
        try {
            // A parse or type error ends the load in the catch below. Values read before the error
            // stay in place, the rest keep their defaults, and the file is not rewritten here; the
            // catch keeps a copy of it, since the next save writes it anew.
            JsonObject root = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
            if (root.has("tips")) {
                tips = root.get("tips").getAsBoolean();
            }
            if (root.has("tipCooldown")) {
                tipCooldown = root.get("tipCooldown").getAsInt();
            }
            if (root.has("slideInMs")) {
                slideInMs = root.get("slideInMs").getAsInt();
            }
            if (root.has("holdMs")) {
                holdMs = root.get("holdMs").getAsInt();
            }
            // files without slideOutMs are rewritten once loaded
            boolean stampTimes = !root.has("slideOutMs");
            if (root.has("slideOutMs")) {
                slideOutMs = root.get("slideOutMs").getAsInt();
            }
            if (root.has("neutralExceptions")) {
                neutralExceptions = root.get("neutralExceptions").getAsString();
            }
            if (root.has("levels")) {
                JsonObject levels = root.getAsJsonObject("levels");
                for (ValretixAlert.Level level : ValretixAlert.Level.values()) {
                    // File keys are the lowercase level name, map keys the enum name as declared;
                    // a level entry must carry both enabled and sound, otherwise reading stops in
                    // the catch.
                    if (levels.has(level.name().toLowerCase(Locale.ROOT))) {
                        JsonObject object = levels.getAsJsonObject(level.name().toLowerCase(Locale.ROOT));
                        NUMBERS.put(level.name() + ".enabled", object.get("enabled").getAsBoolean() ? 1.0 : 0.0);
                        NUMBERS.put(level.name() + ".sound", object.get("sound").getAsBoolean() ? 1.0 : 0.0);
                    }
                }
            }
            if (root.has("alerts")) {
                JsonObject alerts = root.getAsJsonObject("alerts");
                for (ValretixAlert alert : ValretixAlertList.ALL) {
                    // Only alerts in the list are read; ids in the file that match no alert are
                    // skipped and disappear at the next write.
                    if (!alerts.has(alert.id)) {
                        continue;
                    }
                    JsonObject object = alerts.getAsJsonObject(alert.id);
                    if (object.has("enabled")) {
                        alert.enabled = object.get("enabled").getAsBoolean();
                    }
                    if (object.has("cooldown")) {
                        NUMBERS.put(alert.id + ".cooldown", object.get("cooldown").getAsDouble());
                    }
                    if (object.has("threshold")) {
                        NUMBERS.put(alert.id + ".threshold", object.get("threshold").getAsDouble());
                    }
                }
            }
            // A successful load rewrites only files lacking slideOutMs, so they gain that key and
            // every current value; other files stay untouched.
            if (stampTimes) {
                write(path);
            }
        } catch (Exception broken) {
            try {
                Files.copy(path, path.resolveSibling(path.getFileName() + ".broken"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean levelOn(ValretixAlert.Level level) {
        load();
        // A missing key counts as on, and values above 0.5 read as on, so the stored 1.0 and 0.0
        // act as booleans.
        return NUMBERS.getOrDefault(level.name() + ".enabled", 1.0) > 0.5;
    }

    public static boolean soundOn(ValretixAlert.Level level) {
        load();
        return NUMBERS.getOrDefault(level.name() + ".sound", 1.0) > 0.5;
    }

    public static void setLevel(ValretixAlert.Level level, boolean on) {
        load();
        NUMBERS.put(level.name() + ".enabled", on ? 1.0 : 0.0);
        save();
    }

    public static void toggleLevel(ValretixAlert.Level level) {
        load();
        // The current state is read through levelOn, so a level with no entry yet, treated as on,
        // flips to off; every set or toggle saves the whole file at once.
        NUMBERS.put(level.name() + ".enabled", levelOn(level) ? 0.0 : 1.0);
        save();
    }

    public static void toggleSound(ValretixAlert.Level level) {
        load();
        NUMBERS.put(level.name() + ".sound", soundOn(level) ? 0.0 : 1.0);
        save();
    }

    public static int cooldown(ValretixAlert alert) {
        load();
        // Falls back to the alert's list cooldown; a stored double is truncated, so 2.9 from the
        // file gives 2.
        return NUMBERS.getOrDefault(alert.id + ".cooldown", (double) alert.cooldownSeconds).intValue();
    }

    /**
     * Takes a plain id, and the fallback applies only when neither defaults() nor the file gave a
     * value, e.g. threshold("creeper", 5.0) returns 7.0 unless the file sets another number.
     */
    public static double threshold(String id, double fallback) {
        load();
        return NUMBERS.getOrDefault(id + ".threshold", fallback);
    }

    public static void save() {
        write(path());
    }

    public static String exportAlerts() {
        load();
        StringBuilder text = new StringBuilder();
        for (ValretixAlert alert : ValretixAlertList.ALL) {
            if (text.length() > 0) {
                text.append(',');
            }
            // One id=flag pair per alert in list order, e.g. "lava_below=1,lava_behind=0,...";
            // only enabled flags are carried, not cooldowns or thresholds.
            text.append(alert.id).append('=').append(alert.enabled ? '1' : '0');
        }
        return text.toString();
    }

    public static void importAlerts(String blob) {
        load();
        if (blob == null || blob.isEmpty()) {
            return;
        }
        for (String part : blob.split(",")) {
            int eq = part.indexOf('=');
            // Parts with no '=' or an empty id are skipped, e.g. in "creeper=0,tnt,=1" only
            // creeper is applied.
            if (eq <= 0) {
                continue;
            }
            for (ValretixAlert alert : ValretixAlertList.ALL) {
                if (alert.id.equals(part.substring(0, eq))) {
                    // Any value other than exactly "1" disables the alert, ids matching nothing
                    // are ignored, and alerts absent from the blob keep their current state.
                    alert.enabled = "1".equals(part.substring(eq + 1));
                }
            }
        }
        // Saves whenever the blob is non-empty, even if no part matched an alert.
        save();
    }

    /**
     * Every level starts on with sound, and only the alerts listed below get a threshold; any
     * other alert writes none until the file supplies one.
     */
    private static void defaults() {
        for (ValretixAlert.Level level : ValretixAlert.Level.values()) {
            NUMBERS.put(level.name() + ".enabled", 1.0);
            NUMBERS.put(level.name() + ".sound", 1.0);
        }
        NUMBERS.put("lava_below.threshold", 3.0);
        NUMBERS.put("creeper.threshold", 7.0);
        NUMBERS.put("tnt.threshold", 8.0);
        NUMBERS.put("void_edge.threshold", 80.0);
        NUMBERS.put("fireball.threshold", 30.0);
        NUMBERS.put("arrow.threshold", 1.5);
        NUMBERS.put("warden.threshold", 24.0);
        NUMBERS.put("air.threshold", 150.0);
        NUMBERS.put("sprint.threshold", 7.0);
        NUMBERS.put("dark.threshold", 0.0);
        NUMBERS.put("armor.threshold", 5.0);
        NUMBERS.put("food.threshold", 10.0);
        NUMBERS.put("inventory.threshold", 2.0);
        NUMBERS.put("ammo.threshold", 8.0);
        NUMBERS.put("freeze.threshold", 60.0);
        NUMBERS.put("pet.threshold", 0.3);
    }

    private static void write(Path path) {
        StringBuilder text = new StringBuilder();
        text.append("{\n  \"tips\": ").append(tips).append(",\n  \"tipCooldown\": ").append(tipCooldown);
        text.append(",\n  \"slideInMs\": ").append(slideInMs).append(",\n  \"holdMs\": ").append(holdMs)
                .append(",\n  \"slideOutMs\": ").append(slideOutMs);
        // Values are concatenated straight into the JSON text, and Double values print through
        // Double.toString, so a threshold of 3 is written as 3.0.
        text.append(",\n  \"neutralExceptions\": \"").append(neutralExceptions).append("\",\n  \"levels\": {\n");
        ValretixAlert.Level[] levels = ValretixAlert.Level.values();
        for (int i = 0; i < levels.length; i++) {
            ValretixAlert.Level level = levels[i];
            text.append("    \"").append(level.name().toLowerCase(Locale.ROOT)).append("\": {\"enabled\": ")
                    .append(levelOn(level));
            text.append(", \"sound\": ").append(soundOn(level)).append("}");
            // A comma follows every entry but the last so the output parses as JSON; the alerts
            // loop below follows the same rule.
            if (i + 1 < levels.length) {
                text.append(',');
            }
            text.append('\n');
        }
        text.append("  },\n  \"alerts\": {\n");
        for (int i = 0; i < ValretixAlertList.ALL.size(); i++) {
            ValretixAlert alert = ValretixAlertList.ALL.get(i);
            text.append("    \"").append(alert.id).append("\": {\"enabled\": ").append(alert.enabled);
            // Every alert gets an explicit cooldown once the file is written. Later loads then
            // take that value over the list default, so changing a cooldown in ValretixAlertList
            // does not affect an existing file.
            text.append(", \"cooldown\": ").append(cooldown(alert));
            // Thresholds are written only when a key exists, so alerts without a default or file
            // value get no threshold field.
            if (NUMBERS.containsKey(alert.id + ".threshold")) {
                text.append(", \"threshold\": ").append(NUMBERS.get(alert.id + ".threshold"));
            }
            text.append('}');
            if (i + 1 < ValretixAlertList.ALL.size()) {
                text.append(',');
            }
            text.append('\n');
        }
        text.append("  }\n}\n");
        try {
            // The parent folder is created first; any write failure is swallowed, so the settings
            // stay in memory but unsaved.
            Files.createDirectories(path.getParent());
            ValretixStore.writeString(path, text.toString());
        } catch (IOException ignored) {
        }
    }

    private static Path path() {
        return ValretixStore.file("valretix-alerts.json");
    }
}
