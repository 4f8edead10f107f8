/*
 * Receives server events (tick, levels ready, login, logout, respawn, clone, dimension change,
 * player tick and damage) and forwards each to feature procedures inside the same per-label guard
 * as the client hooks. A RuntimeException in one procedure is logged once per label, and later
 * procedures in the same event still run. Damage cancelling uses its own catch and treats a
 * failure as not cancelled.
 */
package net.valretix.hooks;

/** Server-side entry points. Same per-callee
 *  isolation as {@link ValretixClientHooks}. */
public final class ValretixServerHooks {

    private ValretixServerHooks() {
    }

    public static void tick(net.minecraft.server.MinecraftServer server) {
        safe("server work", () -> net.valretix.ValretixMod.serverTick(server));
    }

    /**
     * Levels ready: clear queued server work, run the world repair,
     * announce the server mode, and run the self-test when
     * VALRETIX_SELFTEST is "1".
     */
    public static void levelsReady(net.minecraft.server.MinecraftServer server) {
        // This call is not wrapped in safe, so if it throws, the repair, announce and self-test
        // steps are skipped.
        net.valretix.ValretixMod.clearServerWork();
        safe("world repair",
                () -> net.valretix.procedures.AstroWorldRepair.onLoad(server.method_30002()));
        safe("server mode", () -> net.valretix.procedures.ValretixServerMode.announce(server));
        // The environment variable is read on each call, and only the exact string "1" enables the
        // self-test.
        if ("1".equals(System.getenv("VALRETIX_SELFTEST"))) {
            safe("self-test", () -> net.valretix.procedures.ValretixServerMode.selfTest(server));
        }
    }

    public static void login(net.minecraft.class_3222 player) {
        // The server lock runs first among the login steps; each later step is guarded separately,
        // so they run even if it fails.
        safe("server lock", () -> net.valretix.network.ValretixServerLock.login(player));
        safe("server mode", () -> {
            // The active check sits inside the lambda, so an exception from it or from the
            // player's server lookup is contained like any other.
            if (net.valretix.procedures.ValretixServerMode.active(player.method_51469().method_8503())) {
                net.valretix.procedures.ValretixServerMode.seen(player);
            }
        });
        safe("cheats", () -> net.valretix.procedures.AstroPersistentCheats.onLogin(player));
        safe("world memory", () -> net.valretix.procedures.ValretixWorlds.login(player));
        safe("sync", () -> net.valretix.procedures.ValretixSync.login(player));
    }

    public static void logout(net.minecraft.class_3222 player) {
        safe("world memory", () -> net.valretix.procedures.ValretixWorlds.logout(player));
    }

    public static void cloned(net.minecraft.class_3222 original, net.minecraft.class_3222 player) {
        // The two clone steps are guarded separately, so the keep-xp step failing does not stop
        // AstroPersistentCheats.onClone.
        safe("keep xp", () -> net.valretix.procedures.ValretixFarm.cloned(original, player));
        safe("clone", () -> net.valretix.procedures.AstroPersistentCheats.onClone(original, player));
    }

    public static void respawned(net.minecraft.class_3222 player) {
        safe("respawn", () -> net.valretix.procedures.AstroPersistentCheats.onRespawn(player));
        safe("sync", () -> net.valretix.procedures.ValretixSync.respawn(player));
    }

    public static void changedDimension(net.minecraft.class_3222 player) {
        safe("dimension", () -> net.valretix.procedures.AstroPersistentCheats.onDimension(player));
        safe("sync", () -> net.valretix.procedures.ValretixSync.dimension(player));
    }

    public static void playerTick(net.minecraft.class_1657 player) {
        safe("player tick", () -> net.valretix.procedures.AstroPersistentCheats.onTick(player));
        safe("auto feed", () -> net.valretix.procedures.AstroPlayerModes.tick(player));
        safe("farm", () -> net.valretix.procedures.ValretixFarm.tick(player));
        safe("kill aura", () -> net.valretix.procedures.ValretixAura.tick(player));
    }

    /**
     * Damage-cancel helper (drown / lava) for players. Returns true when the
     * damage must be nullified; an exception counts as not cancelled.
     */
    public static boolean cancelDamage(net.minecraft.class_1309 living, net.minecraft.class_1282 source) {
        // Only players are considered; every other entity keeps its damage without calling either
        // check.
        if (!(living instanceof net.minecraft.class_1657)) {
            return false;
        }
        try {
            // With ||, onLava is asked only when onDrown returns false; for example, a drown
            // verdict of true cancels without calling the lava check.
            return net.valretix.procedures.AstroPersistentCheats.onDrown(living, source)
                    || net.valretix.procedures.AstroPersistentCheats.onLava(living, source);
        } catch (RuntimeException error) {
            return false;
        }
    }

    /**
     * This set is separate from the client hooks' set, but within this class shared labels such as
     * "sync" and "world memory" share a single log slot.
     */
    private static final java.util.Set<String> WARNED = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Matches the client-side guard: RuntimeException is logged with its stack trace the first
     * time its label fails, and after that it is dropped silently.
     */
    private static void safe(String what, Runnable action) {
        try {
            action.run();
        } catch (RuntimeException error) {
            if (WARNED.add(what)) {
                net.valretix.ValretixMod.LOGGER.warn("Valretix {} failed (further errors from it are not logged)", what, error);
            }
        }
    }
}
