package net.valretix.platform.fabric;

import net.minecraft.class_2487;

/** Exposes an entity's persistent mod data. */
public interface ValretixDataHolder {

    /**
     * FabricPlatform casts every entity to this type, so each entity must implement it.
     */
    class_2487 valretix$data();
}
