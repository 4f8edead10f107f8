/*
 * Implements IPlatform for Forge. Paths, side checks and persistent entity data come from FML and
 * Forge. Sending goes through ForgeEntry.CHANNEL, and sendToPlayer first checks that the remote
 * side has that channel.
 */
package net.valretix.platform.forge;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;

import net.valretix.platform.IPlatform;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

/** Forge implementation of {@link IPlatform}. */
public final class ForgePlatform implements IPlatform {

    @Override public String loaderName() { return "Forge"; }

    @Override public Path configDir() { return FMLPaths.CONFIGDIR.get(); }

    @Override public boolean isClient() { return FMLEnvironment.dist.isClient(); }

    @Override
    public CompoundTag persistentData(Entity entity) {
        // Returns the entity's own Forge data tag, so changes to it are stored with the entity.
        return entity.getPersistentData();
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        ForgeEntry.CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The channel is built as optional, so a player may be connected without it; such players
        // get nothing and no error is raised.
        if (ForgeEntry.CHANNEL.isRemotePresent(player.connection.getConnection())) {
            ForgeEntry.CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
        }
    }

    /**
     * Leaves the box unchanged.
     */
    @Override public void noTextShadow(EditBox box) { /* no-op on Forge */ }

    @Override public InputConstants.Key boundKey(KeyMapping mapping) { return mapping.getKey(); }
}
