/*
 * Resolves config paths under configDir/valretix/v1 and, on the first call to file, folder or
 * deleteLive in a run, prepares that folder once. First it renames any legacy-named entries inside
 * v1 to their live names. If v1/version.txt is missing, it then backs up the legacy files and the
 * profiles tree from the config folder into valretix/imported, copies them into v1, and writes
 * version.txt. Writes elsewhere in the class go through a temporary sibling file and a move, so a
 * reader never sees half a file.
 */
package net.valretix.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Config store under valretix/v1.
 *
 * On first use, legacy astroguireborn-* files from the config folder are
 * backed up under valretix/imported and copied into v1 unless a live file
 * already exists. Once v1/version.txt exists the import is done and the
 * legacy files are not consulted again.
 */
public final class ValretixStore {

    /**
     * Becomes part of the root folder name through root(), so changing it moves every path to a
     * new folder and makes ready() import again.
     */
    public static final int VERSION = 1;
    /**
     * Every name needs a '-', since legacy() keeps what follows the first one: "valretix-binds.txt"
     * -> "astroguireborn-binds.txt".
     */
    private static final String[] FILES = {
        "valretix-client.properties",
        "valretix-studio.properties",
        "valretix-waypoints.txt",
        "valretix-binds.txt",
        "valretix-hud.txt",
        "valretix-days.txt",
        "valretix-todos.txt",
        "valretix-notes.txt",
        "valretix-presets.txt",
        "valretix-favourites.txt",
        "valretix-alerts.json",
        "valretix-allowed-servers.txt",
        "valretix-server.properties"
    };
    /**
     * Prepended by legacy() to the part of a name after its first '-'.
     */
    private static final String LEGACY_PREFIX = "astroguireborn-";
    /**
     * Treated as a directory tree by takeTree, unlike the flat FILES, and also passed through
     * legacy(): "valretix-profiles" becomes "astroguireborn-profiles".
     */
    private static final String PROFILES = "valretix-profiles";
    /**
     * Set on the first ready() call, before any work, so a failed import is not retried until the
     * next run.
     */
    private static boolean attempted;

    private ValretixStore() {
    }

    public static Path file(String name) {
        // Preparation runs before the path is resolved, so the first caller sees migrated files.
        ready();
        return root().resolve(name);
    }

    public static Path folder(String name) {
        ready();
        Path path = root().resolve(name);
        try {
            // A failure to create the folder is swallowed, and the path is returned anyway;
            // callers find out only when they use it.
            Files.createDirectories(path);
        } catch (IOException ignored) {
        }
        return path;
    }

    /** Every top-level file the store owns. */
    public static String[] names() {
        // Returns a copy, so callers cannot reorder or replace the entries that ready() and
        // renameLegacy iterate.
        return FILES.clone();
    }

    public static void writeString(Path path, String text) throws IOException {
        Files.createDirectories(path.getParent());
        // The temporary file sits beside the target, for example binds.txt.tmp, so the move stays
        // on the same file system.
        Path tmp = path.resolveSibling(path.getFileName().toString() + ".tmp");
        Files.writeString(tmp, text == null ? "" : text);
        try {
            // The rename either fully replaces the old file or leaves it, so a crash mid-write
            // cannot truncate the live config.
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (java.nio.file.AtomicMoveNotSupportedException e) {
            // This fallback still replaces the file, but the move is no longer guaranteed to be
            // atomic.
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * A file's lines, decoded leniently: a malformed character becomes U+FFFD, so the read goes on
     * and a later save does not write over what could not be read.
     */
    public static java.util.List<String> lines(Path path) throws IOException {
        return new String(Files.readAllBytes(path), java.nio.charset.StandardCharsets.UTF_8).lines().toList();
    }

    /** Render a Properties set and write it atomically into the store. */
    public static void store(Path path, java.util.Properties properties, String comment) throws IOException {
        java.io.StringWriter buffer = new java.io.StringWriter();
        // Properties renders into memory first, so the file is touched only by the single atomic
        // write that follows.
        properties.store(buffer, comment);
        writeString(path, buffer.toString());
    }

    public static void deleteLive(String name) {
        ready();
        try {
            // A missing file is not an error, and any other I/O failure is ignored.
            Files.deleteIfExists(root().resolve(name));
        } catch (IOException ignored) {
        }
    }

    private static void ready() {
        if (attempted) {
            return;
        }
        // Set before the try block, so an IOException below does not lead to repeated attempts on
        // later calls.
        attempted = true;
        Path root = root();
        Path version = root.resolve("version.txt");
        try {
            Files.createDirectories(root);
            // Runs on every first call, even once version.txt exists, so a legacy-named file
            // dropped into v1 is still picked up.
            renameLegacy(root);
            if (Files.isRegularFile(version)) {
                return;
            }
            Path imported = net.valretix.platform.Services.PLATFORM.configDir().resolve("valretix").resolve("imported");
            Files.createDirectories(imported);
            Path oldRoot = net.valretix.platform.Services.PLATFORM.configDir();
            for (String name : FILES) {
                take(oldRoot.resolve(legacy(name)), root.resolve(name), imported.resolve(legacy(name)));
            }
            takeTree(oldRoot.resolve(legacy(PROFILES)), root.resolve(PROFILES), imported.resolve(legacy(PROFILES)));
            // Written last, so an import that stops on an IOException leaves no marker and runs
            // again next launch; take and takeTree skip backups and live files that already exist,
            // so the repeat does not overwrite them.
            writeString(version, VERSION + "\n");
        } catch (IOException e) {
            net.valretix.ValretixMod.LOGGER.warn("Could not import Valretix config: {}", e.toString());
        }
    }

    private static String legacy(String name) {
        // Cuts at the first '-' only: "valretix-allowed-servers.txt" gives
        // "astroguireborn-allowed-servers.txt". A name with no '-' gets indexOf -1 + 1 = 0, so the
        // whole name is prefixed.
        return LEGACY_PREFIX + name.substring(name.indexOf('-') + 1);
    }

    private static void renameLegacy(Path root) throws IOException {
        java.util.List<String> names = new java.util.ArrayList<>(java.util.List.of(FILES));
        names.add(PROFILES);
        for (String name : names) {
            Path old = root.resolve(legacy(name));
            Path live = root.resolve(name);
            // The existing live file always wins, and the equality check skips the case where the
            // two names resolve to the same path.
            if (!old.equals(live) && Files.exists(old) && !Files.exists(live)) {
                Files.move(old, live);
            }
        }
    }

    private static void take(Path old, Path live, Path backup) throws IOException {
        if (!Files.isRegularFile(old)) {
            return;
        }
        // Only the first backup is kept; later imports do not refresh it.
        if (!Files.exists(backup)) {
            Files.createDirectories(backup.getParent());
            Files.copy(old, backup);
        }
        // A live v1 file is never overwritten by its legacy copy.
        if (!Files.exists(live)) {
            Files.copy(old, live);
        }
    }

    private static void takeTree(Path old, Path live, Path backup) throws IOException {
        if (!Files.isDirectory(old)) {
            return;
        }
        Files.createDirectories(live);
        try (java.util.stream.Stream<Path> walk = Files.walk(old)) {
            // The walk includes the old root itself, whose relative path is empty, so the backup
            // and live roots are created as directories too.
            for (Path source : walk.toList()) {
                Path relative = old.relativize(source);
                Path kept = backup.resolve(relative);
                Path next = live.resolve(relative);
                if (Files.isDirectory(source)) {
                    Files.createDirectories(kept);
                    Files.createDirectories(next);
                    continue;
                }
                if (!Files.exists(kept)) {
                    Files.createDirectories(kept.getParent());
                    Files.copy(source, kept);
                }
                if (!Files.exists(next)) {
                    Files.copy(source, next);
                }
            }
        }
    }

    private static Path root() {
        // With VERSION 1 this resolves to configDir/valretix/v1.
        return net.valretix.platform.Services.PLATFORM
                    .configDir().resolve("valretix").resolve("v" + VERSION);
    }
}
