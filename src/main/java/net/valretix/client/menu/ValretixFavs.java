/*
 * Keeps favourite menu entries as a set of ids in valretix-favourites.txt, one per line, loaded on
 * first use. entries turns the ids into menu entries, first the plain ids found in the registry's
 * categories, then catalog rows stored under "row:" keys. The result is cached until the next
 * save.
 */
package net.valretix.client.menu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.valretix.config.ValretixStore;

/**
 * Favourites: marked menu entries, collected in their own category.
 */
public final class ValretixFavs {
    /**
     * Insertion order is kept, which sets the order of row favourites in entries; duplicates
     * collapse.
     */
    private static final Set<String> IDS = new LinkedHashSet<>();
    private static boolean loaded;
    /**
     * Built list of favourite entries; save sets it to null so the next entries call rebuilds it.
     */
    private static List<AstroMenuRegistry.Entry> cached;

    private ValretixFavs() {
    }

    public static boolean has(String id) {
        load();
        return IDS.contains(id);
    }

    public static void toggle(String id) {
        load();
        // remove returns false when the id was absent, so one call either removes or adds it.
        if (!IDS.remove(id)) {
            IDS.add(id);
        }
        save();
    }

    /** The favourites that still have a place in the menu. */
    public static List<AstroMenuRegistry.Entry> entries() {
        load();
        if (cached != null) {
            return cached;
        }
        List<AstroMenuRegistry.Entry> list = new ArrayList<>();
        for (AstroMenuRegistry.Category category : AstroMenuRegistry.categories()) {
            for (AstroMenuRegistry.Entry entry : category.entries) {
                // An entry listed under several categories is added only once.
                if (IDS.contains(entry.id) && !list.contains(entry)) {
                    list.add(entry);
                }
            }
        }
        // Catalog rows are stored by their row key.
        for (String id : IDS) {
            if (!id.startsWith("row:")) {
                continue;
            }
            ValretixCatalog.Row row = ValretixCatalog.rowByKey(id);
            if (row != null) {
                list.add(AstroMenuRegistry.rowEntry(row));
            }
        }
        // An unmodifiable copy is handed out and reused until the favourites change.
        cached = List.copyOf(list);
        return cached;
    }

    public static void clear() {
        IDS.clear();
        // Marks the set as loaded so a later load cannot read the old file back in.
        loaded = true;
        save();
    }

    private static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Path path = path();
        if (!Files.isRegularFile(path)) {
            return;
        }
        try {
            for (String line : ValretixStore.lines(path)) {
                // Blank lines are skipped and ids are trimmed, matching the newline-joined format
                // save writes.
                if (!line.isBlank()) {
                    IDS.add(line.trim());
                }
            }
        } catch (IOException error) {
            // Favourites are cosmetic.
        }
    }

    private static void save() {
        cached = null;
        try {
            Path path = path();
            Files.createDirectories(path.getParent());
            // Adds a trailing newline unless the set is empty, so an empty set writes an empty
            // file.
            ValretixStore.writeString(path, String.join("\n", IDS) + (IDS.isEmpty() ? "" : "\n"));
        } catch (IOException error) {
            // Ignore - losing a favourite is not worth a crash.
        }
    }

    private static Path path() {
        return ValretixStore.file("valretix-favourites.txt");
    }
}
