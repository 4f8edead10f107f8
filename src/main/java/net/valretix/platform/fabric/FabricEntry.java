/*
 * Registers every entry of ValretixPayloads.ALL once, at Fabric's mod initialization, then logs
 * how many there were. Each entry goes through register, which chooses the registry by direction
 * and wires the server-side receivers.
 */
package net.valretix.platform.fabric;

import net.valretix.ValretixMod;
import net.valretix.network.ValretixPayloads;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_8710;

/**
 * Fabric main entry: registers every payload type with its codec for its direction, and the server
 * receivers for client-to-server payloads. {@link FabricClientEntry} does the client half.
 */
public final class FabricEntry implements ModInitializer {

    @Override
    public void onInitialize() {
        for (ValretixPayloads.Entry<?> e : ValretixPayloads.ALL) {
            register(e);
        }
        ValretixMod.LOGGER.info("Valretix registered {} payload types", ValretixPayloads.ALL.size());
    }

    /**
     * The generic method captures {@code T}, so the codec and the handler need no cast. A
     * TO_SERVER handler is queued on the server thread with execute and is given the sending player.
     */
    private static <T extends class_8710> void register(ValretixPayloads.Entry<T> e) {
        // Any direction other than TO_SERVER is treated as server-to-client, so such an entry gets
        // a codec here but no receiver.
        if (e.direction() != ValretixPayloads.Direction.TO_SERVER) {
            PayloadTypeRegistry.playS2C().register(e.type(), e.codec());
            return;
        }
        PayloadTypeRegistry.playC2S().register(e.type(), e.codec());
        // The networking callback only queues the work. e.run executes later through the server's
        // execute, not on the thread that received the payload.
        ServerPlayNetworking.registerGlobalReceiver(e.type(),
                (p, ctx) -> ctx.server().execute(() -> e.run(p, ctx.player())));
    }
}
