package net.valretix.compat;

import net.valretix.platform.Services;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

/**
 * Marker attributes for valretix attribute modifiers. The two {@code *_INTERACTION_RANGE}
 * markers are mapped to the active platform's reach attributes by {@link #real(Attribute)};
 * all others are passed through unchanged.
 */
public final class ValretixAttributes {
    public static final Attribute SCALE = marker("scale", 1.0);
    public static final Attribute STEP_HEIGHT = marker("step_height", 0.6);
    public static final Attribute SAFE_FALL_DISTANCE = marker("safe_fall_distance", 3.0);
    public static final Attribute JUMP_STRENGTH = marker("jump_strength", 0.42);
    public static final Attribute BLOCK_INTERACTION_RANGE = marker("block_interaction_range", 4.5);
    public static final Attribute ENTITY_INTERACTION_RANGE = marker("entity_interaction_range", 3.0);
    public static final Attribute BLOCK_BREAK_SPEED = marker("block_break_speed", 1.0);

    private ValretixAttributes() {}

    private static Attribute marker(String name, double base) {
        // Values set on these markers are clamped to -1024..1024; the base is the default when no
        // modifier applies.
        return new RangedAttribute("astroguireborn.compat." + name, base, -1024.0, 1024.0);
    }

    /**
     * Maps the reach-marker attributes to the live ones for the active platform.
     */
    public static Attribute real(Attribute attribute) {
        // Identity comparison is enough because each marker is a single instance created once in
        // this class.
        if (attribute == BLOCK_INTERACTION_RANGE) {
            // true selects the platform's block reach, false its entity reach.
            return Services.PLATFORM.reachAttribute(true);
        }
        if (attribute == ENTITY_INTERACTION_RANGE) {
            return Services.PLATFORM.reachAttribute(false);
        }
        return attribute;
    }

    /** True for the valretix-owned marker attributes. */
    public static boolean isMarker(Attribute attribute) {
        // Uses reference equality, so any new marker must also be added here.
        return attribute == SCALE
                || attribute == STEP_HEIGHT
                || attribute == SAFE_FALL_DISTANCE
                || attribute == JUMP_STRENGTH
                || attribute == BLOCK_INTERACTION_RANGE
                || attribute == ENTITY_INTERACTION_RANGE
                || attribute == BLOCK_BREAK_SPEED;
    }
}
