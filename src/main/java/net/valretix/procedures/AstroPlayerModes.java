/*
 * Switches player modes kept as boolean keys in the player's data compound: a shrinking mode, a
 * large strong titan mode and permanent blindness, plus auto feeding and healing checked in tick.
 * Each mode has a toggle that flips its key, and a reapply method that restores the effect from
 * the key on the server, called on clone, respawn, login and dimension change. Tiny and titan
 * exclude each other, since switching either on switches the other off. Attribute changes go
 * through AstroAttributes with one id string per attribute.
 */
package net.valretix.procedures;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

public final class AstroPlayerModes {
    /**
     * These values match the literal keys copied in AstroPersistentCheats.onClone, so renaming one
     * here needs the same change there.
     */
    public static final String TITAN = "isTitanMode";
    public static final String BLIND = "isPermaBlindOn";
    public static final String AUTO_FEED = "isAutoFeedEnabled";
    public static final String AUTO_HEAL = "isAutoHealingEnabled";

    public static final String TINY = "astroTiny";

    private AstroPlayerModes() {
    }

    /**
     * Titan is turned off silently before tiny goes on, so only one chat message is shown.
     */
    public static void toggleTiny(class_1297 entity) {
        boolean on = !ValretixData.of(entity).method_68566(TINY, false);
        if (on && ValretixData.of(entity).method_68566(TITAN, false))
            setTitan(entity, false, false);
        setTiny(entity, on);
        AstroHacks.chat(entity, on ? "Tiny on." : "Tiny off.");
    }

    /**
     * Reapply methods act only on the server and only when the flag is set; an off flag is left as
     * it is, not cleared.
     */
    public static void reapplyTiny(class_1297 entity) {
        if (entity != null && !entity.method_73183().method_8608() && ValretixData.of(entity).method_68566(TINY, false))
            setTiny(entity, true);
    }

    private static void setTiny(class_1297 entity, boolean on) {
        if (entity == null)
            return;
        ValretixData.of(entity).method_10556(TINY, on);
        // Scale uses base 1.0 and change -0.75 under id tiny_scale; switching off goes through the
        // same id.
        bonus(entity, class_5134.field_47760, "tiny_scale", 1.0D, -0.75D, on);
    }

    public static void toggleTitan(class_1297 entity) {
        setTitan(entity, !ValretixData.of(entity).method_68566(TITAN, false), true);
    }

    public static void titanOff(class_1297 entity) {
        setTitan(entity, false, true);
    }

    public static void reapplyTitan(class_1297 entity) {
        if (entity != null && !entity.method_73183().method_8608() && ValretixData.of(entity).method_68566(TITAN, false))
            setTitan(entity, true, false);
    }

    /**
     * chat is false for reapply and for the switch made by toggleTiny, so those post no message.
     */
    private static void setTitan(class_1297 entity, boolean on, boolean chat) {
        if (entity == null)
            return;
        if (on && ValretixData.of(entity).method_68566(TINY, false))
            setTiny(entity, false);
        // Each bonus pairs the default base value with a change under its own id. clearLegacy uses
        // those same base values when titan turns off.
        ValretixData.of(entity).method_10556(TITAN, on);
        bonus(entity, class_5134.field_47760, "titan_scale", 1.0D, 3.0D, on);
        bonus(entity, class_5134.field_23716, "titan_health", 20.0D, 40.0D, on);
        bonus(entity, class_5134.field_23721, "titan_attack", 1.0D, 9.0D, on);
        bonus(entity, class_5134.field_47758, "titan_reach", 4.5D, 15.5D, on);
        bonus(entity, class_5134.field_47759, "titan_hit", 3.0D, 17.0D, on);
        bonus(entity, class_5134.field_47761, "titan_step", 0.6D, 1.4D, on);
        bonus(entity, class_5134.field_49079, "titan_fall", 3.0D, 1021.0D, on);
        bonus(entity, class_5134.field_23718, "titan_knock", 0.0D, 1.0D, on);
        // Jump uses a separate helper that takes only a change value, with no base.
        AstroAttributes.jump(entity, "titan_jump", 1.58D, on);
        if (!on)
            clearLegacy(entity);
        // Turning on fills health to the new maximum. Turning off only clamps health above the
        // lowered maximum, such as 35 when the maximum drops to 20.
        if (entity instanceof class_1309 living) {
            if (on)
                living.method_6033(living.method_6063());
            else if (living.method_6032() > living.method_6063())
                living.method_6033(living.method_6063());
            living.method_38785();
        }
        if (chat)
            AstroHacks.chat(entity, on ? "Titan on." : "Titan off.");
    }

    private static void bonus(class_1297 entity, class_6880<class_1320> attribute, String id, double vanilla,
            double extra, boolean on) {
        AstroAttributes.apply(entity, attribute, id, vanilla, extra, on);
    }

    private static void clearLegacy(class_1297 entity) {
        AstroAttributes.applyBase(entity, class_5134.field_47760, 1.0D);
        AstroAttributes.applyBase(entity, class_5134.field_23716, 20.0D);
        AstroAttributes.applyBase(entity, class_5134.field_23721, 1.0D);
        AstroAttributes.applyBase(entity, class_5134.field_47758, 4.5D);
        AstroAttributes.applyBase(entity, class_5134.field_47759, 3.0D);
        AstroAttributes.applyBase(entity, class_5134.field_47761, 0.6D);
        AstroAttributes.applyBase(entity, class_5134.field_49079, 3.0D);
        AstroAttributes.applyBase(entity, class_5134.field_23718, 0.0D);
    }

    /**
     * The key flips for any entity, but the effect is added or removed only for living ones.
     */
    public static void toggleBlind(class_1297 entity) {
        boolean on = !ValretixData.of(entity).method_68566(BLIND, false);
        ValretixData.of(entity).method_10556(BLIND, on);
        if (entity instanceof class_1309 living) {
            if (on)
                blind(living);
            else
                living.method_6016(class_1294.field_5919);
        }
        AstroHacks.chat(entity, on ? "Blind on." : "Blind off.");
    }

    public static void reapplyBlind(class_1297 entity) {
        if (entity == null || entity.method_73183().method_8608() || !ValretixData.of(entity).method_68566(BLIND, false))
            return;
        // Adds the effect only when missing, so the existing one isn't replaced on every tick.
        if (entity instanceof class_1309 living && !living.method_6059(class_1294.field_5919))
            blind(living);
    }

    private static void blind(class_1309 living) {
        // Duration -1 makes the effect last indefinitely, with amplifier 0, ambient, no particles,
        // and the icon shown.
        living.method_6092(new class_1293(class_1294.field_5919, -1, 0, true, false, true));
    }

    /**
     * Sets a server player to a fixed game mode, removes the right to fly and sends the new
     * abilities, then turns titan and blind off; tiny and the other flags stay as they are.
     */
    public static void resetGamemode(class_1297 entity) {
        if (entity instanceof class_3222 player)
            player.method_7336(class_1934.field_9215);
        if (entity instanceof class_1657 anyPlayer) {
            anyPlayer.method_31549().field_7480 = false;
            anyPlayer.method_7355();
        }
        if (ValretixData.of(entity).method_68566(TITAN, false))
            setTitan(entity, false, false);
        ValretixData.of(entity).method_10556(BLIND, false);
        if (entity instanceof class_1309 living)
            living.method_6016(class_1294.field_5919);
        AstroHacks.chat(entity, "Gamemode reset.");
    }

    public static void tick(class_1657 player) {
        // Runs on the server once every 10 ticks of player age.
        if (player.method_73183().method_8608() || player.field_6012 % 10 != 0)
            return;
        class_2487 data = ValretixData.of(player);
        // Food and saturation are refilled to 20 once food drops below 18, and health is set to
        // its maximum whenever it is lower.
        if (data.method_68566(AUTO_FEED, false) && player.method_7344().method_7586() < 18) {
            player.method_7344().method_7580(20);
            player.method_7344().method_7581(20.0F);
        }
        if (data.method_68566(AUTO_HEAL, false) && player.method_6032() < player.method_6063())
            player.method_6033(player.method_6063());
    }
}
