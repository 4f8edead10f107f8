/*
 * On each call while NUKER is on, tries to break blocks in the 5×5×5 cube around the player's
 * position, stopping after four successful breaks or one full pass. A static cursor carries the
 * scan position between calls, so each call resumes where the last one stopped. Breaking goes
 * through player.field_13974.method_14266.
 */
package net.valretix.procedures;

import net.minecraft.class_3222;

public final class AstroMine {
    private static final int RADIUS = 2;
    /**
     * POS and cursor are static, so calls for every player share the same scan position and reuse
     * one mutable position.
     */
    private static final net.minecraft.class_2338.class_2339 POS = new net.minecraft.class_2338.class_2339();
    private static int cursor;

    private AstroMine() {}

    public static void nuker(class_3222 player) {
        if (player == null || player.method_51469().method_8608() || !player.method_5805() || player.method_7325()) {
            return;
        }
        if (!AstroHacks.on(player, AstroHacks.NUKER)) {
            return;
        }
        net.minecraft.class_2338 origin = player.method_24515();
        int broken = 0;
        // 5 × 5 × 5 = 125 positions.
        int volume = (RADIUS * 2 + 1) * (RADIUS * 2 + 1) * (RADIUS * 2 + 1);
        // The cursor walks the cube across ticks, breaking at most four blocks per call.
        for (int tried = 0; tried < volume && broken < 4; tried++) {
            int index = cursor++ % volume;
            if (cursor > 100000) {
                cursor = 0;
            }
            // index decodes as x fastest, then y, then z, each shifted by RADIUS. Example: index 7
            // gives dx = 7 % 5 - 2 = 0, dy = 1 % 5 - 2 = -1 and dz = 0 - 2 = -2.
            int dx = index % (RADIUS * 2 + 1) - RADIUS;
            int dy = (index / (RADIUS * 2 + 1)) % (RADIUS * 2 + 1) - RADIUS;
            int dz = index / ((RADIUS * 2 + 1) * (RADIUS * 2 + 1)) - RADIUS;
            // Skip the two blocks the player stands in.
            if (dx == 0 && dz == 0 && (dy == 0 || dy == 1)) {
                continue;
            }
            POS.method_10103(origin.method_10263() + dx, origin.method_10264() + dy,
                    origin.method_10260() + dz);
            var state = player.method_51469().method_8320(POS);
            // Skips states where method_26215 is true and states whose fluid state is not empty.
            if (state.method_26215() || !state.method_26227().method_15769()) {
                continue;
            }
            // Skips states whose method_26214 is negative.
            if (state.method_26214(player.method_51469(), POS) < 0) {
                continue;
            }
            // Only successful breaks count toward the limit of four, so failed attempts do not use
            // it up.
            if (player.field_13974.method_14266(POS)) {
                broken++;
            }
        }
    }
}
