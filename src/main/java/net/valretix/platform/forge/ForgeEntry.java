/*
 * Builds the mod's one network channel when the class loads and, on the client only, registers key
 * mappings. buildChannel reads ValretixPayloads.ALL twice: first it adds every TO_SERVER entry to
 * the serverbound flow, then it switches to clientbound and adds every TO_CLIENT entry. Each
 * entry's handler defers the entry's run to the game thread, passing the sending server player or
 * the local client player. ForgePlatform sends through CHANNEL.
 */
package net.valretix.platform.forge;

import net.valretix.client.keys.AstroCheatKeys;
import net.valretix.network.ValretixPayloads;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.payload.PayloadFlow;

@Mod("valretix")
public final class ForgeEntry {

    // Single play-phase channel.
    public static final Channel<CustomPacketPayload> CHANNEL = buildChannel();

    public ForgeEntry(FMLJavaModLoadingContext context) {
        // Key mapping registration is a client-side event, so a dedicated server never adds this
        // listener.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            context.getModEventBus().addListener(ForgeEntry::keys);
        }
    }

    /**
     * The raw PayloadFlow casts give the flow CustomPacketPayload as its payload type so that
     * entries of any payload subtype can be added; this is the source of the unchecked warning.
     */
    @SuppressWarnings("unchecked")
    private static Channel<CustomPacketPayload> buildChannel() {
        // Serverbound first (its entries).
        PayloadFlow<RegistryFriendlyByteBuf, CustomPacketPayload> flow =
                (PayloadFlow) ChannelBuilder
                        .named(ResourceLocation.fromNamespaceAndPath("valretix", "main"))
                        .optional()
                        .payloadChannel()
                        .play()
                        .serverbound();
        // Every serverbound entry must be added before clientbound() switches the flow's
        // direction, so the list is scanned once per direction.
        for (ValretixPayloads.Entry<?> e : ValretixPayloads.ALL) {
            if (e.direction() == ValretixPayloads.Direction.TO_SERVER) {
                flow = toServer(flow, e);
            }
        }
        // Then clientbound.
        flow = (PayloadFlow) flow.clientbound();
        for (ValretixPayloads.Entry<?> e : ValretixPayloads.ALL) {
            if (e.direction() == ValretixPayloads.Direction.TO_CLIENT) {
                flow = toClient(flow, e);
            }
        }
        return flow.build();
    }

    private static <T extends CustomPacketPayload> PayloadFlow<RegistryFriendlyByteBuf, CustomPacketPayload>
    toServer(PayloadFlow<RegistryFriendlyByteBuf, CustomPacketPayload> flow,
             ValretixPayloads.Entry<T> e) {
        // The handler is called off the game thread, so run is queued with enqueueWork. The packet
        // is marked handled right away, before the queued work runs.
        return flow.add(e.type(), e.codec(),
                (m, ctx) -> { ctx.enqueueWork(() -> e.run(m, ctx.getSender())); ctx.setPacketHandled(true); });
    }

    private static <T extends CustomPacketPayload> PayloadFlow<RegistryFriendlyByteBuf, CustomPacketPayload>
    toClient(PayloadFlow<RegistryFriendlyByteBuf, CustomPacketPayload> flow,
             ValretixPayloads.Entry<T> e) {
        // The client player is read only when the queued work runs, and it can be null if no world
        // is loaded.
        return flow.add(e.type(), e.codec(),
                (m, ctx) -> { ctx.enqueueWork(() -> e.run(m, ForgeClientPlayer.get())); ctx.setPacketHandled(true); });
    }

    /**
     * Registers each key that AstroCheatKeys.all() returns, in its order.
     */
    private static void keys(RegisterKeyMappingsEvent event) {
        for (KeyMapping k : AstroCheatKeys.all()) {
            event.register(k);
        }
    }
}
