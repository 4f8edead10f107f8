/*
 * Keeps two static tables keyed by panel id: SAVED holds the stored x and y of panels the player
 * has moved, and MARKS holds each panel's last recorded on-screen box for outlines and hit
 * testing. SAVED is read from valretix-hud.txt on first use and written back after each change, so
 * callers do not call save themselves. A panel with no saved entry uses the fallback position its
 * caller passes to placeX and placeY.
 */
package net.valretix.client.menu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.valretix.config.ValretixStore;

public final class ValretixHudLayout {
    /**
     * Panel ids the editor walks when drawing outlines.
     */
    public static final String[] IDS = {
            "fps", "facing", "coords", "biome", "light", "clock", "days", "look", "cheats", "alerts", "tips",
            "timer", "watch"
    };
    private static final Map<String, int[]> SAVED = new HashMap<>();
    private static final Map<String, int[]> MARKS = new HashMap<>();
    /**
     * Set by the first load and by every write path, so a later load never replaces in-memory
     * changes with the file's contents.
     */
    private static boolean loaded;

    private ValretixHudLayout() {
    }

    public static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Path path = ValretixStore.file("valretix-hud.txt");
        if (!Files.isRegularFile(path)) {
            return;
        }
        try {
            for (String line : ValretixStore.lines(path)) {
                // Lines have the form "id x y" with single spaces; any other shape is skipped, and
                // so is a line whose value is not a number.
                String[] parts = line.trim().split(" ");
                if (parts.length != 3) {
                    continue;
                }
                try {
                    SAVED.put(parts[0], new int[] { Integer.parseInt(parts[1]), Integer.parseInt(parts[2]) });
                } catch (RuntimeException ignored) {
                }
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    public static void save() {
        // The in-memory table is now what counts, so a later load must not read the file over it.
        loaded = true;
        try {
            Path path = ValretixStore.file("valretix-hud.txt");
            Files.createDirectories(path.getParent());
            StringBuilder text = new StringBuilder();
            // Entries go out in HashMap order, one "id x y" per line, the shape load parses.
            for (Map.Entry<String, int[]> entry : SAVED.entrySet()) {
                text.append(entry.getKey()).append(' ').append(entry.getValue()[0]).append(' ')
                        .append(entry.getValue()[1]).append('\n');
            }
            ValretixStore.writeString(path, text.toString());
        } catch (IOException error) {
            ValretixSave.fail("HUD layout", error);
        }
    }

    public static int placeX(String id, int fallback, int width, int screenW) {
        load();
        int[] saved = SAVED.get(id);
        // Saved values are clamped to the current screen: saved x 300, width 50 and screen width
        // 320 give a limit of 270, so 270 is returned. A screen narrower than the panel gives 0.
        int x = saved == null ? fallback : saved[0];
        if (x < 0) {
            x = 0;
        }
        if (x > Math.max(0, screenW - width)) {
            x = Math.max(0, screenW - width);
        }
        return x;
    }

    public static int placeY(String id, int fallback, int height, int screenH) {
        load();
        int[] saved = SAVED.get(id);
        int y = saved == null ? fallback : saved[1];
        if (y < 0) {
            y = 0;
        }
        if (y > Math.max(0, screenH - height)) {
            y = Math.max(0, screenH - height);
        }
        return y;
    }

    public static int clamp(int value, int size, int screen) {
        if (value < 0) {
            return 0;
        }
        // A size below 1 counts as 1; value 400, size 40 and screen 320 return 280.
        return Math.min(value, Math.max(0, screen - Math.max(1, size)));
    }

    /**
     * Same entries as the file but ended by ';' on one line, such as "fps 4 4;coords 10 32;".
     */
    public static String export() {
        load();
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, int[]> entry : SAVED.entrySet()) {
            text.append(entry.getKey()).append(' ').append(entry.getValue()[0]).append(' ')
                    .append(entry.getValue()[1]).append(';');
        }
        return text.toString();
    }

    public static void applyExport(String raw) {
        load();
        // The import replaces the whole layout, so null or text with no valid entry leaves every
        // panel at its default; the empty piece after a final ';' is dropped by split.
        SAVED.clear();
        if (raw != null) {
            for (String part : raw.split(";")) {
                String[] bits = part.trim().split(" ");
                if (bits.length == 3) {
                    try {
                        SAVED.put(bits[0], new int[] { Integer.parseInt(bits[1]), Integer.parseInt(bits[2]) });
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }
        save();
    }

    public static void move(String id, int x, int y) {
        load();
        SAVED.put(id, new int[] { x, y });
        save();
    }

    public static void reset(String id) {
        load();
        SAVED.remove(id);
        save();
    }

    public static void resetAll() {
        // No load is needed because the result does not depend on the file.
        SAVED.clear();
        loaded = true;
        save();
    }

    public static Map<String, int[]> copy() {
        load();
        Map<String, int[]> snap = new HashMap<>();
        for (Map.Entry<String, int[]> entry : SAVED.entrySet()) {
            // Arrays are cloned so later moves leave the snapshot unchanged, and restore clones
            // again so one snapshot can be restored more than once.
            snap.put(entry.getKey(), entry.getValue().clone());
        }
        return snap;
    }

    public static void restore(Map<String, int[]> snap) {
        SAVED.clear();
        if (snap != null) {
            for (Map.Entry<String, int[]> entry : snap.entrySet()) {
                SAVED.put(entry.getKey(), entry.getValue().clone());
            }
        }
        loaded = true;
        save();
    }

    public static void mark(String id, int x, int y, int w, int h) {
        MARKS.put(id, new int[] { x, y, w, h });
    }

    public static int[] mark(String id) {
        return MARKS.get(id);
    }

    public static void clearMarks() {
        MARKS.clear();
    }

    public static String hit(double mx, double my) {
        String found = null;
        for (Map.Entry<String, int[]> entry : MARKS.entrySet()) {
            int[] box = entry.getValue();
            // Later matches overwrite earlier ones, so where boxes overlap the winner depends on
            // HashMap iteration order, not on drawing order.
            if (mx >= box[0] && mx < box[0] + box[2] && my >= box[1] && my < box[1] + box[3]) {
                found = entry.getKey();
            }
        }
        return found;
    }
}
