/*
 * Keeps a most-recent-first list of opened menu ids in memory. It is loaded lazily, once, from the
 * studio text recent.ids and written back in full on every mark. strip maps those ids to registry
 * entries and skips ids that are no longer registered.
 */
package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Most-recently-used menu entries.
 *
 * Each opened entry is remembered as its id, most recent first, capped at
 * twelve and kept as one comma-joined studio text.
 */
public final class ValretixRecent {
    private static final int CAP = 12;

    private static final List<String> IDS = new ArrayList<>();
    private static boolean loaded;

    private ValretixRecent() {}

    /** Records an entry as opened: moved to the front, entries past the cap fall off. */
    public static void mark(String id) {
        // Empty ids are ignored before anything loads.
        if (id == null || id.isEmpty()) return;
        load();
        // Removing first keeps each id once, so reopening moves it to the front.
        IDS.remove(id);
        IDS.add(0, id);
        while (IDS.size() > CAP) IDS.remove(IDS.size() - 1);
        ValretixStudio.setText("recent.ids", String.join(",", IDS));
    }

    /** The registry entries for the recent ids that still exist, newest first. */
    public static List<AstroMenuRegistry.Entry> strip(List<AstroMenuRegistry.Entry> all, int max) {
        load();
        List<AstroMenuRegistry.Entry> out = new ArrayList<>();
        // A null list or a max of zero or less gives an empty list.
        if (all == null || max <= 0) return out;
        for (String id : IDS) {
            for (AstroMenuRegistry.Entry entry : all) {
                if (id.equals(entry.id)) { out.add(entry); break; }
            }
            // Checked after each id, so with max 3 at most three matches come back; ids with no
            // entry don't count.
            if (out.size() >= max) break;
        }
        return out;
    }

    /** Position of an id in the recency list, or -1 when it was never opened. */
    public static int index(String id) {
        load();
        return IDS.indexOf(id);
    }

    private static void load() {
        if (loaded) return;
        loaded = true;
        IDS.clear();
        String raw = ValretixStudio.text("recent.ids", "");
        if (raw.isEmpty()) return;
        for (String id : raw.split(",")) {
            // Blank parts and repeats from hand edits are dropped.
            if (!id.isBlank() && !IDS.contains(id)) IDS.add(id);
        }
    }
}
