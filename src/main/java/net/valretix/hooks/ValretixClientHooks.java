/*
 * Receives client events (tick start and end, HUD passes, world render end, join, level change,
 * leave, chunk load, scroll and FOV) and fans each one out to feature handlers. Every handler runs
 * inside safe, so a RuntimeException in one is logged once and the remaining handlers in the same
 * event still run. The FOV hook uses its own catch and falls back to the incoming value. Joining
 * also triggers the level-change path, which asks X-Ray to rebuild when a level is present.
 */
package net.valretix.hooks;

import net.valretix.client.cheat.AstroClientTick;

/**
 * Client-side entry points. {@link #safe} wraps each callee so the feature
 * call sites can stay compact: one broken feature must never take the
 * tick, the HUD or the world renderer down.
 */
public final class ValretixClientHooks {

    private ValretixClientHooks() {
    }

    public static void tickStart() {
        safe("tick start", AstroClientTick::before);
    }

    public static void tickEnd() {
        // Handlers run in the listed order every tick; each one is guarded on its own, so a
        // failure in alerts still lets the X-Ray and settings ticks run.
        safe("alerts", net.valretix.client.alert.ValretixAlertScan::onTick);
        safe("client tick", AstroClientTick::after);
        safe("overlays", net.valretix.client.cheat.ValretixOverlays::tick);
        safe("cheat keys", net.valretix.client.keys.AstroCheatKeys.Tick::onClientTick);
        safe("menu key", net.valretix.init.ValretixModKeyMappings.KeyEventListener::onClientTick);
        safe("auto-enable", net.valretix.client.menu.ValretixAuto::tick);
        safe("keybinds", net.valretix.client.menu.ValretixBinds::tick);
        // The label "info HUD" is also used in hudEnd. Since WARNED is keyed by label, a logged
        // failure in either place silences logging for both; the same holds for "overlays", "block
        // notes" and "settings", which are also shared.
        safe("info HUD", net.valretix.client.menu.ValretixInfoHud::tick);
        safe("tools", net.valretix.client.menu.ValretixTools::tick);
        safe("x-ray", net.valretix.client.xray.AstroXRay::tick);
        safe("settings", net.valretix.client.menu.ValretixStudio::tick);
    }

    public static void hudStart(net.minecraft.class_332 graphics, net.minecraft.class_9779 delta) {
        safe("HUD edit", () -> net.valretix.client.menu.ValretixHudEdit.begin(graphics, delta));
    }

    public static void hudEnd(net.minecraft.class_332 graphics, net.minecraft.class_9779 delta) {
        // When field_1842 is set and no field_1755 is present, none of the overlays below are
        // drawn.
        if (net.minecraft.class_310.method_1551().field_1690.field_1842
                && net.minecraft.class_310.method_1551().field_1755 == null) {
            return;
        }
        safe("waypoint markers", () -> net.valretix.client.cheat.AstroWaypoints.hud(graphics, delta));
        safe("overlay bars", () -> net.valretix.client.cheat.ValretixOverlays.hud(graphics, delta));
        safe("block notes", () -> net.valretix.client.menu.ValretixBlockNotes.draw(graphics, delta));
        safe("info HUD", () -> net.valretix.client.menu.ValretixInfoHud.render(graphics, delta));
        safe("active list", () -> net.valretix.client.menu.AstroHud.render(graphics, delta));
        safe("alerts", () -> net.valretix.client.alert.ValretixAlertBanner.render(graphics, delta));
        safe("notes", () -> net.valretix.client.menu.ValretixNote.render(graphics, delta));
        safe("toasts", () -> net.valretix.client.menu.ValretixToast.render(graphics, delta));
        safe("debug", () -> net.valretix.client.menu.ValretixDebug.render(graphics, delta));
    }

    public static void worldEnd(
            net.minecraft.class_4184 camera,
            float partial,
            org.joml.Matrix4f modelView,
            org.joml.Matrix4f projection) {
        // A null input stops the pass before a ValretixCamera is built, so none of the four
        // callees run in that case.
        if (camera == null || modelView == null || projection == null) {
            return;
        }
        // One view object is built and handed to every callee, so all of them project with the
        // same matrices and partial tick.
        net.valretix.client.cheat.ValretixCamera view =
            net.valretix.client.cheat.ValretixCamera.of(camera, partial, modelView, projection);
        // Waypoints capture first, which lets later passes in the same frame see the captured
        // state.
        safe("waypoints", () -> net.valretix.client.cheat.AstroWaypoints.capture(view));
        safe("ESP", () -> net.valretix.client.cheat.AstroWorldRender.render(view));
        safe("overlays", () -> net.valretix.client.cheat.ValretixOverlays.world(view));
        safe("block notes", () -> net.valretix.client.menu.ValretixBlockNotes.project(view));
    }

    public static void joined() {
        // The player is read once and shared by both callees, then levelChanged lets X-Ray rebuild
        // chunks for the level just joined.
        net.minecraft.class_746 player = net.minecraft.class_310.method_1551().field_1724;
        safe("join", () -> net.valretix.client.alert.ValretixJoin.join(player));
        safe("x-ray join", () -> net.valretix.client.xray.AstroXRay.onLogin(player));
        levelChanged();
    }

    public static void levelChanged() {
        // With no level loaded, X-Ray is not notified.
        net.minecraft.class_638 level = net.minecraft.class_310.method_1551().field_1687;
        if (level != null) {
            safe("x-ray level", () -> net.valretix.client.xray.AstroXRay.onLevelLoad(level));
        }
    }

    public static void left() {
        // The player is captured before any callee runs, so every leave handler receives the same
        // reference.
        net.minecraft.class_746 player = net.minecraft.class_310.method_1551().field_1724;
        safe("leave", () -> net.valretix.client.alert.ValretixJoin.leave(player));
        safe("x-ray leave", () -> net.valretix.client.xray.AstroXRay.onLogout(player));
        safe("settings", () -> net.valretix.client.menu.ValretixStudio.leave(player));
    }

    public static void chunkLoaded(int x, int z) {
        safe("x-ray chunk", () -> net.valretix.client.xray.AstroXRay.onChunk(x, z));
    }

    /** Mouse scroll before the vanilla hotbar scroll. Returns true = consumed. */
    public static boolean scroll(double deltaY) {
        net.minecraft.class_310 minecraft = net.minecraft.class_310.method_1551();
        // Declines while field_1755 or method_18506 is non-null, so the game handles the scroll
        // itself.
        if (minecraft.field_1755 != null || minecraft.method_18506() != null) {
            return false;
        }
        return net.valretix.client.move.AstroZoom.onScroll(deltaY);
    }

    /**
     * Applies the zoom to the computed FOV; on error the FOV is returned
     * unchanged.
     */
    public static double fov(double fov, boolean usedConfiguredFov) {
        try {
            return net.valretix.client.move.AstroZoom.onFov(fov, usedConfiguredFov);
        } catch (RuntimeException error) {
            return fov;
        }
    }

    /** Per-callee guard so a repeatedly-throwing feature logs once, not every frame. */
    private static final java.util.Set<String> WARNED = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Catches only RuntimeException, so Errors still propagate. WARNED.add returns true only the
     * first time for a label, so each label logs a failure once per run and then stays silent.
     */
    private static void safe(String what, Runnable action) {
        try {
            action.run();
        } catch (RuntimeException error) {
            if (WARNED.add(what)) {
                net.valretix.ValretixMod.LOGGER.warn("Valretix {} failed (further errors from it are not logged)", what, error);
            }
        }
    }
}
