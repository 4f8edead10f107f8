package net.valretix.platform.fabric;

import net.valretix.client.keys.AstroCheatKeys;
import net.valretix.network.ValretixPayloads;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

/**
 * Fabric client entry: registers the receivers for server-to-client payloads
 * and binds the {@link AstroCheatKeys} via KeyBindingHelper.
 */
public final class FabricClientEntry implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Receivers for the channels the server sends to the client.
        for (ValretixPayloads.Entry<?> e : ValretixPayloads.ALL) {
            // Only TO_CLIENT entries get client receivers; other directions are skipped here.
            if (e.direction() == ValretixPayloads.Direction.TO_CLIENT) {
                register(e);
            }
        }

        // Every binding from AstroCheatKeys.all() is registered once, during client init.
        for (var km : AstroCheatKeys.all()) {
            KeyBindingHelper.registerKeyBinding(km);
        }
    }

    /**
     * The generic method captures {@code T}, so the received payload is known
     * to be a {@code T} and the handler needs no cast.
     */
    private static <T extends class_8710> void register(ValretixPayloads.Entry<T> e) {
        // The handler is queued on the client with execute and is given the receiving player.
        ClientPlayNetworking.registerGlobalReceiver(e.type(),
                (p, ctx) -> ctx.client().execute(() -> e.run(p, ctx.player())));
    }
}
