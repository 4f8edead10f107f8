/*
 * Holds a fixed table that places each feature id on a panel and in a section of that panel, and
 * answers lookups by id. Each row is a three-string array of {panel, section, id}. where scans the
 * rows in order and hands back the matching row array itself. Both levels of array are public and
 * mutable, so editing a returned row changes ROWS for every later caller.
 */
package net.valretix.procedures;

/**
 * The table the panel is built from: where every feature lives and which feature it is.
 */
public final class ValretixTree {

    private ValretixTree() {
    }

    /**
     * Rows are grouped by panel and then by section, except the four "player"/"Custom" rows, which
     * come after the "tools" rows. Code that wants every row of one panel must therefore scan all
     * 108 rows rather than stop at the first row of another panel. Index 0 is the panel, 1 the
     * section and 2 the id. Every id here is distinct, so where has one answer for each. Reusing
     * an id in a new row would hide that row from where, because the first match wins.
     */
    public static final String[][] ROWS = {
            {"player", "Movement", "fly"},
            {"player", "Movement", "speed"},
            {"player", "Movement", "swim"},
            {"player", "Movement", "jump"},
            {"player", "Movement", "step"},
            {"player", "Movement", "jesus"},
            {"player", "Movement", "sprint"},
            {"player", "Movement", "safewalk"},
            {"player", "Movement", "spider"},
            {"player", "Movement", "noslow"},
            {"player", "Movement", "autowalk"},
            {"player", "Movement", "elytraboost"},
            {"player", "Movement", "gravity"},
            {"player", "Staying alive", "fall"},
            {"player", "Staying alive", "drown"},
            {"player", "Staying alive", "antivoid"},
            {"player", "Staying alive", "heal"},
            {"player", "Staying alive", "feed"},
            {"player", "Staying alive", "armor"},
            {"player", "Staying alive", "luck"},
            {"player", "Character", "gamemode"},
            {"player", "Character", "xp"},
            {"player", "Character", "stats"},
            {"player", "Character", "unlocking"},
            {"player", "Character", "utility"},
            {"player", "Character", "panic"},
            {"combat", "Fighting", "kill"},
            {"combat", "Fighting", "range"},
            {"combat", "Fighting", "knockback"},
            {"combat", "Fighting", "crits"},
            {"combat", "Fighting", "nocooldown"},
            {"combat", "Fighting", "arrows"},
            {"combat", "Fighting", "auralight"},
            {"combat", "Fighting", "aura"},
            {"combat", "Fighting", "totem"},
            {"combat", "Fighting", "autoarmor"},
            {"combat", "Auto-clicker", "click"},
            {"combat", "Kits and armor", "kits"},
            {"combat", "Kits and armor", "tools"},
            {"combat", "Kits and armor", "netherite"},
            {"combat", "Kits and armor", "diamond"},
            {"combat", "Kits and armor", "iron"},
            {"combat", "Kits and armor", "chainmail"},
            {"combat", "Kits and armor", "gold"},
            {"combat", "Kits and armor", "wood"},
            {"world", "Mining", "break"},
            {"world", "Mining", "tool"},
            {"world", "Mining", "mine"},
            {"world", "Mining", "nuker"},
            {"world", "Mining", "vein"},
            {"world", "Mining", "tree"},
            {"world", "Mining", "smelt"},
            {"world", "Farming", "replant"},
            {"world", "Farming", "grow"},
            {"world", "World", "time"},
            {"world", "World", "weather"},
            {"world", "World", "difficulty"},
            {"world", "World", "dimension"},
            {"world", "Mobs", "summon"},
            {"world", "Mobs", "control"},
            {"world", "Mobs", "killwither"},
            {"world", "Mobs", "killdragon"},
            {"world", "Navigation and Fun", "waypointspage"},
            {"world", "Navigation and Fun", "trolling"},
            {"visuals", "Omniscience", "xray"},
            {"visuals", "Omniscience", "xraypage"},
            {"visuals", "Omniscience", "esp"},
            {"visuals", "Omniscience", "iesp"},
            {"visuals", "Omniscience", "tracers"},
            {"visuals", "Omniscience", "chestesp"},
            {"visuals", "Omniscience", "spawners"},
            {"visuals", "Omniscience", "trajectories"},
            {"visuals", "Omniscience", "highlight"},
            {"visuals", "Omniscience", "filters"},
            {"visuals", "View", "night"},
            {"visuals", "View", "zoom"},
            {"visuals", "View", "nofog"},
            {"visuals", "View", "freecam"},
            {"visuals", "HUD", "overlays"},
            {"visuals", "HUD", "infohud"},
            {"visuals", "HUD", "hudedit"},
            {"items", "Held item", "rename"},
            {"items", "Held item", "enchant"},
            {"items", "Held item", "repair"},
            {"items", "Held item", "dupe"},
            {"items", "Food and potions", "potions"},
            {"items", "Food and potions", "fruits"},
            {"items", "Food and potions", "vegetables"},
            {"items", "Food and potions", "meat"},
            {"items", "Food and potions", "sweets"},
            {"items", "Food and potions", "soup"},
            {"items", "Food and potions", "milk"},
            {"items", "Inventory", "trash"},
            {"items", "Inventory", "giveany"},
            {"items", "Inventory", "magnet"},
            {"items", "Inventory", "keepxp"},
            {"items", "Inventory", "clear"},
            {"items", "Inventory", "undo"},
            {"tools", "Page", "presets"},
            {"tools", "Page", "auto"},
            {"tools", "Page", "watch"},
            {"tools", "Page", "timer"},
            {"tools", "Page", "todo"},
            {"tools", "Page", "notes"},
            {"player", "Custom", "ghost"},
            {"player", "Custom", "titan"},
            {"player", "Custom", "blind"},
            {"player", "Custom", "tiny"},
    };

    /** @return {panel, section, id} for a feature, or null. */
    public static String[] where(String id) {
        // This is a linear scan in table order, so one call costs at most 108 string comparisons.
        // For example, where("zoom") returns {"visuals", "View", "zoom"}.
        for (String[] row : ROWS) {
            // Only column 2 is compared, and the comparison is case-sensitive. A null id matches
            // nothing, because equals(null) is false, so it ends at the null return.
            if (row[2].equals(id)) return row;
        }
        // Null means the id is not in the table, for example a section name such as "Movement" or
        // a differently cased id such as "Fly". Callers must check for it before indexing.
        return null;
    }
}
