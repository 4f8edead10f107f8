/*
 * Keeps one saved spot per player UUID: died records it, replacing any earlier one, and of reads
 * it back, empty until that player's first recorded death.
 */
package net.valretix.compat;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Last-death positions, one per player.
 */
public final class ValretixDeaths {
    private ValretixDeaths() {}

    public record Spot(class_5321<class_1937> dimension, class_2338 pos) {}

    /**
     * Concurrent map lets died and of run on different threads without extra locking; nothing here
     * removes entries.
     */
    private static final Map<UUID, Spot> LAST = new ConcurrentHashMap<>();

    public static void died(class_3222 player) {
        LAST.put(player.method_5667(),
                new Spot(player.field_6002.method_27983(), player.method_24515()));
    }

    public static Optional<Spot> of(class_3222 player) {
        return Optional.ofNullable(LAST.get(player.method_5667()));
    }
}
