/*
 * Keeps per-entity feature toggles in ValretixData and applies their effects. Most features follow
 * one pattern: toggleX reads the stored boolean, negates it and passes it to setX, which writes
 * it, pushes a modifier or base value through AstroAttributes or calls the entity directly, and
 * reports through chat. The plain flags only flip a stored boolean, which other code reads through
 * on(). Flight and night vision take their current state from the entity itself rather than from
 * ValretixData. panic turns every feature off, with the static quiet flag muting the per-feature
 * messages so that one summary is sent instead.
 */
package net.valretix.procedures;

import net.valretix.network.ValretixGate;
import net.valretix.network.ValretixToastMessage;
import net.valretix.platform.ValretixData;
import net.valretix.platform.ValretixNet;
import net.minecraft.class_12279;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

/**
 * Toggles for player abilities. Each feature stores its on/off state as a boolean in the entity's
 * ValretixData under its key string. The key strings are the stored names, so renaming one orphans
 * state already saved.
 */
public final class AstroHacks {
    /**
     * True only while panic runs, so the many setters it calls send no messages. Being static, it
     * also mutes chat for any other entity during that time.
     */
    private static boolean quiet;

    private AstroHacks() {}

    /**
     * Flags toggled with toggleFlag and cleared by panic with forceOff.
     */
    public static final String JESUS = "astroJesus";
    public static final String SPRINT = "astroSprint";
    public static final String SAFE_WALK = "astroSafeWalk";
    public static final String ANTI_VOID = "astroAntiVoid";
    public static final String SPIDER = "astroSpider";
    public static final String ZOOM = "astroZoom";
    /**
     * panic does not reset this key, so a stored zoom value survives a panic.
     */
    public static final String ZOOM_FOV = "astroZoomFov";
    public static final String TOTEM = "astroTotem";
    public static final String AUTO_ARMOR = "astroArmor";
    public static final String ESP = "astroEsp";

    /**
     * ESP_ITEM through WAYPOINTS have toggle methods here. VEIN through CPS are only read and
     * cleared here; panic writes false to each of them except CPS.
     */
    public static final String ESP_ITEM = "astroEspItem";
    public static final String TRACER = "astroTracer";
    public static final String FREECAM = "astroFreecam";
    public static final String CLICK = "astroClick";
    public static final String TOOL = "astroTool";
    public static final String NUKER = "astroNuker";
    public static final String MINE = "astroMine";
    public static final String WAYPOINTS = "astroWaypoints";
    public static final String VEIN = "astroVein";
    public static final String TREE = "astroTree";
    public static final String SMELT = "astroSmelt";
    public static final String REPLANT = "astroReplant";
    public static final String GROW = "astroGrow";
    public static final String NO_SLOW = "astroNoSlow";
    public static final String ELYTRA_BOOST = "astroElytraBoost";
    public static final String AUTO_WALK = "astroAutoWalk";
    public static final String MAGNET = "astroMagnet";
    public static final String KEEP_XP = "astroKeepXp";
    public static final String CHEST_ESP = "astroChestEsp";
    public static final String SPAWNERS = "astroSpawners";
    public static final String NO_FOG = "astroNoFog";
    public static final String CRITS = "astroCrits";
    public static final String NO_COOLDOWN = "astroNoCooldown";
    public static final String ARROWS = "astroArrows";
    public static final String TRAJECTORIES = "astroTrajectories";
    /**
     * Not in panic's list, so its stored value survives a panic.
     */
    public static final String CPS = "astroCps";
    /**
     * Speed used when no astroSpeedValue is stored. applySpeed subtracts 0.1, so this default
     * becomes a 4.9 modifier.
     */
    public static final double ULTRA_SPEED = 5;

    /**
     * Server players get a ValretixToastMessage over ValretixNet. Other class_1657 entities get
     * method_7353 with true, but only when their world's method_8608 is false. Every other entity
     * gets nothing, and everything is dropped while quiet is set.
     */
    public static void chat(class_1297 entity, String text) {
        if (quiet) {
            return;
        }
        if (entity instanceof class_3222 player) {
            ValretixNet.toPlayer(player, new ValretixToastMessage(text));
        } else if (entity instanceof class_1657 player && !player.method_73183().method_8608()) {
            player.method_7353(class_2561.method_43470(text), true);
        }
    }

    /**
     * A null entity does nothing. Every setter is called with false so its side effect is undone
     * as well as its flag cleared; writing the flags alone would leave the modifiers in place.
     */
    public static void panic(class_1297 entity) {
        if (entity == null) {
            return;
        }
        quiet = true;
        try {
            setFly(entity, false);
            setSpeed(entity, false);
            setSwim(entity, false);
            setRange(entity, false);
            setKill(entity, false);
            setBreak(entity, false);
            setJump(entity, false);
            setKnockback(entity, false);
            setFall(entity, false);
            setLuck(entity, false);
            setArmor(entity, false);
            setGhost(entity, false);
            // Passes the entity's own world, because panic has no world argument.
            setNoDrown(entity.method_73183(), entity, false);
            setNightVision(entity, false);
            setStep(entity, false);
            // titanOff runs only if isTitanMode is stored true, so entities never in titan mode
            // are left alone.
            if (ValretixData.of(entity).method_68566("isTitanMode", false)) {
                AstroPlayerModes.titanOff(entity);
            }
            // Toggle once, and again if that turned it on, so ESP always ends off.
            toggleFlag(entity, ESP, "Entity ESP");
            if (ValretixData.of(entity).method_68566(ESP, false)) {
                toggleFlag(entity, ESP, "Entity ESP");
            }
            forceOff(entity, ESP_ITEM);
            forceOff(entity, TRACER);
            forceOff(entity, FREECAM);
            forceOff(entity, CLICK);
            forceOff(entity, TOOL);
            forceOff(entity, NUKER);
            forceOff(entity, MINE);
            forceOff(entity, WAYPOINTS);
            forceOff(entity, JESUS);
            forceOff(entity, SPRINT);
            forceOff(entity, SAFE_WALK);
            forceOff(entity, ANTI_VOID);
            forceOff(entity, SPIDER);
            forceOff(entity, ZOOM);
            forceOff(entity, TOTEM);
            forceOff(entity, AUTO_ARMOR);
            forceOff(entity, "astroNight");
            // Covers flags owned by AstroPlayerModes, ValretixAura and ValretixServer, plus the
            // literal HasGravityEnabled key. Each one is written false whether or not it was ever
            // set.
            for (String flag : new String[] {VEIN, TREE, SMELT, REPLANT, GROW, NO_SLOW, ELYTRA_BOOST, AUTO_WALK, MAGNET,
                    KEEP_XP, CHEST_ESP, SPAWNERS, NO_FOG, CRITS, NO_COOLDOWN, ARROWS, TRAJECTORIES,
                    AstroPlayerModes.AUTO_FEED, AstroPlayerModes.AUTO_HEAL, "HasGravityEnabled", ValretixAura.LIGHT, ValretixAura.FULL,
                    ValretixServer.KILL, ValretixServer.TAME}) {
                forceOff(entity, flag);
            }
            entity.method_5875(false);
        } finally {
            quiet = false;
        }
        // Sent after quiet is cleared, so it is the only message a panic produces.
        chat(entity, "All cheats off.");
    }

    /**
     * Always writes false, unlike toggleFlag, which flips the stored value.
     */
    private static void forceOff(class_1297 entity, String flag) {
        ValretixData.of(entity).method_10556(flag, false);
    }

    /**
     * The toggle follows method_31549().field_7478 on the player rather than a stored flag.
     * Entities that are not class_1657 are ignored, and the two gamemode checks report instead of
     * changing anything.
     */
    public static void toggleFly(class_1297 entity) {
        if (entity instanceof class_1657 player) {
            if (player.method_7325() || player.method_68878()) {
                chat(entity, "Flight is already part of this gamemode.");
                return;
            }
            setFly(entity, !player.method_31549().field_7478);
        }
    }

    /**
     * When method_7325 or method_68878 is true it returns without a message, unlike toggleFly.
     * This keeps panic quiet and harmless for those players.
     */
    public static void setFly(class_1297 entity, boolean on) {
        if (entity instanceof class_1657 player) {
            if (player.method_7325() || player.method_68878()) {
                return;
            }
            player.method_31549().field_7478 = on;
            // Turning off also clears field_7479; turning on leaves it as it was.
            if (!on) {
                player.method_31549().field_7479 = false;
            }
            player.method_7355();
            chat(entity, on ? "Flight on." : "Flight off.");
        }
    }

    public static void toggleSpeed(class_1297 entity) {
        setSpeed(entity, !ValretixData.of(entity).method_68566("astroSpeed", false));
    }

    public static void setSpeed(class_1297 entity, boolean on) {
        applySpeed(entity, on, true);
    }

    /**
     * Pass tell=false to reapply the stored state without a message. The amount is astroSpeedValue
     * when that key exists, otherwise ULTRA_SPEED, minus 0.1: the default gives 4.9, a stored 1
     * gives 0.9 and a stored 0 gives -0.1. Off passes 0 with on=false.
     */
    public static void applySpeed(class_1297 entity, boolean on, boolean tell) {
        ValretixData.of(entity).method_10556("astroSpeed", on);
        double chosen = ValretixData.of(entity).method_10545("astroSpeedValue")
                ? ValretixData.of(entity).method_68563("astroSpeedValue", 0)
                : ULTRA_SPEED;
        AstroAttributes.speed(entity, "ultra_speed", on ? (chosen - 0.1) : 0, on);
        if (tell) {
            chat(entity, on ? "Ultra speed on." : "Ultra speed off.");
        }
    }

    public static void toggleSwim(class_1297 entity) {
        setSwim(entity, !ValretixData.of(entity).method_68566("astroSwim", false));
    }

    public static void setSwim(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("astroSwim", on);
        if (entity instanceof class_1309 living) {
            living.method_6016(class_1294.field_5900);
        }
        chat(entity, on ? "Ultra swim on." : "Ultra swim off.");
    }

    public static void toggleRange(class_1297 entity) {
        setRange(entity, !ValretixData.of(entity).method_68566("astroRange", false));
    }

    public static void setRange(class_1297 entity, boolean on) {
        applyRange(entity, on, true);
    }

    /**
     * Reach is astroReachValue when stored, otherwise 256. The same reach goes to both the block
     * and the entity range attributes, each under its own modifier name, so one can be removed
     * without the other. tell=false applies it silently.
     */
    public static void applyRange(class_1297 entity, boolean on, boolean tell) {
        ValretixData.of(entity).method_10556("astroRange", on);
        double reach = ValretixData.of(entity).method_10545("astroReachValue")
                ? ValretixData.of(entity).method_68083("astroReachValue", 0) : 256;
        AstroAttributes.apply(entity, class_5134.field_47758, "ultra_range_block", 4.5, on ? reach : 0, on);
        AstroAttributes.apply(entity, class_5134.field_47759, "ultra_range_entity", 3, on ? reach : 0, on);
        if (tell) {
            chat(entity, on ? "Infinite range on." : "Infinite range off.");
        }
    }

    public static void toggleKill(class_1297 entity) {
        setKill(entity, !ValretixData.of(entity).method_68566("astroKill", false));
    }

    /**
     * Follows the same pattern as every attribute toggle here: on passes the fixed amount, and off
     * passes 0 with on=false under the same modifier name.
     */
    public static void setKill(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("astroKill", on);
        AstroAttributes.apply(entity, class_5134.field_23721, "ultra_kill", 1, on ? 999998 : 0, on);
        chat(entity, on ? "Insta kill on." : "Insta kill off.");
    }

    public static void toggleBreak(class_1297 entity) {
        setBreak(entity, !ValretixData.of(entity).method_68566("astroBreak", false));
    }

    public static void setBreak(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("astroBreak", on);
        AstroAttributes.apply(entity, class_5134.field_49076, "ultra_break", 1, on ? 254 : 0, on);
        chat(entity, on ? "Insta break on." : "Insta break off.");
    }

    public static void toggleJump(class_1297 entity) {
        setJump(entity, !ValretixData.of(entity).method_68566("astroJump", false));
    }

    public static void setJump(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("astroJump", on);
        AstroAttributes.jump(entity, "ultra_jump", on ? 0.58 : 0, on);
        chat(entity, on ? "Ultra jump on." : "Ultra jump off.");
    }

    public static void toggleKnockback(class_1297 entity) {
        setKnockback(entity, !ValretixData.of(entity).method_68566("astroKnockback", false));
    }

    /**
     * Two attributes are driven by one stored flag, so they are always on or off together.
     */
    public static void setKnockback(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("astroKnockback", on);
        AstroAttributes.apply(entity, class_5134.field_23718, "ultra_knock", 0, on ? 1 : 0, on);
        AstroAttributes.apply(entity, class_5134.field_51580, "ultra_blast", 0, on ? 1 : 0, on);
        chat(entity, on ? "Zero knockback on." : "Zero knockback off.");
    }

    public static void toggleFall(class_1297 entity) {
        setFall(entity, !ValretixData.of(entity).method_68566("astroFall", false));
    }

    public static void setFall(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("astroFall", on);
        AstroAttributes.apply(entity, class_5134.field_49079, "ultra_fall", 3, on ? 497 : 0, on);
        chat(entity, on ? "Zero fall damage on." : "Zero fall damage off.");
    }

    public static void toggleLuck(class_1297 entity) {
        setLuck(entity, !ValretixData.of(entity).method_68566("astroLuck", false));
    }

    public static void setLuck(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("astroLuck", on);
        AstroAttributes.apply(entity, class_5134.field_23726, "ultra_luck", 0, on ? 999 : 0, on);
        chat(entity, on ? "Infinite luck on." : "Infinite luck off.");
    }

    public static void toggleArmor(class_1297 entity) {
        setArmor(entity, !ValretixData.of(entity).method_68566("HasArmorUpEnabled", false));
    }

    /**
     * The stored key is HasArmorUpEnabled rather than an astro-prefixed name, and toggleArmor and
     * panic read and write that same key.
     */
    public static void setArmor(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("HasArmorUpEnabled", on);
        AstroAttributes.apply(entity, class_5134.field_23724, "ultra_armor", 0, on ? 20 : 0, on);
        chat(entity, on ? "Armor up on." : "Armor up off.");
    }

    public static void toggleGhost(class_1297 entity) {
        setGhost(entity, !ValretixData.of(entity).method_68566("HasGhostModeEnabled", false));
    }

    /**
     * The entity's method_5648 is set in the same call as the stored flag, so the two cannot drift
     * apart through this method.
     */
    public static void setGhost(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("HasGhostModeEnabled", on);
        entity.method_5648(on);
        chat(entity, on ? "Ghost on." : "Ghost off.");
    }

    public static void toggleNoDrown(class_1936 world, class_1297 entity) {
        setNoDrown(world, entity, !ValretixData.of(entity).method_68566("IsNoDrownEnabled", false));
    }

    /**
     * Turning on fills air once to method_5748. Turning off leaves the current air alone. Keeping
     * air full afterwards is left to keepAir.
     */
    public static void setNoDrown(class_1936 world, class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("IsNoDrownEnabled", on);
        if (on && entity instanceof class_1309 living) {
            living.method_5855(living.method_5748());
        }
        chat(entity, on ? "No drown on." : "No drown off.");
    }

    /**
     * Meant for repeated calls. It tops air up to method_5748 only when it has dropped below, only
     * while IsNoDrownEnabled is stored, and only when the world's method_8608 is false. Entities
     * that are not class_1309 are skipped.
     */
    public static void keepAir(class_1297 entity) {
        if (!(entity instanceof class_1309 living)) {
            return;
        }
        if (!ValretixData.of(living).method_68566("IsNoDrownEnabled", false) || living.method_73183().method_8608()) {
            return;
        }
        if (living.method_5669() < living.method_5748()) {
            living.method_5855(living.method_5748());
        }
    }

    public static void toggleNightVision(class_1297 entity) {
        // The state is whether the effect is present now, so an effect from any other source
        // counts as on. A non-class_1309 entity always computes on=true and only gets the message.
        boolean on = !(entity instanceof class_1309 living && living.method_6059(class_1294.field_5925));
        setNightVision(entity, on);
    }

    public static void setNightVision(class_1297 entity, boolean on) {
        if (entity instanceof class_1309 living) {
            if (on) {
                // The effect lasts 36000 ticks, which is thirty minutes at 20 ticks a second. It
                // is not renewed here.
                living.method_6092(new class_1293(class_1294.field_5925, 36000, 0, false, false));
            } else {
                living.method_6016(class_1294.field_5925);
            }
        }
        chat(entity, on ? "Night vision on." : "Night vision off.");
    }

    public static void toggleStep(class_1297 entity) {
        setStep(entity, !ValretixData.of(entity).method_68566("astroStep", false));
    }

    /**
     * Writes a base value through attr, not a modifier. Off sets 0.6 rather than restoring
     * whatever base the attribute had before.
     */
    public static void setStep(class_1297 entity, boolean on) {
        ValretixData.of(entity).method_10556("astroStep", on);
        attr(entity, class_5134.field_47761, on ? 1.25 : 0.6);
        chat(entity, on ? "Step up on." : "Step up off.");
    }

    /**
     * Each wrapper passes its key and a label to toggleFlag; the label becomes the chat text, as
     * in "Jesus on.".
     */
    public static void toggleJesus(class_1297 entity) {
        toggleFlag(entity, JESUS, "Jesus");
    }

    public static void toggleSprint(class_1297 entity) {
        toggleFlag(entity, SPRINT, "Auto-sprint");
    }

    public static void toggleSafeWalk(class_1297 entity) {
        toggleFlag(entity, SAFE_WALK, "Safe walk");
    }

    public static void toggleAntiVoid(class_1297 entity) {
        toggleFlag(entity, ANTI_VOID, "Anti-void");
    }

    public static void toggleSpider(class_1297 entity) {
        toggleFlag(entity, SPIDER, "Spider");
    }

    public static void toggleZoom(class_1297 entity) {
        toggleFlag(entity, ZOOM, "Zoom");
    }

    public static void toggleTotem(class_1297 entity) {
        toggleFlag(entity, TOTEM, "Auto-totem");
    }

    public static void toggleAutoArmor(class_1297 entity) {
        toggleFlag(entity, AUTO_ARMOR, "Auto-armor");
    }

    public static void toggleEsp(class_1297 entity) {
        toggleFlag(entity, ESP, "Entity ESP");
    }

    public static void toggleItemEsp(class_1297 entity) {
        toggleFlag(entity, ESP_ITEM, "Item ESP");
    }

    public static void toggleTracer(class_1297 entity) {
        toggleFlag(entity, TRACER, "Tracers");
    }

    public static void toggleFreecam(class_1297 entity) {
        toggleFlag(entity, FREECAM, "Freecam");
    }

    public static void toggleClick(class_1297 entity) {
        toggleFlag(entity, CLICK, "Auto-clicker");
    }

    public static void toggleTool(class_1297 entity) {
        toggleFlag(entity, TOOL, "Auto-tool");
    }

    public static void toggleNuker(class_1297 entity) {
        toggleFlag(entity, NUKER, "Nuker");
    }

    public static void toggleMine(class_1297 entity) {
        toggleFlag(entity, MINE, "Auto-mine");
    }

    public static void toggleWaypoints(class_1297 entity) {
        toggleFlag(entity, WAYPOINTS, "Waypoints");
    }

    /**
     * While ValretixGate.clientLocked is set, every flag reads false whatever is stored. A null
     * entity also reads false.
     */
    public static boolean on(class_1297 entity, String flag) {
        if (ValretixGate.clientLocked) {
            return false;
        }
        return entity != null && ValretixData.of(entity).method_68566(flag, false);
    }

    /**
     * A null entity does nothing. A key that was never stored reads false, so the first call
     * writes true and reports, for example, "Nuker on.".
     */
    private static void toggleFlag(class_1297 entity, String flag, String label) {
        if (entity == null) {
            return;
        }
        boolean on = !ValretixData.of(entity).method_68566(flag, false);
        ValretixData.of(entity).method_10556(flag, on);
        chat(entity, label + (on ? " on." : " off."));
    }

    /**
     * The rule changes only when the world is a class_3218, and the message is sent in either
     * case.
     */
    public static void setRule(class_1936 world, class_1297 entity, class_12279<Boolean> rule, boolean value, String message) {
        if (world instanceof class_3218 server) {
            server.method_64395().method_76186(rule, value, server.method_8503());
        }
        chat(entity, message);
    }

    /**
     * Sets the attribute's base value through AstroAttributes.applyBase instead of adding a named
     * modifier.
     */
    private static void attr(class_1297 entity, class_6880<class_1320> attribute, double value) {
        AstroAttributes.applyBase(entity, attribute, value);
    }
}
