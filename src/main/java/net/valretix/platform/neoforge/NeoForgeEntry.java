package net.valretix.platform.neoforge;

import net.valretix.client.keys.AstroCheatKeys;
import net.valretix.network.ValretixPayloads;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NeoForge entry point. Registers the shared networking payloads and, on the
 * client, the keybindings.
 */
@Mod("valretix")
public final class NeoForgeEntry {

    public NeoForgeEntry(IEventBus modBus) {
        modBus.addListener(NeoForgeEntry::payloads);
        // Key mappings exist only on the client, so this listener is never added on a dedicated
        // server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.addListener(NeoForgeEntry::keys);
        }
    }

    private static void payloads(RegisterPayloadHandlersEvent event) {
        // optional() lets a connection go ahead when the other side lacks these payloads, rather
        // than rejecting it.
        PayloadRegistrar registrar = event.registrar("valretix").optional();
        // registers every payload listed in ValretixPayloads for its direction
        for (ValretixPayloads.Entry<?> entry : ValretixPayloads.ALL) {
            register(registrar, entry);
        }
    }

    private static <T extends CustomPacketPayload> void register(PayloadRegistrar registrar,
                                                                 ValretixPayloads.Entry<T> entry) {
        if (entry.direction() == ValretixPayloads.Direction.TO_SERVER) {
            // enqueueWork runs each handler as main-thread work instead of directly inside the
            // packet callback.
            registrar.playToServer(entry.type(), entry.codec(), (message, context) ->
                    context.enqueueWork(() -> entry.run(message, context.player())));
        } else {
            // Client-bound entries use the same handler shape, so run receives the message plus
            // whatever player the context reports.
            registrar.playToClient(entry.type(), entry.codec(), (message, context) ->
                    context.enqueueWork(() -> entry.run(message, context.player())));
        }
    }

    private static void keys(RegisterKeyMappingsEvent event) {
        for (KeyMapping key : AstroCheatKeys.all()) {
            event.register(key);
        }
    }
}
