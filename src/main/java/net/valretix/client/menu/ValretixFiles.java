/*
 * Backs up or wipes the mod's settings and data files. backup first flushes live studio settings
 * to disk. It then copies each file listed by ValretixStore and the profiles folder into a folder
 * named after the current time. reset deletes a fixed list of files and clears the matching
 * in-memory state, so nothing stale is written back.
 */
package net.valretix.client.menu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.stream.Stream;

import net.valretix.config.ValretixStore;
import net.valretix.platform.Services;
import net.minecraft.class_310;

/**
 * File management for the settings files: copy them away as a backup, or
 * reset everything.
 */
public final class ValretixFiles {
    private ValretixFiles() {
    }

    /** Copy all settings files into a timestamped backup folder. */
    public static void backup() {
        // Flushed first so that settings still only in memory reach the copied files.
        ValretixStudio.flush();
        try {
            // Second-precision stamp; two backups in the same second share a folder and overwrite
            // each other's files.
            String stamp = LocalDateTime.now()
                    .format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"));
            Path dir = Services.PLATFORM
                    .configDir().resolve("valretix-backup").resolve(stamp);
            Files.createDirectories(dir);
            for (String name : ValretixStore.names()) {
                copy(name, dir);
            }
            // The profiles folder is copied as a subfolder of the same backup.
            copyTree("valretix-profiles", dir);
            say("Config copied to valretix-backup/" + stamp);
        } catch (IOException error) {
            say("Backup failed.");
        }
    }

    /**
     * Reset: delete all settings and data files, and forget the same data in
     * the live settings too.
     */
    public static void reset() {
        // Each delete goes through ValretixStore.deleteLive.
        delete("valretix-client.properties");
        delete("valretix-waypoints.txt");
        delete("valretix-favourites.txt");
        delete("valretix-studio.properties");
        delete("valretix-hud.txt");
        delete("valretix-days.txt");
        delete("valretix-todos.txt");
        delete("valretix-notes.txt");
        delete("valretix-presets.txt");
        // In-memory stores are cleared after the files go, since some of them would otherwise keep
        // old data and write it back later.
        ValretixPresets.forget();
        ValretixFavs.clear();
        ValretixTour.resetAsked();
        // Clear the live studio settings as well.
        ValretixStudio.resetPrefix("");
        // And the HUD layout.
        ValretixHudLayout.resetAll();
        say("Valretix settings reset. Reopen the menu.");
    }

    /** Copy one settings file if it exists. */
    private static void copy(String name, Path dir) throws IOException {
        Path source = ValretixStore.file(name);
        if (Files.isRegularFile(source)) {
            Files.copy(source, dir.resolve(name),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void copyTree(String name, Path dir) throws IOException {
        Path source = ValretixStore.folder(name);
        if (!Files.isDirectory(source)) {
            return;
        }
        // Files.walk lists a directory before its contents, so each target folder is created
        // before files are copied into it.
        try (Stream<Path> walk = Files.walk(source)) {
            for (Path file : walk.toList()) {
                Path relative = source.relativize(file);
                Path dest = dir.resolve(name).resolve(relative);
                if (Files.isDirectory(file)) {
                    Files.createDirectories(dest);
                } else {
                    Files.copy(file, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void delete(String name) {
        ValretixStore.deleteLive(name);
    }

    private static void say(String text) {
        class_310 minecraft = class_310.method_1551();
        // The toast only appears when a player exists; otherwise the message is dropped.
        if (minecraft.field_1724 != null) {
            ValretixToast.show(text);
        }
    }
}
