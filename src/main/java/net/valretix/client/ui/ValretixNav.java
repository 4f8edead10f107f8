package net.valretix.client.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub's page stack. Drilling into a page adds one level, and Back pops the
 * top to return to where that page was opened from.
 */
public final class ValretixNav {
    /**
     * Shared by the whole hub. The bottom entry is never popped, so once a page is shown the stack
     * never empties again.
     */
    private static final List<String> STACK = new ArrayList<>();

    private ValretixNav() {
    }

    /** Show a page, pushing it on top of where we were. No-op if already here. */
    public static void show(String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        // Only the top is compared, so showing a, b, then a stacks three levels.
        if (!STACK.isEmpty() && id.equals(STACK.get(STACK.size() - 1))) {
            return;
        }
        STACK.add(id);
    }

    /** Pop back to the page this one was opened from. Returns the new top, or null. */
    public static String back() {
        if (STACK.size() <= 1) {
            return null;
        }
        STACK.remove(STACK.size() - 1);
        return STACK.get(STACK.size() - 1);
    }

    /** True when there is somewhere to go back to. */
    public static boolean canBack() {
        return STACK.size() > 1;
    }

    /** The page currently on screen. */
    public static String current() {
        // Before anything is shown this reports "player", even though the stack is empty.
        return STACK.isEmpty() ? "player" : STACK.get(STACK.size() - 1);
    }

    /** Whether this page names a next page. */
    public static boolean showsNext(String id) {
        return ValretixPages.of(id).next() != null;
    }
}
