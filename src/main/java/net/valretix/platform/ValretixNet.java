package net.valretix.platform;

import net.valretix.network.ValretixAccess;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/**
 * Loader-agnostic custom-packet facade; callers send through here and the
 * platform implementation does the loader-specific call.
 *
 * <p>Sending to the server is gated by {@link ValretixAccess#packetsAllowed()}.
 */
public final class ValretixNet {

    private ValretixNet() {
    }

    /** Client -> server. No-op unless {@link ValretixAccess#packetsAllowed()}. */
    public static void toServer(class_8710 payload) {
        if (ValretixAccess.packetsAllowed()) {
            // The check runs first, so a disallowed send never reaches the loader.
            Services.PLATFORM.sendToServer(payload);
        }
    }

    /** Server -> client. */
    public static void toPlayer(class_3222 player, class_8710 payload) {
        // Not gated here; the Fabric implementation still skips clients that cannot receive this
        // channel.
        Services.PLATFORM.sendToPlayer(player, payload);
    }
}
