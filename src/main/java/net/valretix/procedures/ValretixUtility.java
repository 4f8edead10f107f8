/*
 * Carries out player-triggered utility actions on the server. These move the player up to open
 * space, back to the last death spot, home to a bed or the world spawn, or to given coordinates;
 * remove nearby dropped items; report the nearest village; and grant or revoke recipes and
 * advancements. Every move goes through AstroTravel.teleport, and outcomes are reported in chat
 * through AstroHacks.chat. Unlocks and locks run vanilla recipe and advancement commands through
 * command. The one exception is a single recipe group, which is gathered through recipes and
 * groupOf and handed to the player directly.
 */
package net.valretix.procedures;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_12086;
import net.minecraft.class_1542;
import net.minecraft.class_1874;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3955;
import net.minecraft.class_4208;
import net.minecraft.class_7045;
import net.minecraft.class_7709;
import net.minecraft.class_8059;
import net.minecraft.class_8786;

/**
 * Everyday utilities: surface travel, bed and death returns, village finding, dropped
 * item clearing, and unlocks.
 */
public final class ValretixUtility {

    private ValretixUtility() {
    }

    /**
     * Without a ceiling: straight to the top of the column. With a ceiling: up to the next
     * open space above.
     */
    public static void surface(class_3222 player) {
        class_3218 level = player.method_51469();
        // The player's x and z are turned into integers for the column lookup. Adding 0.5 later
        // puts the target at the centre of that block.
        int x = class_3532.method_15357(player.method_23317()), z = class_3532.method_15357(player.method_23321());
        // The ceiling flag of the dimension type picks the strategy. Without a ceiling, the
        // column's height is the target. With one, the code scans upward for room instead.
        if (!level.method_8597().comp_643()) {
            int top = level.method_8624(class_2902.class_2903.field_13203, x, z);
            // The 0.5 slack counts a player just below the top as already there. With top 70 and y
            // 69.6, the test is 70 <= 70.1, so nothing moves.
            if (top <= player.method_23318() + 0.5) {
                AstroHacks.chat(player, "You are already at the surface.");
                return;
            }
            AstroTravel.teleport(player, level, x + 0.5, top, z + 0.5);
            AstroHacks.chat(player, "Up to the surface.");
            return;
        }
        // The scan starts two blocks above the player's feet, so the current spot is never chosen,
        // and it stops three below AstroTravel.maxY. With y 40.3 it tests y 42, then 43 and
        // upward, and takes the first standable height.
        int max = AstroTravel.maxY(level) - 3, start = class_3532.method_15357(player.method_23318()) + 2;
        for (int y = start; y < max; y++) {
            class_2338 feet = new class_2338(x, y, z);
            if (standable(level, feet)) {
                AstroTravel.teleport(player, level, x + 0.5, y, z + 0.5);
                AstroHacks.chat(player, "Up to the next open space.");
                return;
            }
        }
        AstroHacks.chat(player, "No open space above you.");
    }

    /** Solid ground, and two blocks of nothing to stand in. */
    private static boolean standable(class_3218 level, class_2338 feet) {
        // Reads the block under the feet, the block at the feet and the block at head height. Each
        // is tested twice. The block below must fail the first emptiness test, which the feet and
        // head blocks must pass, and all three must pass the second test.
        class_2680 below = level.method_8320(feet.method_10074()), at = level.method_8320(feet), head = level.method_8320(feet.method_10084());
        return !below.method_26220(level, feet.method_10074()).method_1110() && below.method_26227().method_15769()
                && at.method_26220(level, feet).method_1110() && at.method_26227().method_15769()
                && head.method_26220(level, feet.method_10084()).method_1110() && head.method_26227().method_15769();
    }

    /** The last place you died, across dimensions. */
    public static void backToDeath(class_3222 player) {
        Optional<class_4208> spot = player.method_43122();
        if (spot.isEmpty()) {
            AstroHacks.chat(player, "No death spot to go back to.");
            return;
        }
        // The stored spot carries its own dimension key, so the server is asked for that level
        // rather than using the player's current one. A null level ends the action.
        class_3218 level = player.method_51469().method_8503().method_3847(spot.get().comp_2207());
        if (level == null) {
            AstroHacks.chat(player, "That dimension is not loaded.");
            return;
        }
        class_2338 pos = spot.get().comp_2208();
        AstroTravel.teleport(player, level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        AstroHacks.chat(player, "Back where you died.");
    }

    /** Your bed, or the world spawn if you have none. */
    public static void home(class_3222 player) {
        class_3222.class_10766 respawn = player.method_67564();
        // A missing respawn record or a missing position falls through to the world spawn. So does
        // a dimension the server cannot return, because level then stays null.
        class_2338 bed = respawn == null ? null : respawn.comp_4913().method_74897();
        class_3218 level = bed == null ? null : player.method_51469().method_8503().method_3847(respawn.comp_4913().method_74894());
        if (bed != null && level != null) {
            AstroTravel.teleport(player, level, bed.method_10263() + 0.5, bed.method_10264() + 0.6, bed.method_10260() + 0.5);
            AstroHacks.chat(player, "Home to your bed.");
            return;
        }
        // No bed: the world spawn, raised to the top of its column.
        class_3218 overworld = player.method_51469().method_8503().method_30002();
        class_2338 spawn = overworld.method_74854().method_74897();
        int top = overworld.method_8624(class_2902.class_2903.field_13203, spawn.method_10263(), spawn.method_10260());
        // Math.max keeps the player from landing below the stored spawn height. Top 63 with spawn
        // y 70 gives 70; top 75 with spawn y 70 gives 75.
        AstroTravel.teleport(player, overworld, spawn.method_10263() + 0.5, Math.max(top, spawn.method_10264()), spawn.method_10260() + 0.5);
        AstroHacks.chat(player, "No bed set, so: world spawn.");
    }

    /** Removes every dropped item entity within 32 blocks. */
    public static void clearDrops(class_3222 player) {
        // The search box is the player's box widened by 32.0, so the range is box-shaped rather
        // than a true radius.
        List<class_1542> items = player.method_51469().method_18467(
                class_1542.class, player.method_5829().method_1014(32.0));
        for (class_1542 item : items) item.method_31472();
        // The count picks singular or plural. A count of 1 gives "Cleared 1 dropped item.", and 5
        // gives "Cleared 5 dropped items.".
        AstroHacks.chat(player, items.isEmpty() ? "No dropped items around you."
                : "Cleared " + items.size() + " dropped item" + (items.size() == 1 ? "." : "s."));
    }

    /** Where the nearest village is, searched within 100 chunks. */
    public static void findVillage(class_3222 player) {
        // Searches up to 100 from the player's block position. A null result means nothing was
        // found in that range.
        class_2338 there = player.method_51469().method_8487(class_7045.field_37045, player.method_24515(), 100, false);
        if (there == null) {
            // The hint about the Overworld is added only when the current dimension type has the
            // ceiling flag.
            AstroHacks.chat(player, "No village found nearby"
                    + (player.method_51469().method_8597().comp_643() ? " (villages are in the Overworld)." : "."));
            return;
        }
        // The distance is horizontal: the comparison point takes the player's x and z but the
        // village's own y, so height differences drop out. Offsets of 300 and 400 give
        // sqrt(250000) = 500, and the int cast cuts off any fraction.
        int dist = (int) Math.sqrt(there.method_10262(new class_2338(player.method_31477(), there.method_10264(), player.method_31479())));
        AstroHacks.chat(player, "Nearest village: " + there.method_10263() + ", " + there.method_10260() + " (" + dist + " blocks).");
    }

    /** Teleports to the given coordinates, ignoring non-finite ones. */
    public static void teleportTo(class_3222 player, double x, double y, double z) {
        // NaN or infinite values return silently, with no chat message.
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return;
        AstroTravel.teleport(player, player.method_51469(), x, y, z);
    }

    // ===== Unlock & lock =====

    /**
     * Unlocks a whole category, or with a detail one recipe group, one advancement tab or
     * one advancement.
     */
    public static void unlock(class_3222 player, String what, String detail) {
        switch (what) {
            case "recipes" -> {
                // An empty detail unlocks every recipe by command. Any other detail is treated as
                // a group name produced by groupOf.
                if (detail.isEmpty()) {
                    command(player, "recipe give @s *");
                    AstroHacks.chat(player, "All recipes unlocked.");
                } else {
                    // The count comes from the player's own unlock call. An unknown group name
                    // selects no recipes, so the list handed over is empty.
                    int count = player.method_7254(recipes(player, detail));
                    AstroHacks.chat(player, count == 0 ? "You already know those recipes." : "Unlocked " + count + " recipe" + (count == 1 ? "." : "s."));
                }
            }
            case "advancements" -> {
                command(player, "advancement grant @s everything");
                AstroHacks.chat(player, "All advancements unlocked.");
            }
            case "tab" -> {
                // Tab and advancement ids are spliced into command text, so isPath first limits
                // them to path characters. A detail with a space or colon is rejected instead of
                // being passed into the command.
                if (!isPath(detail)) {
                    AstroHacks.chat(player, "Unknown unlock.");
                    return;
                }
                // Granting "from" a tab's root also grants every advancement beneath it. For
                // example, detail "nether" grants minecraft:nether/root and its children.
                command(player, "advancement grant @s from minecraft:" + detail + "/root");
                AstroHacks.chat(player, "Unlocked the " + tabName(detail) + " advancements.");
            }
            case "adv" -> {
                if (!isPath(detail)) {
                    AstroHacks.chat(player, "Unknown unlock.");
                    return;
                }
                // The "only" mode grants just the named advancement, such as
                // minecraft:story/mine_stone.
                command(player, "advancement grant @s only minecraft:" + detail);
                AstroHacks.chat(player, "Advancement unlocked.");
            }
            default -> AstroHacks.chat(player, "Unknown unlock.");
        }
    }

    public static void lock(class_3222 player, String what, String detail) {
        // Recipes and advancements are always taken all at once, whatever the detail. There is no
        // "adv" case, so a single-advancement lock falls to default and reports an unknown lock.
        switch (what) {
            case "recipes" -> {
                command(player, "recipe take @s *");
                AstroHacks.chat(player, "All recipes locked again.");
            }
            case "advancements" -> {
                command(player, "advancement revoke @s everything");
                AstroHacks.chat(player, "All advancements locked again.");
            }
            case "tab" -> {
                if (!isPath(detail)) {
                    AstroHacks.chat(player, "Unknown lock.");
                    return;
                }
                command(player, "advancement revoke @s from minecraft:" + detail + "/root");
                AstroHacks.chat(player, "Locked the " + tabName(detail) + " advancements again.");
            }
            default -> AstroHacks.chat(player, "Unknown lock.");
        }
    }

    /** Whether the text is a resource location path: a-z, 0-9, '_', '-', '.' and '/'. */
    private static boolean isPath(String s) {
        // Null and empty text are rejected first. Letters must be lowercase ASCII, so
        // "story/mine_stone" passes, while "Story" and "story mine" fail.
        if (s == null || s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.' || c == '/')) return false;
        }
        return true;
    }

    private static String tabName(String tab) {
        // Maps vanilla tab folders to display names. Any other path, including a nested one such
        // as "story/x", is shown as given.
        return switch (tab) {
            case "story" -> "Minecraft";
            case "nether" -> "Nether";
            case "end" -> "End";
            case "adventure" -> "Adventure";
            case "husbandry" -> "Husbandry";
            default -> tab;
        };
    }

    /** The recipes in one of the unlocker's groups, from the recipe manager. */
    private static List<class_8786<?>> recipes(class_3222 player, String group) {
        List<class_8786<?>> picked = new ArrayList<>();
        // Every call walks the server's full recipe list and keeps each holder whose recipe maps
        // to the requested group name.
        for (class_8786<?> holder : player.method_51469().method_8503().method_3772().method_8126()) {
            if (group.equals(groupOf(holder.comp_1933()))) picked.add(holder);
        }
        return picked;
    }

    private static String groupOf(Object recipe) {
        // Three named categories map to their own groups. Every other category falls into "misc",
        // together with recipe kinds that none of the checks below match.
        if (recipe instanceof class_3955 craft) {
            return switch (craft.method_45441()) {
                case field_40248 -> "building";
                case field_40249 -> "redstone";
                case field_40250 -> "equipment";
                default -> "misc";
            };
        }
        if (recipe instanceof class_1874 cooking) {
            return cooking.method_45438() == class_7709.field_40242 ? "food" : "smelting";
        }
        if (recipe instanceof class_8059) return "smithing";
        return "misc";
    }

    /** Runs a command as the player, with raised permission and no output. */
    private static void command(class_3222 player, String command) {
        // Builds a command source from the player with a raised permission level and no feedback,
        // then runs the text through the server's command manager.
        class_2168 source = player.method_64396().method_9206(class_12086.field_63185).method_9217();
        player.method_51469().method_8503().method_3734().method_44252(source, command);
    }
}
