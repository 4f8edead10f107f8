package net.valretix.client.alert;

import net.valretix.client.cheat.AstroWaypoints;
import net.valretix.client.menu.ValretixPresets;
import net.valretix.network.ValretixAccess;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Runs when the player joins and leaves a world.
 */
public final class ValretixJoin {

    private ValretixJoin() {
    }

    public static void join(class_1657 eventPlayer) {
        // an integrated server is present in singleplayer
        boolean integrated = class_310.method_1551().method_1576() != null;
        ValretixAccess.onJoin(integrated);
        // Preset errors are swallowed so that the waypoint reset still runs.
        try {
            ValretixPresets.onJoin();
        } catch (RuntimeException e) {
            // preset failures are ignored
        }
        // Waypoints are also cleared on leave, so none carry over between worlds.
        AstroWaypoints.reset();
    }

    public static void leave(class_1657 eventPlayer) {
        ValretixAccess.onLeave();
        AstroWaypoints.reset();
    }
}
