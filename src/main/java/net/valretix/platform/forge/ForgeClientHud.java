/*
 * Hooks Forge's GUI render events so ValretixClientHooks.hudStart runs before the HUD is drawn and
 * hudEnd runs after, both receiving the graphics context and partial tick.
 */
package net.valretix.platform.forge;

import net.valretix.hooks.ValretixClientHooks;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public final class ForgeClientHud {
    private ForgeClientHud() {}

    /**
     * Each call adds another pair of listeners, so calling it twice would run both hooks twice per
     * frame.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.addListener((RenderGuiEvent.Pre event) ->
                ValretixClientHooks.hudStart(event.getGuiGraphics(), event.getPartialTick()));
        MinecraftForge.EVENT_BUS.addListener((RenderGuiEvent.Post event) ->
                ValretixClientHooks.hudEnd(event.getGuiGraphics(), event.getPartialTick()));
    }
}
