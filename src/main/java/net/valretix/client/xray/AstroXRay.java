package net.valretix.client.xray;

import java.util.concurrent.atomic.AtomicInteger;

import net.valretix.client.menu.ValretixStudio;
import net.valretix.client.menu.ValretixToast;
import net.valretix.network.ValretixAccess;

/**
 * Astro X-Ray. Hides solid blocks and keeps the blocks that match the
 * search filter (by default every "_ore" block and ancient debris), then
 * rebuilds the loaded chunks so the change shows.
 */
public final class AstroXRay {

    /** The toggle, set locally on this client. */
    private static volatile boolean enabled;

    /** Effective hide decision: on and not locked by the access check. */
    private static volatile boolean hide;

    /** Search string, defaults to empty -> the _ore / ancient_debris list. */
    private static volatile String filter = "";

    /**
     * Reset to zero by every setEnabled, so it only counts ores since the last toggle.
     */
    private static final AtomicInteger ORES = new AtomicInteger();

    /** Per-thread nesting depth of the bright pass. */
    private static final ThreadLocal<Integer> BRIGHT_PASS = ThreadLocal.withInitial(() -> 0);

    private AstroXRay() {}

    /** X-Ray is on and not locked by the access check. */
    public static boolean isEnabled() {
        // Read live rather than from hide, so this reflects a lock change at once, while hide only
        // follows it on the next tick.
        return enabled && !ValretixAccess.locked();
    }

    /** Whether solid blocks are currently hidden. */
    public static boolean hideSolids() {
        return hide;
    }

    /** Counts one more ore. */
    public static void countOre() {
        ORES.incrementAndGet();
    }

    /** The block-search filter (empty -> the default _ore / ancient_debris list). */
    public static String filter() {
        return filter;
    }

    /** Change and save the filter, and rebuild the chunks if X-Ray is on. */
    public static void setFilter(String text) {
        // Normalizing first makes "Diamond Ore" and "diamond_ore" equal, so neither a save nor a
        // rebuild happens for that change.
        String next = normalize(text);
        if (next.equals(filter)) {
            return;
        }
        filter = next;
        ValretixStudio.setText("xray.filter", filter);
        if (enabled) {
            reloadChunks();
        }
    }

    /** Turn X-Ray off if it is on. */
    public static void forceOff() {
        if (enabled) {
            setEnabled(false);
        }
    }

    private static int lastBlockY = Integer.MIN_VALUE;

    private static int reloadWait;

    /**
     * Zero, negative or a null player gives 96; anything else is clamped to 16..256, e.g. 8 -> 16,
     * 300 -> 256.
     */
    public static int range(net.minecraft.class_1657 player) {
        int value = player == null ? 0 : net.valretix.platform.ValretixData.of(player).method_68083("astroXrayRange", 0);
        return value <= 0 ? 96 : Math.max(16, Math.min(256, value));
    }

    /**
     * Same rule as range with a default of 64: 0 -> 64, 10 -> 16, 500 -> 256.
     */
    public static int depth(net.minecraft.class_1657 player) {
        int value = player == null ? 0 : net.valretix.platform.ValretixData.of(player).method_68083("astroXrayDepth", 0);
        return value <= 0 ? 64 : Math.max(16, Math.min(256, value));
    }

    /**
     * Whether the section is within range(player) sideways of the player, by its nearest column,
     * and its top no more than depth(player) below the player. With no player every section is.
     */
    public static boolean reaches(net.minecraft.class_4076 section) {
        net.minecraft.class_310 minecraft = net.minecraft.class_310.method_1551();
        net.minecraft.class_1657 player = minecraft == null ? null : minecraft.field_1724;
        if (player == null) {
            return true;
        }
        double dx = player.method_23317() - net.minecraft.class_3532.method_15350(player.method_23317(), section.method_19527(), section.method_19527() + 16);
        double dz = player.method_23321() - net.minecraft.class_3532.method_15350(player.method_23321(), section.method_19529(), section.method_19529() + 16);
        int range = range(player);
        return dx * dx + dz * dz <= range * range && player.method_23318() - (section.method_19528() + 16) <= depth(player);
    }

    /** Rebuilds the chunks after a settings change. */
    public static void settingsChanged() {
        reloadChunks();
    }

    // --- Per-tick maintenance ------------------------------------------

    public static void onClientTick() {
        // Recomputed every tick so a change in the lock state alone, with no toggle, still flips
        // hide; the rebuild runs only on a change, not every tick.
        boolean next = enabled && !ValretixAccess.locked();
        if (next != hide) {
            hide = next;
            reloadChunks();
        }
    }

    /** Key/command entry point: optional filter string then flip. */
    public static void toggle(String text) {
        // A null text keeps the current filter and an empty one selects the default list; this
        // path neither saves the filter nor rebuilds by itself, since setEnabled rebuilds anyway.
        if (text != null) {
            filter = normalize(text);
        }
        setEnabled(!enabled);
    }

    /** Keybind only flips X-Ray. */
    public static void toggleFromKey() {
        setEnabled(!enabled);
    }

    // --- Bright pass nesting -------------------------------------------

    public static void beginBrightPass() {
        // The depth is per thread, so begin and end must be paired on the same thread.
        BRIGHT_PASS.set(BRIGHT_PASS.get().intValue() + 1);
    }

    /** Leaves one bright pass level, never going below zero. */
    public static void endBrightPass() {
        // Without the clamp an unmatched end would leave a negative depth, and the next begin
        // would not count as a pass.
        int depth = BRIGHT_PASS.get().intValue() - 1;
        BRIGHT_PASS.set(depth > 0 ? depth : 0);
    }

    public static boolean isBrightPass() {
        return BRIGHT_PASS.get().intValue() > 0;
    }

    // --- Matching -------------------------------------------------------

    /** The filter the cached verdicts were made for, with its cache, swapped as one. */
    private static volatile java.util.Map.Entry<String, java.util.Map<net.minecraft.class_2248, Boolean>> match =
            java.util.Map.entry("", new java.util.concurrent.ConcurrentHashMap<>());

    /**
     * Is this the target block (filter set) / an ore by default (empty filter)?
     *
     * Verdicts are cached per block; the cache is replaced whenever the
     * filter changes.
     */
    public static boolean matches(net.minecraft.class_2680 state) {
        if (state == null || state.method_26215()) {
            return false;
        }
        // The filter is read once so the cache check and the verdict use the same string even if
        // setFilter runs meanwhile.
        String current = filter;
        java.util.Map.Entry<String, java.util.Map<net.minecraft.class_2248, Boolean>> cache = match;
        if (!current.equals(cache.getKey())) {
            cache = java.util.Map.entry(current, new java.util.concurrent.ConcurrentHashMap<>());
            match = cache;
        }
        // Keyed by block, not state, so every state of one block shares one verdict.
        return cache.getValue().computeIfAbsent(state.method_26204(), block -> wanted(block, current))
                .booleanValue();
    }

    /**
     * Only the id path is tested, never the namespace. Empty text: "_ore" suffix or
     * "ancient_debris". Otherwise a substring test, e.g. "diamond" matches "deepslate_diamond_ore"
     * and "diamond_block".
     */
    private static boolean wanted(net.minecraft.class_2248 block, String text) {
        net.minecraft.class_2960 id = net.minecraft.class_7923.field_41175.method_10221(block);
        if (id == null) {
            return false;
        }
        String path = id.method_12832();
        if (path == null || path.isEmpty()) {
            return false;
        }
        if (text.isEmpty()) {
            return path.endsWith("_ore") || "ancient_debris".equals(path);
        }
        return path.toLowerCase(java.util.Locale.ROOT).contains(text);
    }

    // --- Toggle core ----------------------------------------------------

    private static void setEnabled(boolean on) {
        enabled = on;
        // Set here rather than on the next tick so the rebuild below already sees it; the tick
        // then finds hide unchanged and does not rebuild again.
        hide = on && !ValretixAccess.locked();
        ValretixStudio.setFlag("xray.on", on);
        net.minecraft.class_310 minecraft = net.minecraft.class_310.method_1551();
        if (minecraft != null && minecraft.field_1724 != null) {
            ValretixToast.show(on ? "X-Ray on." : "X-Ray off.");
        }
        ORES.set(0);
        reloadChunks();
    }

    /**
     * Rebuild every loaded chunk so the render hooks re-apply, and log the
     * level's Y range and render distance.
     */
    public static void reloadChunks() {
        // The rebuild happens first and the log only when a level exists.
        rebuild();
        net.minecraft.class_310 minecraft = net.minecraft.class_310.method_1551();
        if (minecraft != null && minecraft.field_1687 != null) {
            int distance = minecraft.field_1690.method_38521();
            net.valretix.ValretixMod.LOGGER.info(
                "X-Ray rebuild: Y {} to {}, render distance {} chunks, solids hidden={}.",
                minecraft.field_1687.method_31607(),
                minecraft.field_1687.method_31600(),
                distance,
                hide);
        }
    }

    /** Asks the level renderer to reload; failures are logged and skipped. */
    private static void rebuild() {
        try {
            net.minecraft.class_310 minecraft = net.minecraft.class_310.method_1551();
            if (minecraft == null || minecraft.field_1687 == null || minecraft.field_1769 == null) {
                return;
            }
            minecraft.field_1769.method_3279();
        } catch (Throwable error) {
            net.valretix.ValretixMod.LOGGER.warn("X-Ray chunk reload skipped: {}", error.toString());
        }
    }

    /**
     * Null gives ""; otherwise trimmed, lowercased and spaces become underscores, e.g. "  Gold Ore
     * " -> "gold_ore".
     */
    private static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.trim().toLowerCase(java.util.Locale.ROOT).replace(' ', '_');
    }

    /** Alias the client tick uses. */
    public static void tick() { onClientTick(); }

    /** Join / leave / level hooks: restore the saved filter and on-state after joining. */
    public static void onLogin(net.minecraft.class_1657 eventPlayer) {
        // While locked neither the filter nor the on-state is restored.
        if (ValretixAccess.locked()) return;
        filter = ValretixStudio.text("xray.filter", filter);
        // The !enabled guard avoids a second counter reset and rebuild when X-Ray is already on;
        // the restored filter gets its rebuild from setEnabled.
        if (ValretixStudio.flag("xray.on", false) && !enabled) setEnabled(true);
    }
    public static void onChunk(int x, int z) { }
    public static void onLogout(net.minecraft.class_1657 eventPlayer) {
        // Only the in-memory state is cleared; the saved "xray.on" flag is kept so onLogin can
        // restore it.
        enabled = false; hide = false;
        if (eventPlayer != null) {
            net.valretix.platform.ValretixData.of(eventPlayer).method_10556("astroFreecam", false);
        }
    }
    /** A client level loaded while X-Ray is on: rebuild the chunks on the client thread. */
    public static void onLevelLoad(net.minecraft.class_1936 eventLevel) {
        // Only levels for which method_8608 is true; execute defers the rebuild to the client
        // thread.
        if (enabled && eventLevel != null && eventLevel.method_8608()) {
            net.minecraft.class_310 minecraft = net.minecraft.class_310.method_1551();
            if (minecraft != null) {
                minecraft.execute(AstroXRay::reloadChunks);
            }
        }
    }
}
