package net.valretix.client.menu;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.valretix.client.cheat.AstroClicker;
import net.valretix.client.xray.AstroXRay;
import net.valretix.config.ValretixStore;
import net.valretix.network.ValretixWorkMessage;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Client settings for theme, HUD, overlays and values, kept in one properties file.
 */
public final class ValretixStudio {
    private static final Properties PROPS = new Properties();
    /**
     * Set before reading, so a missing or unreadable file is never retried. Readers then get their
     * fallbacks.
     */
    private static boolean loaded;
    // Debounced save: edits mark the file dirty, and it is written once they have settled
    // for a second, when the player leaves the world, or at shutdown.
    private static volatile boolean dirty;
    private static long dirtyAt;

    static {
        // Write pending values even if the game quits before the debounce fires.
        Runtime.getRuntime().addShutdownHook(new Thread(ValretixStudio::flush, "Valretix settings save"));
    }

    private ValretixStudio() {
    }

    public static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Path file = ValretixStore.file("valretix-studio.properties");
        if (!Files.isRegularFile(file)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            // A half-read or malformed file keeps whatever properties loaded before the error, and
            // the rest fall back to defaults.
            PROPS.load(reader);
        } catch (IOException | IllegalArgumentException error) {
        }
    }

    // Bumped on every change.
    private static int revision;

    /**
     * Callers compare this against a value they stored earlier to tell that settings changed
     * since.
     */
    public static int revision() {
        return revision;
    }

    public static void save() {
        revision++;
        // Marks the settings as loaded, so a later load() cannot replace the in-memory edits with
        // the older file.
        loaded = true;
        // Mark dirty for the debounced flush, then repaint the theme.
        dirty = true;
        // Every edit moves this forward, so a steady stream of edits keeps postponing the write
        // until a full second passes without one.
        dirtyAt = System.currentTimeMillis();
        ValretixTheme.paint();
    }

    /** Write pending changes to disk. Safe to call freely; no-ops when clean. */
    public static synchronized void flush() {
        if (!dirty) {
            return;
        }
        // Cleared before writing, so an edit made during the write marks the file dirty again for
        // the next flush.
        dirty = false;
        try {
            Path file = ValretixStore.file("valretix-studio.properties");
            Files.createDirectories(file.getParent());
            ValretixStore.store(file, PROPS, "Valretix theme, HUD, overlays, values");
        } catch (IOException error) {
            ValretixSave.fail("settings", error);
        }
    }

    /** Flush once edits have been quiet for a second. */
    public static void tick() {
        if (dirty && System.currentTimeMillis() - dirtyAt > 1000) {
            flush();
        }
    }

    /** Save anything pending the moment the player leaves the world. */
    public static void leave(class_1657 eventPlayer) {
        flush();
    }

    public static boolean flag(String key, boolean fallback) {
        load();
        String value = PROPS.getProperty(key);
        if (value == null) {
            return fallback;
        }
        // Only "1" reads as true. Any other stored value, including "true", reads as false.
        return "1".equals(value);
    }

    public static int num(String key, int fallback) {
        load();
        try {
            // Surrounding spaces are tolerated. A non-numeric value falls back instead of
            // throwing.
            return Integer.parseInt(PROPS.getProperty(key, Integer.toString(fallback)).trim());
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    public static void setFlag(String key, boolean on) {
        load();
        PROPS.setProperty(key, on ? "1" : "0");
        save();
    }

    public static void setNum(String key, int value) {
        load();
        PROPS.setProperty(key, Integer.toString(value));
        save();
    }

    public static String text(String key, String fallback) {
        load();
        String value = PROPS.getProperty(key);
        // An empty value counts as unset, so setText(key, null) or "" brings back the fallback on
        // the next read.
        return (value == null || value.isEmpty()) ? fallback : value;
    }

    public static void setText(String key, String value) {
        load();
        PROPS.setProperty(key, value == null ? "" : value);
        save();
    }

    /**
     * Remove every key under a prefix (e.g. {@code "module.xray."}) so the module falls
     * back to its built-in default the next time its settings are read.
     */
    public static void resetPrefix(String prefix) {
        load();
        PROPS.keySet().removeIf(key -> String.valueOf(key).startsWith(prefix));
        save();
    }

    /**
     * Push the saved values into the player's data and the live modules. Speed and reach
     * are also sent to the server, which applies them while those cheats are on.
     */
    public static void applyValues() {
        class_310 minecraft = class_310.method_1551();
        class_1657 player = minecraft == null ? null : minecraft.field_1724;
        if (player == null) {
            return;
        }
        // ESP range.
        ValretixData.of(player).method_10569("astroEspRange", num("value.esp", 128));
        // X-Ray range and depth.
        {
            ValretixData.of(player).method_10569("astroXrayRange", num("value.xray", 96));
            ValretixData.of(player).method_10569("astroXrayDepth", num("value.xrayDepth", 64));
        }
        // Clicks per second.
        ValretixData.of(player).method_10569("astroCps", num("value.cps", 8));
        AstroMenuMemory.capture(player);
        // Speed is stored in tenths.
        ValretixData.of(player).method_10549("astroSpeedValue", num("value.speed", 50) / 10D);
        // Reach.
        int reach = num("value.reach", 256);
        ValretixData.of(player).method_10569("astroReachValue", reach);
        // Swim speed.
        ValretixData.of(player).method_10569("astroSwimSpeed", num("value.swim", 12));
        // The server gets the raw stored tenths (for example 50), not the divided value.
        ValretixWorkMessage.send("tune", "speed", num("value.speed", 50), 0);
        ValretixWorkMessage.send("tune", "reach", reach, 0);
        // Let a running X-Ray pick up the new range and depth.
        if (AstroXRay.isEnabled()) {
            AstroXRay.settingsChanged();
        }
        // Re-seed the clicker interval from the new value.
        AstroClicker.cps(player);
    }
}
