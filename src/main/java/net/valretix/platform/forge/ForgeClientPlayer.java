/*
 * Returns the local client's player from the Minecraft singleton, which is null whenever no world
 * is loaded.
 */
package net.valretix.platform.forge;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public final class ForgeClientPlayer {
    private ForgeClientPlayer() {}

    public static Player get() {
        return Minecraft.getInstance().player;
    }
}
