/*
 * Fabric's implementation of the platform interface. It answers loader queries through
 * FabricLoader, reads entity mod data through the ValretixDataHolder mixin interface, and sends
 * payloads with Fabric networking, dropping silently any payload the receiving side cannot accept.
 */
package net.valretix.platform.fabric;

import java.nio.file.Path;

import net.valretix.platform.IPlatform;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_2487;
import net.minecraft.class_304;
import net.minecraft.class_3222;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_8710;

public final class FabricPlatform implements IPlatform {

    @Override
    public String loaderName() {
        return "Fabric";
    }

    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public boolean isClient() {
        // This reports the installed environment, not the logical side, so the integrated server
        // inside a client game also sees CLIENT.
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT;
    }

    /**
     * An entity not implementing ValretixDataHolder makes the cast throw ClassCastException.
     */
    @Override
    public class_2487 persistentData(class_1297 entity) {
        // Every entity is expected to implement ValretixDataHolder.
        return ((ValretixDataHolder) entity).valretix$data();
    }

    @Override
    public void sendToServer(class_8710 payload) {
        // canSend is false until the server has registered this payload's channel, and the packet
        // is then skipped without error.
        if (ClientPlayNetworking.canSend(payload.method_56479())) {
            ClientPlayNetworking.send(payload);
        }
    }

    @Override
    public void sendToPlayer(class_3222 player, class_8710 payload) {
        // This is the same check against this player's connection.
        if (ServerPlayNetworking.canSend(player, payload.method_56479())) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    @Override
    public void noTextShadow(class_342 box) {
        // Not supported on Fabric; the box keeps its shadow.
    }

    @Override
    public class_3675.class_306 boundKey(class_304 mapping) {
        return KeyBindingHelper.getBoundKeyOf(mapping);
    }
}
