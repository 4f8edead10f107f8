/*
 * Answers two hooks through zooming(), which needs a player, no client lock, and either the zoom
 * bind held or the Zoom cheat on. onScroll turns a wheel step into the menu's zoom step entries,
 * and onFov swaps the configured field of view for the player's stored zoom value.
 */
package net.valretix.client.move;

import net.valretix.client.menu.AstroMenuRegistry;
import net.valretix.client.menu.ValretixBinds;
import net.valretix.network.ValretixGate;
import net.valretix.platform.ValretixData;
import net.valretix.procedures.AstroHacks;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Zoom: while the zoom key is held or the Zoom toggle is on, the view uses the zoom field of
 * view, and the mouse wheel steps that field of view instead of the hotbar.
 */
public final class AstroZoom {
    /** Used while the player has no stored zoom field of view yet. */
    private static final float DEFAULT_FOV = 30f;

    private AstroZoom() {
    }

    /** Wheel up zooms in, wheel down zooms out. Returns true = consumed. */
    public static boolean onScroll(double deltaY) {
        if (deltaY == 0 || !zooming(class_310.method_1551().field_1724)) {
            return false;
        }
        // The same steps as the menu's Zoom in / Zoom out entries, so both stay within their limits.
        AstroMenuRegistry.Entry step = AstroMenuRegistry.byId(deltaY > 0 ? "zoom-" : "zoom+");
        if (step != null) {
            step.action.run();
        }
        // Consumed even when no entry is found, so the wheel never reaches the hotbar while
        // zooming.
        return true;
    }

    /**
     * Only the configured (world) field of view is zoomed; the fixed one, used for the hand, is
     * left alone.
     */
    public static double onFov(double fov, boolean usedConfiguredFov) {
        class_746 player = class_310.method_1551().field_1724;
        if (!usedConfiguredFov || !zooming(player)) {
            return fov;
        }
        // The stored value is used when the player has one; otherwise 30 is used.
        return ValretixData.of(player).method_10545(AstroHacks.ZOOM_FOV)
                ? ValretixData.of(player).method_66563(AstroHacks.ZOOM_FOV, 0f) : DEFAULT_FOV;
    }

    /** Never while the client lock holds cheats off. */
    private static boolean zooming(class_746 player) {
        return player != null && !ValretixGate.clientLocked
                && (ValretixBinds.held("zoom") || AstroHacks.on(player, AstroHacks.ZOOM));
    }
}
