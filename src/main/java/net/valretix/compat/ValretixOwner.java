package net.valretix.compat;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1496;

/**
 * Reads the tamed owner straight off a mob. Both an {@link class_1321} (Tameable) and an
 * {@link class_1496} (AbstractHorse) expose {@code getOwnerUuid()}. Ownership is only ever
 * taken from that UUID, never from a name.
 */
public final class ValretixOwner {

    private ValretixOwner() {}

    /** The entity's tamed owner UUID, or {@code null} if it is not tamed / not a Tameable or horse. */
    public static UUID of(class_1297 entity) {
        // Tameable is checked first, so an entity matching both types gets its owner from the
        // Tameable accessor.
        if (entity instanceof class_1321 tameable) {
            return tameable.method_6139();   // Tameable.getOwnerUuid()
        }
        if (entity instanceof class_1496 mount) {
            return mount.method_6768();      // AbstractHorse.getOwnerUuid()
        }
        // Any other entity type also yields null, so callers must read null as no owner.
        return null;
    }
}
