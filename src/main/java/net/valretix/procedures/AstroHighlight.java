/*
 * While a player's astroHighlight flag is on, living entities within 48 blocks of that player get
 * a short field_5912 effect every tenth tick. Turning the flag off strips that effect from
 * entities in the same area. The effect runs 50 ticks and is refreshed every 10, so it stays on
 * continuously and fades within 50 ticks once refreshing stops.
 */
package net.valretix.procedures;

import java.util.List;
import net.valretix.platform.ValretixData;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_3218;

public final class AstroHighlight {
    public static final String FLAG = "astroHighlight";
    /**
     * Added to every side of the bounding box in both tick and clearNearby, so clearing covers
     * exactly the area that tick highlights.
     */
    private static final double RANGE = 48;

    private AstroHighlight() {}

    public static boolean isOn(class_1297 entity) {
        return entity != null && ValretixData.of(entity).method_68566(FLAG, false);
    }

    public static void set(class_1297 entity, boolean on) {
        if (entity == null) {
            return;
        }
        ValretixData.of(entity).method_10556(FLAG, on);
        if (!on) {
            clearNearby(entity);
        }
        AstroHacks.chat(entity, on ? "Mob highlight on." : "Mob highlight off.");
    }

    public static void tick(class_1657 player) {
        if (player == null || player.method_73183().method_8608() || !isOn(player)) {
            return;
        }
        // Only ticks where field_6012 is a multiple of 10 do any work, for example 0, 10 and 20.
        if (player.field_6012 % 10 != 0) {
            return;
        }
        if (!(player.method_73183() instanceof class_3218 level)) {
            return;
        }

        class_238 box = player.method_5829().method_1014(RANGE);
        List<class_1309> mobs = level.method_8390(class_1309.class, box,
                entity -> entity != player && entity.method_5805() && !(entity instanceof class_1531));
        for (class_1309 mob : mobs) {
            mob.method_6092(new class_1293(class_1294.field_5912, 50, 0, false, false, false));
        }
    }

    private static void clearNearby(class_1297 entity) {
        if (!(entity.method_73183() instanceof class_3218 level)) {
            return;
        }
        class_238 box = entity.method_5829().method_1014(RANGE);
        for (class_1309 mob : level.method_8390(class_1309.class, box,
                other -> other != entity && !(other instanceof class_1531))) {
            mob.method_6016(class_1294.field_5912);
        }
    }
}
