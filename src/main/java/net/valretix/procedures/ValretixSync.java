package net.valretix.procedures;

import java.util.ArrayList;
import java.util.List;

import net.valretix.ValretixMod;
import net.valretix.network.ValretixSyncMessage;
import net.valretix.platform.ValretixData;
import net.valretix.platform.ValretixNet;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Pushes the current toggle state to the client when it logs in, respawns, or changes
 * world, so its panel shows what is on.
 */
public final class ValretixSync {

    private ValretixSync() {
    }

    /** The player-sourced flags. */
    public static final String[] FLAGS = {"isTitanMode", "isPermaBlindOn", "HasGravityEnabled", "isAutoFeedEnabled", "isAutoHealingEnabled", "astroHighlight", "astroAutoTame", "astroAutoKill", "astroKillAnimals", "astroSpeed", "astroSwim", "astroRange", "astroKill", "astroBreak", "astroJump", "astroKnockback", "astroFall", "astroLuck", "IsNoDrownEnabled", "HasArmorUpEnabled", "HasGhostModeEnabled", "astroStep", "astroJesus", "astroSprint", "astroSafeWalk", "astroAntiVoid", "astroSpider", "astroZoom", "astroTotem", "astroArmor", "astroEsp", "astroEspItem", "astroTracer", "astroFreecam", "astroClick", "astroTool", "astroNuker", "astroMine", "astroWaypoints", "astroVein", "astroTree", "astroSmelt", "astroReplant", "astroGrow", "astroNoSlow", "astroElytraBoost", "astroAutoWalk", "astroMagnet", "astroKeepXp", "astroChestEsp", "astroSpawners", "astroNoFog", "astroCrits", "astroNoCooldown", "astroArrows", "astroTiny", "astroTrajectories", "astroAuraLight", "astroAura"};
    /** World- and server-sourced state ids. */
    public static final String[] STATE = {"valretixRule.daylight", "valretixRule.insomnia", "valretixRule.weathercycle", "valretixRule.respawn", "valretixRule.keepinv", "valretixRule.griefing", "valretixRule.mobloot", "valretixRule.sleepOne", "valretixPassive", "valretixServerMode", "valretixRank.2", "valretixRank.3", "valretixRank.4", "valretixRank.5", "valretixNoOwner", "valretixMenuOff"};

    /** Pushes the state to every connected player. */
    public static void sendAll(class_3222 source) {
        // The source player is only used to reach its server. A null source, or one with no
        // server, sends nothing.
        if (source == null || source.method_51469().method_8503() == null) return;
        for (class_3222 player : source.method_51469().method_8503().method_3760().method_14571()) {
            send(player);
        }
    }

    /** Pushes the player's current state to their client. */
    public static void send(class_3222 player) {
        if (player == null || player.field_13987 == null) return;
        List<String> on = new ArrayList<>();
        for (String flag : FLAGS) {
            // Flags default to false, so a flag that was never stored counts as off.
            if (ValretixData.of(player).method_68566(flag, false)) on.add(flag);
        }
        MinecraftServer server = player.method_51469().method_8503();
        if (server != null) {
            for (String rule : ValretixActions.ruleNames()) {
                // Rule names get the "valretixRule." prefix so they match STATE ids such as
                // "valretixRule.daylight".
                if (ValretixActions.ruleOn(server, rule)) on.add("valretixRule." + rule);
            }
            // A sleeping percentage of 0 means one sleeper is enough.
            if (server.method_30002().method_64395().method_76185(class_1928.field_28357) == 0) {
                on.add("valretixRule.sleepOne");
            }
        }
        // Invulnerable outside creative and spectator counts as passive mode.
        if (player.method_31549().field_7480 && !player.method_68878() && !player.method_7325()) on.add("valretixPassive");
        if (ValretixServerMode.active(server)) {
            on.add("valretixServerMode");
            if (!ValretixServerMode.hasOwner()) on.add("valretixNoOwner");
            if (!ValretixServerMode.menuAllowed(player)) on.add("valretixMenuOff");
            int rank = ValretixServerMode.rankOf(player);
            // Only ranks 2 to 5 have STATE ids, so a rank of 1 or below adds nothing.
            if (rank > ValretixServerMode.NONE) on.add("valretixRank." + rank);
            // Staff from rank 2 up see each other.
            if (rank >= ValretixServerMode.MODERATOR) {
                for (String peer : ValretixServerMode.roster(server)) on.add("valretixPeer:" + peer);
            }
            // Per-player deny list, prefixed so it can't collide with the state ids.
            for (String cheat : ValretixServerMode.blocked(player)) on.add("valretixDeny:" + cheat);
            // Custom permission lines, only from rank 4 up.
            if (rank >= ValretixServerMode.CO_OWNER) {
                for (String line : ValretixServerMode.permLines()) on.add("valretixPerm:" + line);
            }
        }
        // The list holds only ids that are on. Nothing is sent for ids that are off.
        ValretixNet.toPlayer(player, new ValretixSyncMessage(on));
    }

    // ===== Join hooks =====

    /** Sends the state on the next server tick. */
    private static void sendSoon(Object entity) {
        // Runs one server tick later, after the login, respawn or dimension handler has returned.
        // Anything other than a class_3222 is ignored.
        if (entity instanceof class_3222 player) ValretixMod.queueServerWork(1, () -> send(player));
    }

    public static void login(class_1657 eventPlayer) {
        sendSoon(eventPlayer);
    }

    public static void respawn(class_1657 eventPlayer) {
        sendSoon(eventPlayer);
    }

    public static void dimension(class_1657 eventPlayer) {
        sendSoon(eventPlayer);
    }
}
