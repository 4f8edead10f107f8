package net.valretix.procedures;

import net.minecraft.class_10192;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

/**
 * Server-side inventory helpers: keep a totem in the offhand on Auto-Totem and
 * wear the best armour from the inventory on Auto-Armour.
 */
public final class AstroGear {

    private AstroGear() {
    }

    private static final class_1304[] ARMOR =
            {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    /** Runs the enabled gear hacks for this player. */
    public static void tick(class_1657 player) {
        // Runs only on the server side, and never for spectators or dead players.
        if (player == null || player.method_73183().method_8608() || player.method_7325() || !player.method_5805()) return;
        boolean moved = false;
        if (AstroHacks.on(player, "astroTotem")) moved = refillTotem(player);
        // Armour is checked only every 10 ticks.
        if (AstroHacks.on(player, "astroArmor") && player.field_6012 % 10 == 0) moved = equipArmor(player) || moved;
        // Pushes the server-side inventory changes to the client.
        if (moved && player instanceof class_3222 sp) sp.field_7498.method_7623();
    }

    private static boolean refillTotem(class_1657 player) {
        // Nothing to do while the offhand already holds a totem.
        if (player.method_6079().method_31574(class_1802.field_8288)) return false;
        class_1661 inv = player.method_31548();
        int selected = -1;
        // A totem in the selected slot is used only when no other one is found.
        for (int i = 0; i < inv.method_67533().size(); i++) {
            if (!inv.method_67533().get(i).method_31574(class_1802.field_8288)) continue;
            // The first totem outside the selected slot wins immediately.
            if (i != inv.method_67532()) return moveOne(player, i, class_1304.field_6171);
            selected = i;
        }
        return selected >= 0 && moveOne(player, selected, class_1304.field_6171);
    }

    private static boolean equipArmor(class_1657 player) {
        boolean moved = false;
        for (class_1304 slot : ARMOR) {
            class_1799 worn = player.method_6118(slot);
            // Leave non-equippable items in armour slots alone.
            if (!worn.method_7960() && slotOf(worn) == null) continue;
            // The worn score is the bar to beat. An empty slot scores -1, so any armour that fits
            // wins.
            int best = bestArmor(player, slot, score(worn));
            if (best >= 0) moved = moveOne(player, best, slot) || moved;
        }
        return moved;
    }

    /** Strictly better armour lives in the inventory? Returns its slot, or -1. */
    private static int bestArmor(class_1657 player, class_1304 slot, int wornScore) {
        int bestIdx = -1;
        int bestScore = wornScore;
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_67533().size(); i++) {
            class_1799 c = inv.method_67533().get(i);
            // Match by the slot the stack equips into.
            if (slotOf(c) != slot) continue;
            int s = score(c);
            // Strictly greater, so ties keep the worn piece or the earlier slot.
            if (s > bestScore) {
                bestScore = s;
                bestIdx = i;
            }
        }
        return bestIdx;
    }

    /** The slot this stack equips in, via its equippable component. */
    private static class_1304 slotOf(class_1799 stack) {
        class_10192 e = stack.method_58694(class_9334.field_54196);
        return e == null ? null : e.comp_3174();
    }

    /**
     * Armour rating from the stack's armor and toughness modifiers, with armor
     * weighted above toughness.
     */
    private static int score(class_1799 stack) {
        if (slotOf(stack) == null) return -1; // not armour at all
        class_9285 mods =
                stack.method_58695(class_9334.field_49636, class_9285.field_49326);
        double armor = 0, tough = 0;
        for (class_9285.class_9287 e : mods.comp_2393()) {
            if (e.comp_2395().equals(class_5134.field_23724)) armor += e.comp_2396().comp_2449();
            else if (e.comp_2395().equals(class_5134.field_23725)) tough += e.comp_2396().comp_2449();
        }
        // Armor is rounded before weighting: 8 armor and 2 toughness give 800 + 20 = 820.
        return (int) Math.round(armor) * 100 + (int) Math.round(tough * 10);
    }

    /** Put one of the item into {@code slot}; drop the one in it if the inventory is full. */
    private static boolean moveOne(class_1657 player, int from, class_1304 slot) {
        class_1661 inv = player.method_31548();
        class_1799 src = inv.method_5438(from);
        if (src.method_7960()) return false;
        // Splits off one item and leaves the rest in src.
        class_1799 moving = src.method_7971(1);
        class_1799 old = player.method_6118(slot);
        player.method_5673(slot, moving);
        // If the source slot emptied, the old worn item takes its place. Otherwise it is inserted
        // elsewhere or dropped if it does not fit.
        if (src.method_7960()) {
            inv.method_5447(from, old);
        } else if (!old.method_7960() && !inv.method_7394(old)) {
            player.method_7328(old, false);
        }
        return true;
    }
}
