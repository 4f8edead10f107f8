package net.valretix.client.cheat;

import net.valretix.procedures.AstroHacks;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client-side movement hacks driven by local input: auto-walk holds the
 * forward key, auto-sprint sprints while walking forward, and elytra boost
 * speeds up gliding while jump is held.
 */
public final class ValretixMoveClient {
    private static boolean walking;

    private ValretixMoveClient() {
    }

    public static void tick(class_310 client) {
        class_746 me = client.field_1724;
        if (me == null) {
            return;
        }
        boolean on = AstroHacks.on(me, "astroAutoWalk")
                // No auto-walk while a screen is open.
                && client.field_1755 == null;
        if (on) {
            client.field_1690.field_1894.method_23481(true);
            walking = true;
        } else if (walking) {
            // set-false only while we are the ones holding it. A player really
            // walking forward is not ours to stop when auto-walk toggles off.
            client.field_1690.field_1894.method_23481(false);
            walking = false;
        }
        // Auto-sprint: walking forward always sprints.
        if (AstroHacks.on(me, "astroSprint") && me.field_3913.method_3128().field_1342 > 0 && !me.method_5624()) {
            me.method_5728(true);
        }
        // Elytra boost: while gliding with jump held, push the motion towards
        // the look direction.
        if (AstroHacks.on(me, "astroElytraBoost") && me.method_6128()
                && client.field_1690.field_1903.method_1434()) {
            class_243 look = me.method_5720();
            class_243 motion = me.method_18798();
            class_243 boosted = motion.method_1031(look.field_1352 * 0.1 + (look.field_1352 * 1.5 - motion.field_1352) * 0.5 * 0.1, look.field_1351 * 0.1 + (look.field_1351 * 1.5 - motion.field_1351) * 0.5 * 0.1,
                    look.field_1350 * 0.1 + (look.field_1350 * 1.5 - motion.field_1350) * 0.5 * 0.1);
            // Cap the speed at 2.2.
            if (boosted.method_1033() > 2.2) {
                boosted = boosted.method_1029().method_1021(2.2);
            }
            me.method_18799(boosted);
        }
    }
}
