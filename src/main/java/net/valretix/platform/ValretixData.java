package net.valretix.platform;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

/**
 * Cross-platform access to an entity's persistent mod NBT.
 */
public final class ValretixData {

    private ValretixData() {
    }

    /**
     * Delegates to the platform; on Fabric the entity must implement ValretixDataHolder.
     */
    public static class_2487 of(class_1297 entity) {
        return Services.PLATFORM.persistentData(entity);
    }
}
