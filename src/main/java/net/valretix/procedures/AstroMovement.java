/*
 * Moves players based on per-player flags kept in the compound returned by ValretixData.of.
 * serverTick runs water/lava walking, wall climbing and void rescue, in that order, and only for
 * server-side worlds. applySwim is a separate entry point, and standingOnLava feeds the damage
 * check in AstroPersistentCheats.onLava. Void rescue saves the player's position under the
 * astroSafe keys on every server tick while the player stands on safe ground, then teleports the
 * player back there after a fall below the world's bottom. copySafePosition carries those keys
 * over to a replacement player object.
 */
package net.valretix.procedures;

import net.valretix.network.ValretixAccess;
import net.valretix.network.ValretixServerLock;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3486;
import net.minecraft.class_3610;

public final class AstroMovement {
    /**
     * Keys in the player's data compound: the three coordinates of the last safe spot, whether
     * those coordinates were ever written, and the player age at the last void teleport.
     */
    private static final String SAFE_X = "astroSafeX";
    private static final String SAFE_Y = "astroSafeY";
    private static final String SAFE_Z = "astroSafeZ";
    private static final String SAFE_OK = "astroSafeOk";
    private static final String VOID_LOCK = "astroVoidLock";

    private AstroMovement() {
    }

    public static void serverTick(class_1657 player) {
        if (player == null || player.method_73183().method_8608())
            return;
        applyJesus(player);
        applySpider(player);
        tickAntiVoid(player);
    }

    /**
     * Pushes the player along the look direction while in water or lava with movement input held.
     * It stops early when the flag is off, when a client-side copy is locked, or when a dedicated
     * server has not allowed cheats.
     */
    public static void applySwim(class_1657 player) {
        if (player == null || !ValretixData.of(player).method_68566("astroSwim", false) || player.method_7325())
            return;
        if (player.method_73183().method_8608() && ValretixAccess.locked())
            return;
        if (player.method_73183().method_8503() != null && player.method_73183().method_8503().method_3816()
                && !ValretixServerLock.allowCheats())
            return;
        if (!player.method_5799() && !player.method_5771())
            return;

        // Input below 0.02 on both axes counts as none, so an idle swimmer keeps its normal drift.
        float forward = player.field_6250;
        float strafe = player.field_6212;
        if (Math.abs(forward) < 0.02F && Math.abs(strafe) < 0.02F)
            return;

        // A stored value of 0 or less falls back to 12, and the speed is 0.22 times a tenth of the
        // value: 12 gives 0.264 and 20 gives 0.44.
        int chosen = ValretixData.of(player).method_68083("astroSwimSpeed", 0);
        if (chosen <= 0)
            chosen = 12;

        double speed = 0.22D * (chosen / 10.0D);
        class_243 look = player.method_5720();
        // Looking straight up or down leaves almost no horizontal part, so +Z replaces it to keep
        // normalize from dividing by near zero.
        class_243 flat = new class_243(look.field_1352, 0.0D, look.field_1350);
        if (flat.method_1027() < 1.0E-4D)
            flat = new class_243(0.0D, 0.0D, 1.0D);
        flat = flat.method_1029();
        // Rotates the flat direction a quarter turn, (x,0,z) to (-z,0,x), so (0,0,1) gives
        // (-1,0,0). Forward uses the full look vector, so pitch steers vertical swimming.
        class_243 side = new class_243(-flat.field_1350, 0.0D, flat.field_1352);
        class_243 wish = look.method_1021(forward).method_1019(side.method_1021(-strafe));
        // Opposite forward and strafe input can cancel to nothing, which could not be normalized.
        if (wish.method_1027() < 1.0E-4D)
            return;

        player.method_18799(wish.method_1029().method_1021(speed));
        player.method_38785();
    }

    /**
     * Holds a player on top of water or lava; sneaking, flying or spectating lets the fluid act
     * normally.
     */
    public static void applyJesus(class_1657 player) {
        if (!AstroHacks.on(player, "astroJesus") || player.method_7325() || player.method_5715()
                || player.method_31549().field_7479)
            return;
        class_1937 level = player.method_73183();
        // Samples just under the feet, then one block lower, so a player slightly above the fluid
        // block is still caught.
        class_2338 pos = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.05D,
                player.method_23321());
        class_3610 fluid = level.method_8316(pos);
        if (!supported(fluid)) {
            pos = pos.method_10074();
            fluid = level.method_8316(pos);
        }
        if (!supported(fluid))
            return;

        // The surface is the block Y plus the fluid height there, and a height of zero or less
        // becomes 0.9, so block Y 62 gives 62.9.
        double surface = pos.method_10264() + fluid.method_15763(level, pos);
        if (surface <= pos.method_10264())
            surface = pos.method_10264() + 0.9D;
        double feet = player.method_23318();
        // Snaps only between 1.25 below and 0.2 above the surface, so divers and players high over
        // the fluid are left alone.
        if (feet < surface - 1.25D || feet > surface + 0.2D)
            return;
        class_243 motion = player.method_18798();
        // Upward speed above 0.08 means a jump is under way, and snapping would cancel it.
        if (motion.field_1351 > 0.08D)
            return;

        // Vertical speed is zeroed and the player is marked on ground so walking and jumping work
        // from the surface; horizontal motion is kept.
        player.method_5814(player.method_23317(), surface, player.method_23321());
        player.method_18800(motion.field_1352, 0.0D, motion.field_1350);
        player.method_24830(true);
        player.method_38785();
        if (fluid.method_15767(class_3486.field_15518))
            player.method_5646();
    }

    /**
     * Uses the same sampling as applyJesus but tests only for lava, checks only the flag and
     * sneaking, and allows a taller window up to 0.5 above the surface.
     */
    public static boolean standingOnLava(class_1657 player) {
        if (!AstroHacks.on(player, "astroJesus") || player.method_5715())
            return false;
        class_1937 level = player.method_73183();
        class_2338 pos = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.05D,
                player.method_23321());
        class_3610 fluid = level.method_8316(pos);
        if (!fluid.method_15767(class_3486.field_15518)) {
            pos = pos.method_10074();
            fluid = level.method_8316(pos);
        }
        if (!fluid.method_15767(class_3486.field_15518))
            return false;
        double surface = pos.method_10264() + fluid.method_15763(level, pos);
        double feet = player.method_23318();
        return feet >= surface - 1.25D && feet <= surface + 0.5D;
    }

    /**
     * While pushing into a wall with a movement key held, vertical speed is raised to at least
     * 0.2; faster upward motion is kept, so jumps are not slowed.
     */
    public static void applySpider(class_1657 player) {
        if (!AstroHacks.on(player, "astroSpider") || player.method_7325() || player.method_5715())
            return;
        if (!player.field_5976)
            return;
        if (Math.abs(player.field_6250) < 0.01F && Math.abs(player.field_6212) < 0.01F)
            return;
        class_243 motion = player.method_18798();
        if (motion.field_1351 < 0.2D)
            player.method_18800(motion.field_1352, 0.2D, motion.field_1350);
    }

    /**
     * The safe spot is recorded before the depth check, so a grounded tick always saves the spot
     * before any teleport is considered.
     */
    private static void tickAntiVoid(class_1657 player) {
        if (!AstroHacks.on(player, "astroAntiVoid"))
            return;
        if (!(player.method_73183() instanceof class_3218 level))
            return;
        if (isSafeGround(player)) {
            class_2487 tag = ValretixData.of(player);
            tag.method_10549(SAFE_X, player.method_23317());
            tag.method_10549(SAFE_Y, player.method_23318());
            tag.method_10549(SAFE_Z, player.method_23321());
            tag.method_10556(SAFE_OK, true);
        }
        if (player.method_23318() >= level.method_31607())
            return;
        int lock = ValretixData.of(player).method_68083(VOID_LOCK, 0);
        // At most one rescue every 10 ticks of player age, so the lock must be stored before
        // teleporting. It starts at 0, so a player younger than 10 ticks is not rescued yet.
        if (player.field_6012 - lock < 10)
            return;
        ValretixData.of(player).method_10569(VOID_LOCK, player.field_6012);
        double x;
        double y;
        double z;
        // Without a saved spot, the player goes to world spawn, centred in its block and lifted to
        // at least one above the bottom: bottom -64 and spawn Y -70 give Y -63.
        if (ValretixData.of(player).method_68566(SAFE_OK, false)) {
            x = ValretixData.of(player).method_68563(SAFE_X, 0.0D);
            y = ValretixData.of(player).method_68563(SAFE_Y, 0.0D);
            z = ValretixData.of(player).method_68563(SAFE_Z, 0.0D);
        } else {
            class_2338 spawn = level.method_74854().method_74897();
            x = spawn.method_10263() + 0.5D;
            y = Math.max(spawn.method_10264(), level.method_31607() + 1);
            z = spawn.method_10260() + 0.5D;
        }
        player.method_5859(x, y, z);
        // Clearing velocity keeps the fall speed from carrying over after the teleport.
        player.method_18799(class_243.field_1353);
        player.method_38785();
    }

    /**
     * Writes false and zeros when the source has no spot, so the target never keeps a stale one.
     */
    public static void copySafePosition(class_1657 from, class_1657 to) {
        class_2487 old = ValretixData.of(from);
        class_2487 neu = ValretixData.of(to);
        neu.method_10556(SAFE_OK, old.method_68566(SAFE_OK, false));
        neu.method_10549(SAFE_X, old.method_68563(SAFE_X, 0.0D));
        neu.method_10549(SAFE_Y, old.method_68563(SAFE_Y, 0.0D));
        neu.method_10549(SAFE_Z, old.method_68563(SAFE_Z, 0.0D));
    }

    /**
     * Ground is safe only when standing outside water and lava, not spectating, and at or above
     * the world bottom.
     */
    private static boolean isSafeGround(class_1657 player) {
        return player.method_24828()
                && !player.method_5799()
                && !player.method_5771()
                && !player.method_7325()
                && player.method_23318() >= player.method_73183().method_31607();
    }

    private static boolean supported(class_3610 fluid) {
        return fluid.method_15767(class_3486.field_15517) || fluid.method_15767(class_3486.field_15518);
    }
}
