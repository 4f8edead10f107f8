package net.valretix.client.menu;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import net.valretix.config.ValretixStore;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1657;

/** This computer remembers the Astro menu's page and the auto-enable switches. */
public final class AstroMenuMemory {
    /**
     * With no flag names listed, the restore and capture loops do nothing, so only the CPS value
     * is carried between sessions.
     */
    private static final String[] FLAGS = {};

    private static final Properties PROPS = new Properties();
    private static boolean loaded;
    /** The entity id of the player we last applied to, so each player entity is applied once. */
    private static int appliedId = Integer.MIN_VALUE;

    private AstroMenuMemory() {}

    /** The remembered page (a category id), "home" if never changed. */
    public static String category() {
        load();
        // A key stored with an empty value also falls back to "home".
        String c = PROPS.getProperty("category", "home");
        return (c == null || c.isEmpty()) ? "home" : c;
    }

    public static void set(String categoryId) {
        // "remember" is not a page, so it is never saved as the current one.
        if (categoryId == null || categoryId.isEmpty() || "remember".equals(categoryId)) {
            return;
        }
        load();
        // Choosing the page that is already saved skips the disk write.
        if (categoryId.equals(PROPS.getProperty("category"))) {
            return;
        }
        PROPS.setProperty("category", categoryId);
        save();
    }

    /** The remembered page's index in the menu, so it opens there. */
    public static int index() {
        String cat = category();
        List<AstroMenuRegistry.Category> all = AstroMenuRegistry.categories();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).id.equals(cat)) {
                return i;
            }
        }
        // A saved page that is no longer in the registry opens on the first page.
        return 0;
    }

    /** Once per player entity, restores the saved switches and CPS onto the player. */
    public static void applyClient(class_1657 self) {
        // Runs only in a client-side world and once per entity id; a new player entity, such as
        // after a respawn, gets the values restored again.
        if (self == null || !self.method_73183().method_8608() || appliedId == self.method_5628()) {
            return;
        }
        load();
        // The id is recorded before the values are read, so a bad value is not retried every call.
        appliedId = self.method_5628();
        for (String flag : FLAGS) {
            String value = PROPS.getProperty(flag);
            if (value != null) {
                ValretixData.of(self).method_10556(flag, Boolean.parseBoolean(value));
            }
        }
        String cps = PROPS.getProperty("astroCps");
        if (cps != null) {
            // A CPS that is not a whole number is left unapplied.
            try {
                ValretixData.of(self).method_10569("astroCps", Integer.parseInt(cps));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /** Records the current switches and saves them. */
    public static void capture(class_1657 self) {
        // Saving waits until this same entity has been restored, so defaults on a fresh player
        // never overwrite the saved values.
        if (self == null || !self.method_73183().method_8608() || appliedId != self.method_5628()) {
            return;
        }
        load();
        for (String flag : FLAGS) {
            PROPS.setProperty(flag, Boolean.toString(ValretixData.of(self).method_68566(flag, false)));
        }
        PROPS.setProperty("astroCps", Integer.toString(ValretixData.of(self).method_68083("astroCps", 0)));
        save();
    }

    private static void load() {
        if (loaded) {
            return;
        }
        // Marked as loaded before the read, so a missing or unreadable file is tried once per run
        // and the defaults stand after that.
        loaded = true;
        Path file = path();
        if (!Files.isRegularFile(file)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            PROPS.load(reader);
        } catch (IOException ignored) {
        }
    }

    private static void save() {
        try {
            Path file = path();
            Files.createDirectories(file.getParent());
            // Merge into what is already on disk, so other keys in the file survive.
            Properties store = new Properties();
            if (Files.isRegularFile(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    store.load(reader);
                } catch (IOException ignored) {
                }
            }
            // Only this class's keys are written over; a key not yet in PROPS keeps the file's own
            // value.
            copy(store, "category");
            for (String flag : FLAGS) {
                copy(store, flag);
            }
            copy(store, "astroCps");
            ValretixStore.store(file, store, "AstroGUI client");
        } catch (IOException ignored) {
        }
    }

    private static void copy(Properties store, String key) {
        if (PROPS.containsKey(key)) {
            store.setProperty(key, PROPS.getProperty(key));
        }
    }

    private static Path path() {
        return ValretixStore.file("valretix-client.properties");
    }

}
