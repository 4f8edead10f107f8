package net.valretix.client.menu;

import java.util.List;

import net.valretix.platform.ValretixData;
import net.valretix.procedures.ValretixSync;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Client-side apply for {@link ValretixSync}: copies the server's synced boolean flags into the
 * local player's data, then hands the same list to {@link ValretixServerClient}.
 */
public final class ValretixSyncClient {
    private ValretixSyncClient() {
    }

    public static void apply(List<String> on) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        for (String flag : ValretixSync.FLAGS) {
            // Any flag absent from the list is set to false, so a sync also clears flags the
            // server dropped.
            ValretixData.of(player).method_10556(flag, on.contains(flag));
        }
        // State flags, synced the same way.
        for (String flag : ValretixSync.STATE) {
            ValretixData.of(player).method_10556(flag, on.contains(flag));
        }
        // Runs after the flags are written, so serverMode() and rank() read this same sync's
        // values by the time the peer, deny and permission lists are rebuilt.
        ValretixServerClient.peers(on);
    }
}
