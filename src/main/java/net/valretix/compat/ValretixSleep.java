package net.valretix.compat;

import net.minecraft.class_1928;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * One-player sleep: once any non-spectator player in a world has slept long enough, skip
 * to the start of the next day, clear the weather and wake the sleeping players. Off by
 * default.
 */
public final class ValretixSleep {

    public static boolean onePlayer = false;

    private ValretixSleep() {}

    public static void tick(MinecraftServer server) {
        // While the flag is off, this returns before scanning any world.
        if (!onePlayer || server == null) return;
        // Each world is checked on its own, so a sleeper only advances time in the world they are
        // in.
        for (class_3218 serverWorld : server.method_3738()) {
            // Only act once a player has been asleep in bed long enough.
            boolean anyAsleep = false;
            for (class_3222 player : serverWorld.method_18456()) {
                if (!player.method_7325() && player.method_7276()) { anyAsleep = true; break; }
            }
            if (!anyAsleep) continue;

            // Honour this world's daylight and weather cycle gamerules.
            boolean skipNight = serverWorld.method_8450().method_8355(class_1928.field_19396);
            boolean weatherCycle = serverWorld.method_8450().method_8355(class_1928.field_19406);

            if (skipNight) {
                long current = serverWorld.method_8532();
                long dayStart = current + 24000L;
                // Adding a full day before rounding down to a multiple of 24000 always moves time
                // forward: 30000 becomes 48000, and exactly 24000 also becomes 48000.
                dayStart = dayStart - dayStart % 24000L;
                serverWorld.method_29199(dayStart); // jump to the START of the next day
            }

            if (weatherCycle && serverWorld.method_8419()) {
                serverWorld.method_27910(0, 0, false, false); // clear rain and thunder
            }

            // Wake every player that is still sleeping.
            for (class_3222 player : serverWorld.method_18456()) {
                if (player.method_6113()) player.method_7358(false, false);
            }
        }
    }
}
