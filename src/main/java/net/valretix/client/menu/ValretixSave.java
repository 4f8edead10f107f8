/*
 * Logs every save failure with its area and error, and shows a chat line for each area at most
 * once while the game runs.
 */
package net.valretix.client.menu;

import java.util.HashSet;
import java.util.Set;

import net.valretix.ValretixMod;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Storage failures must be visible without flooding the player.  Every
 * failure is logged, but each area is shown in chat only once.
 */
public final class ValretixSave {
    /**
     * Areas already shown in chat; never cleared, so each area is shown at most once per run.
     */
    private static final Set<String> TOLD = new HashSet<>();

    private ValretixSave() {}

    public static void fail(String area, Exception error) {
        ValretixMod.LOGGER.warn("Could not save {}: {}", area, error == null ? "" : error.toString());
        class_310 client = class_310.method_1551();
        // An area counts as told only once it was shown, so a failure with no player in a world
        // is shown the next time.
        if (client != null && client.field_1724 != null && TOLD.add(area))
            client.field_1724.method_7353(class_2561.method_43470("Could not save " + area + "."), false);
    }
}
