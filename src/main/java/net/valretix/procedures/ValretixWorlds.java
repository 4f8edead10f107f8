/*
 * Saves and restores a fixed set of a player's toggle flags in one properties file in the current
 * save. This happens only when the server is not dedicated and the player has opted that save in.
 * toggle flips the opt-in: turning it on writes remember=1 and saves the flags at once, while
 * turning it off deletes the file. login copies the stored flags back onto the player's data, and
 * logout and save write the current ones. Both directions go through read and write, which swallow
 * I/O errors, so an unreadable file behaves like no opt-in.
 */
package net.valretix.procedures;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1657;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Per-world memory: a world you opted into remembers your toggles and puts them back
 * the next time you load in. Stored in the world's save folder, and not used on
 * dedicated servers.
 */
public final class ValretixWorlds {

    private ValretixWorlds() {
    }

    /**
     * Flipped by flipShown and reported by enabled. Nothing else in this class reads it, so it
     * does not gate remembering.
     */
    private static boolean shown = false;

    public static boolean enabled() {
        return shown;
    }

    public static void flipShown() {
        shown = !shown;
    }

    // Which toggles a remembered world persists.
    private static final String[] FLAGS = {
            "astroSpeed", "astroJump", "astroRange", "astroKill", "astroBreak", "astroKnockback",
            "astroFall", "astroLuck", "HasArmorUpEnabled", "HasGhostModeEnabled", "IsNoDrownEnabled",
            "isTitanMode", "astroJesus", "astroSprint", "astroSafeWalk", "astroAntiVoid",
            "astroSpider", "astroZoom", "astroTotem", "astroEsp", "astroEspItem", "astroTracer",
            "astroFreecam", "astroClick", "astroTool", "astroNuker", "astroMine", "astroWaypoints",
            "astroAutoKill", "astroAutoTame", "astroNight", "astroSwim",
    };

    public static void toggle(class_1657 player) {
        if (!allowed(player)) return;
        Properties p = read(player);
        // A missing file or missing key reads as "0", so the first toggle turns remembering on.
        boolean now = !"1".equals(p.getProperty("remember", "0"));
        if (!now) {
            try {
                // Turning off deletes the whole file, so the stored flags are lost along with the
                // opt-in. A failed delete is ignored, and the message still says remembering is
                // off.
                Files.deleteIfExists(path(player));
            } catch (IOException ignored) {
            }
            AstroHacks.chat(player, "This world will not remember cheats.");
            return;
        }
        p.setProperty("remember", "1");
        write(player, p);
        save(player);
        AstroHacks.chat(player, "This world will remember cheats.");
    }

    public static boolean remembering(class_1657 player) {
        return allowed(player) && "1".equals(read(player).getProperty("remember", "0"));
    }

    // ===== Join/leave hooks =====

    /** Restore a world's cheats on arrival, if you opted that world in. */
    public static void login(class_1657 player) {
        if (!remembering(player)) return;
        Properties p = read(player);
        // Every listed flag is overwritten, and a flag missing from the file is set to false.
        for (String flag : FLAGS) ValretixData.of(player).method_10556(flag, "1".equals(p.getProperty(flag, "0")));
        AstroPlayerModes.reapplyTitan(player);
        AstroHacks.chat(player, "Cheats restored for this world.");
    }

    /** Remember what's on, the moment you leave. */
    public static void logout(class_1657 eventPlayer) {
        save(eventPlayer);
    }

    public static void save(class_1657 player) {
        if (!remembering(player)) return;
        Properties p = read(player);
        p.setProperty("remember", "1");
        // Each flag is stored as "1" or "0" from the player's data, with an unset flag counting as
        // off.
        for (String flag : FLAGS) p.setProperty(flag, ValretixData.of(player).method_68566(flag, false) ? "1" : "0");
        write(player, p);
    }

    // ===== Internals =====

    private static boolean allowed(class_1657 player) {
        return player != null && player.method_73183().method_8503() != null
                && !player.method_73183().method_8503().method_3816();
    }

    private static Path path(class_1657 player) {
        // One file in the save's root, not one per dimension.
        MinecraftServer server = player.method_73183().method_8503();
        return server.method_27050(class_5218.field_24188).resolve("valretix-cheats.properties");
    }

    private static Properties read(class_1657 player) {
        Properties p = new Properties();
        Path file = path(player);
        // No file yields empty properties, which read as not remembering. A load that fails
        // partway keeps whatever entries were parsed before the error.
        if (!Files.isRegularFile(file)) return p;
        try (Reader reader = Files.newBufferedReader(file)) {
            p.load(reader);
        } catch (IOException ignored) {
        }
        return p;
    }

    private static void write(class_1657 player, Properties p) {
        try {
            Path file = path(player);
            // The parent folder is created first, so the first write into a fresh save does not
            // fail.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                p.store(writer, "Valretix per-world cheats");
            }
        } catch (IOException ignored) {
        }
    }
}
