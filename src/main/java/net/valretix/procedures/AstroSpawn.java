/*
 * Spawns one entity of the given type at a player's position and yaw in a server world, runs mob
 * initialization with the local difficulty, then adds the entity to the world.
 */
package net.valretix.procedures;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

public final class AstroSpawn {
    private AstroSpawn() {
    }

    public static void at(class_1297 player, class_1299<?> type) {
        if (player == null || type == null || !(player.method_73183() instanceof class_3218 level))
            return;
        // Creation can return null, and then nothing is spawned.
        class_1297 mob = type.method_5883(level, class_3730.field_16462);
        if (mob == null)
            return;
        // Pitch is set to 0, so only the player's horizontal facing is copied.
        mob.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(),
                0.0F);
        if (mob instanceof class_1308 mobNpc)
            mobNpc.method_5943(level, level.method_8404(mob.method_24515()), class_3730.field_16462, null);
        level.method_8649(mob);
    }
}
