/*
 * Clears a player's inventory after a second click within two seconds, first saving each non-empty
 * slot, the selected slot and field_7495 into a compound under astroClearUndo. undo restores from
 * that compound once and then deletes it. Only one snapshot is kept: a new clear overwrites it,
 * while clearing an empty inventory leaves the old one in place.
 */
package net.valretix.procedures;

import net.valretix.platform.ValretixData;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

public final class AstroInventoryUndo {
    private static final String KEY = "astroClearUndo";

    private AstroInventoryUndo() {}

    public static void clear(class_1657 player) {
        long now = player.method_73183().method_75260();
        long asked = ValretixData.of(player).method_68080("astroClearAsk", 0L);
        // A second click within two seconds confirms the clear.
        if (!ValretixData.of(player).method_10545("astroClearAsk") || now - asked > 2 * 20L) {
            ValretixData.of(player).method_10544("astroClearAsk", now);
            AstroHacks.chat(player, "Click Clear again to confirm.");
            return;
        }
        // The ask is consumed, so a third click starts over.
        ValretixData.of(player).method_10551("astroClearAsk");

        net.minecraft.class_2487 saved = new net.minecraft.class_2487();
        net.minecraft.class_2499 items = new net.minecraft.class_2499();
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960()) {
                continue;
            }
            var entry = new net.minecraft.class_2487();
            entry.method_10569("Slot", slot);
            entry.method_10566("Item", ValretixItemTags.save(player.method_56673(), stack));
            items.add(entry);
        }
        // Checked before anything is written, so an existing undo survives. The ask has already
        // been consumed, though, so the next click asks again.
        if (items.isEmpty()) {
            AstroHacks.chat(player, "Inventory is empty. The last undo was kept.");
            return;
        }
        saved.method_10566("Items", items);
        saved.method_10569("Xp", player.field_7495);
        saved.method_10569("Selected", inventory.method_67532());
        saved.method_10556("Ready", true);
        ValretixData.of(player).method_10566(KEY, saved);

        // The inventory is emptied only after the snapshot is stored.
        inventory.method_5448();
        AstroHacks.chat(player, "Inventory cleared. Undo is ready.");
    }

    public static void undo(class_1657 player) {
        var raw = ValretixData.of(player).method_10580(KEY);
        // A missing key, a value that is not a class_2487, or Ready being false all report nothing
        // to undo.
        if (!(raw instanceof net.minecraft.class_2487 saved) || !saved.method_68566("Ready", false)) {
            AstroHacks.chat(player, "Nothing to undo.");
            return;
        }

        class_1661 inventory = player.method_31548();
        // Items gained since the clear are removed before the restore and are not kept.
        inventory.method_5448();
        net.minecraft.class_2499 items = saved.method_68569("Items");
        for (int i = 0; i < items.size(); i++) {
            var entry = items.method_68582(i);
            class_1799 stack = ValretixItemTags.parse(player.method_56673(),
                    entry.method_10580("Item"));
            // Stacks that parse as empty are skipped. A missing Slot defaults to 0.
            if (!stack.method_7960()) {
                inventory.method_5447(entry.method_68083("Slot", 0), stack);
            }
        }
        inventory.method_61496(saved.method_68083("Selected", 0));
        // Reset experience before granting the saved total back.
        player.field_7520 = 0;
        player.field_7510 = 0.0F;
        player.field_7495 = 0;
        player.method_7255(saved.method_68083("Xp", 0));
        // Removing the key makes a second undo report nothing.
        ValretixData.of(player).method_10551(KEY);
        AstroHacks.chat(player, "Inventory restored.");
    }
}
