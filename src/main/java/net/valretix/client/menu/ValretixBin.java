package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

/** The client copy of the items in the player's linked Valretix bin, as last received. */
public final class ValretixBin {
    private static final List<class_1799> ITEMS = new ArrayList<>();
    private static boolean known;

    private ValretixBin() {
    }

    /** Replaces the copy with the newest snapshot (never holds empties). */
    public static void set(List<class_1799> items) {
        // Each snapshot replaces the last one. An empty list still marks the bin as known, which
        // tells an empty bin apart from no data.
        ITEMS.clear();
        for (class_1799 stack : items) {
            if (stack != null && !stack.method_7960()) {
                ITEMS.add(stack);
            }
        }
        known = true;
    }

    public static List<class_1799> items() {
        // This returns the live list and not a copy, so it changes with the next set().
        return ITEMS;
    }

    /** Whether a snapshot has been received at least once. */
    public static boolean known() {
        return known;
    }
}
