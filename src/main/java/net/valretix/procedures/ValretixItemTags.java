/*
 * Both methods use class_1799.field_24671 with the NBT ops wrapped by registries.method_57093, so
 * what save writes, parse reads back in the same format.
 */
package net.valretix.procedures;

import net.valretix.ValretixMod;
import net.minecraft.class_1799;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_7225;

/**
 * An item stack as NBT and back, through the stack codec with the world's registries, for the
 * snapshots kept in a player's data (the bin, the Clear Inventory undo).
 */
public final class ValretixItemTags {
    private ValretixItemTags() {
    }

    /**
     * The stack codec refuses an empty stack and this throws then, so callers skip empty stacks
     * before saving.
     */
    public static class_2520 save(class_7225.class_7874 registries, class_1799 stack) {
        // getOrThrow turns any encode error into an exception, whereas parse logs and falls back.
        return class_1799.field_24671.encodeStart(registries.method_57093(class_2509.field_11560), stack).getOrThrow();
    }

    /**
     * A missing or unreadable tag gives the empty stack, so one broken entry is skipped instead of
     * failing the whole list.
     */
    public static class_1799 parse(class_7225.class_7874 registries, class_2520 tag) {
        // A null tag returns field_8037 at once, without going through the codec or logging
        // anything.
        if (tag == null) {
            return class_1799.field_8037;
        }
        // resultOrPartial logs the error and keeps a partial result if the codec produced one.
        // orElse gives field_8037 only when there is none.
        return class_1799.field_24671.parse(registries.method_57093(class_2509.field_11560), tag)
                .resultOrPartial(error -> ValretixMod.LOGGER.warn("Valretix skipped an unreadable item: {}", error))
                .orElse(class_1799.field_8037);
    }
}
