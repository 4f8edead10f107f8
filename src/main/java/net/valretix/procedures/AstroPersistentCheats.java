/*
 * Keeps per-player toggles across player replacement, respawn, dimension change and login, and
 * runs the per-tick features. onClone copies each listed flag from the old player to the new one,
 * then reapplies the titan, tiny and blind modes from the copied flags. onTick, onDrown and onLava
 * first check blocked, which turns them off on a dedicated server unless the server lock allows
 * cheats.
 */
package net.valretix.procedures;

import net.valretix.network.ValretixServerLock;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

public final class AstroPersistentCheats {
    private AstroPersistentCheats() {
    }

    /**
     * All boolean keys, direct or through copyFlag, store false when the old player lacks them.
     * The two number settings are copied only when present, so a missing value stays missing
     * instead of becoming 0.
     */
    public static void onClone(class_1657 old, class_1657 neu) {
        ValretixData.of(neu).method_10556("isTitanMode", ValretixData.of(old).method_68566("isTitanMode", false));
        ValretixData.of(neu).method_10556("isPermaBlindOn", ValretixData.of(old).method_68566("isPermaBlindOn", false));
        ValretixData.of(neu).method_10556("IsNoDrownEnabled", ValretixData.of(old).method_68566("IsNoDrownEnabled", false));
        ValretixData.of(neu).method_10556("astroHighlight", ValretixData.of(old).method_68566("astroHighlight", false));
        copyFlag(old, neu, "astroJesus");
        copyFlag(old, neu, "astroSprint");
        copyFlag(old, neu, "astroSafeWalk");
        copyFlag(old, neu, "astroAntiVoid");
        copyFlag(old, neu, "astroSpider");
        copyFlag(old, neu, "astroZoom");
        copyFlag(old, neu, "astroTotem");
        copyFlag(old, neu, "astroArmor");
        copyFlag(old, neu, "astroEsp");
        copyFlag(old, neu, "astroEspItem");
        copyFlag(old, neu, "astroTracer");
        copyFlag(old, neu, "astroFreecam");
        copyFlag(old, neu, "astroClick");
        copyFlag(old, neu, "astroTool");
        copyFlag(old, neu, "astroNuker");
        copyFlag(old, neu, "astroMine");
        copyFlag(old, neu, "astroWaypoints");
        copyFlag(old, neu, "astroVein");
        copyFlag(old, neu, "astroTree");
        copyFlag(old, neu, "astroSmelt");
        copyFlag(old, neu, "astroReplant");
        copyFlag(old, neu, "astroGrow");
        copyFlag(old, neu, "astroNoSlow");
        copyFlag(old, neu, "astroElytraBoost");
        copyFlag(old, neu, "astroAutoWalk");
        copyFlag(old, neu, "astroMagnet");
        copyFlag(old, neu, "astroKeepXp");
        copyFlag(old, neu, "astroChestEsp");
        copyFlag(old, neu, "astroSpawners");
        copyFlag(old, neu, "astroNoFog");
        copyFlag(old, neu, "astroCrits");
        copyFlag(old, neu, "astroNoCooldown");
        copyFlag(old, neu, "astroArrows");
        copyFlag(old, neu, "astroTiny");
        copyFlag(old, neu, "astroTrajectories");
        copyFlag(old, neu, "astroAuraLight");
        copyFlag(old, neu, "astroAura");
        if (ValretixData.of(old).method_10545("astroCps"))
            ValretixData.of(neu).method_10569("astroCps", ValretixData.of(old).method_68083("astroCps", 0));
        if (ValretixData.of(old).method_10545("astroZoomFov"))
            ValretixData.of(neu).method_10548("astroZoomFov", ValretixData.of(old).method_66563("astroZoomFov", 0.0F));
        // Flags are copied before the reapply calls, because those read the new player's flags.
        AstroMovement.copySafePosition(old, neu);
        AstroPlayerModes.reapplyTitan(neu);
        AstroPlayerModes.reapplyTiny(neu);
        AstroPlayerModes.reapplyBlind(neu);
    }

    public static void onRespawn(class_1657 eventPlayer) {
        AstroPlayerModes.reapplyTitan(eventPlayer);
        AstroPlayerModes.reapplyTiny(eventPlayer);
        AstroPlayerModes.reapplyBlind(eventPlayer);
    }

    /**
     * Freecam is forced off on each dimension change. Titan and tiny are reapplied, and speed and
     * jump are set again when their flags are on. Blind is left to onTick.
     */
    public static void onDimension(class_1657 player) {
        ValretixData.of(player).method_10556("astroFreecam", false);
        AstroPlayerModes.reapplyTitan(player);
        AstroPlayerModes.reapplyTiny(player);
        if (ValretixData.of(player).method_68566("astroSpeed", false))
            AstroHacks.setSpeed(player, true);
        if (ValretixData.of(player).method_68566("astroJump", false))
            AstroHacks.setJump(player, true);
    }

    public static void onLogin(class_1657 eventPlayer) {
        AstroPlayerModes.reapplyTitan(eventPlayer);
        AstroPlayerModes.reapplyTiny(eventPlayer);
        AstroPlayerModes.reapplyBlind(eventPlayer);
    }

    /**
     * Blind is reapplied every tick, so while its flag is on the effect cannot stay removed for
     * more than a tick.
     */
    public static void onTick(class_1657 eventPlayer) {
        if (blocked(eventPlayer))
            return;
        AstroPlayerModes.reapplyBlind(eventPlayer);
        AstroHacks.keepAir(eventPlayer);
        if ((Object) eventPlayer instanceof class_1657 player) {
            // A RuntimeException from any feature ends this block for that tick and is reported in
            // chat instead of reaching the caller; the features after the failing one are skipped
            // for that tick.
            try {
                AstroHighlight.tick(player);
                AstroMovement.serverTick(player);
                AstroGear.tick(player);
                ValretixServer.tick(player);
                // The nuker needs a server player object, so it only runs for server-side players.
                if (player instanceof class_3222 serverPlayer)
                    AstroMine.nuker(serverPlayer);
            } catch (RuntimeException error) {
                AstroHacks.chat(player, "A cheat tick was stopped.");
            }
        }
    }

    private static void copyFlag(class_1657 from, class_1657 to, String flag) {
        ValretixData.of(to).method_10556(flag, ValretixData.of(from).method_68566(flag, false));
    }

    /**
     * Blocks only when a server is reachable, it is dedicated, and its lock does not allow cheats.
     */
    private static boolean blocked(class_1657 player) {
        return player.method_73183().method_8503() != null
                && player.method_73183().method_8503().method_3816()
                && !ValretixServerLock.allowCheats();
    }

    /**
     * Returns true for a single damage type, and only while the no-drown flag is on and the player
     * is not blocked.
     */
    public static boolean onDrown(class_1309 living, class_1282 source) {
        if (!(living instanceof class_1657 player) || blocked(player))
            return false;
        if (!ValretixData.of(player).method_68566("IsNoDrownEnabled", false))
            return false;
        return source.method_49708(class_8111.field_42342);
    }

    /**
     * Returns true for four listed damage types while standingOnLava holds, and puts out fire on
     * the player as it does so; any other source or position returns false.
     */
    public static boolean onLava(class_1309 living, class_1282 source) {
        if (!(living instanceof class_1657 player) || blocked(player))
            return false;
        if (!AstroMovement.standingOnLava(player))
            return false;
        if (!source.method_49708(class_8111.field_42338) && !source.method_49708(class_8111.field_42335)
                && !source.method_49708(class_8111.field_42337) && !source.method_49708(class_8111.field_42339))
            return false;
        player.method_5646();
        return true;
    }
}
