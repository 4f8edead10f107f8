/*
 * Builds two lookup tables once, when the class loads: ITEMS maps a flattened item path to a
 * "legacy#meta" string, and MOBS maps a flattened entity path to a legacy one. stack first strips
 * any namespace. It then handles spawn eggs by translating the mob name through mob and tagging a
 * spawn egg with it. Otherwise it splits an ITEMS entry into a legacy name and a meta. As a last
 * resort it resolves the id as given through Reg.item. exists negates func_190926_b on whatever
 * stack returns, so it agrees with stack on every id.
 */
package net.valretix.compat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/** Maps flattened item and entity ids to their legacy counterparts. */
public final class Flat {

    /** Flattened id path &rarr; legacy {@code name#meta}. */
    private static final Map<String, String> ITEMS = new HashMap<>();

    static {
        // coloured families
        String[] colours = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
                "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
        // dyes is indexed in step with colours, and both must hold exactly 16 entries because the
        // loop below runs i from 0 to 15.
        String[] dyes = {"bone_meal", "orange_dye", "magenta_dye", "light_blue_dye", "dandelion_yellow",
                "lime_dye", "pink_dye", "gray_dye", "light_gray_dye", "cyan_dye", "purple_dye",
                "lapis_lazuli", "cocoa_beans", "cactus_green", "rose_red", "ink_sac"};
        // For most families the colour index is the legacy meta itself, so light_blue (i = 3)
        // gives "wool#3" and "concrete#3".
        for (int i = 0; i < 16; i++) {
            item(colours[i] + "_wool", "wool", i);
            item(colours[i] + "_carpet", "carpet", i);
            item(colours[i] + "_stained_glass", "stained_glass", i);
            item(colours[i] + "_stained_glass_pane", "stained_glass_pane", i);
            item(colours[i] + "_terracotta", "stained_hardened_clay", i);
            item(colours[i] + "_concrete", "concrete", i);
            item(colours[i] + "_concrete_powder", "concrete_powder", i);
            item(colours[i] + "_bed", "bed", i);
            item(colours[i] + "_banner", "banner", 15 - i); // legacy banner and dye metas run in reverse
            // The dye names take the reversed meta, so bone_meal (i = 0) becomes "dye#15" and
            // ink_sac (i = 15) becomes "dye#0".
            item(dyes[i], "dye", 15 - i);
        }
        // These newer dye names share metas with the older ones, for example white_dye and
        // bone_meal both give "dye#15". The keys differ, so neither overwrites the other.
        item("white_dye", "dye", 15);
        item("black_dye", "dye", 0);
        item("red_dye", "dye", 1);
        item("green_dye", "dye", 2);
        item("brown_dye", "dye", 3);
        item("blue_dye", "dye", 4);
        item("yellow_dye", "dye", 11);

        // wooden families
        String[] woods = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak"};
        // Legacy log and leaves blocks hold four variants each, so acacia (i = 4) and dark_oak (i
        // = 5) go to log2 and leaves2 with metas 4 % 4 = 0 and 5 % 4 = 1. Planks, saplings and
        // slabs keep i unchanged.
        for (int i = 0; i < 6; i++) {
            item(woods[i] + "_planks", "planks", i);
            item(woods[i] + "_sapling", "sapling", i);
            item(woods[i] + "_log", i < 4 ? "log" : "log2", i % 4);
            item(woods[i] + "_leaves", i < 4 ? "leaves" : "leaves2", i % 4);
            item(woods[i] + "_slab", "wooden_slab", i);
        }
        // Only the oak variant of these families gets an entry here.
        item("oak_boat", "boat", 0);
        item("oak_door", "wooden_door", 0);
        item("oak_fence", "fence", 0);
        item("oak_fence_gate", "fence_gate", 0);
        item("oak_sign", "sign", 0);
        item("oak_pressure_plate", "wooden_pressure_plate", 0);
        item("oak_button", "wooden_button", 0);
        item("oak_trapdoor", "trapdoor", 0);
        item("oak_stairs", "oak_stairs", 0);

        // stone, earth and sand families
        item("granite", "stone", 1);
        item("polished_granite", "stone", 2);
        item("diorite", "stone", 3);
        item("polished_diorite", "stone", 4);
        item("andesite", "stone", 5);
        item("polished_andesite", "stone", 6);
        // smooth_stone and the plain legacy stone both resolve to "stone#0".
        item("smooth_stone", "stone", 0);
        item("coarse_dirt", "dirt", 1);
        item("podzol", "dirt", 2);
        item("red_sand", "sand", 1);
        item("chiseled_sandstone", "sandstone", 1);
        item("cut_sandstone", "sandstone", 2);
        item("stone_bricks", "stonebrick", 0);
        item("mossy_stone_bricks", "stonebrick", 1);
        item("cracked_stone_bricks", "stonebrick", 2);
        item("chiseled_stone_bricks", "stonebrick", 3);
        item("prismarine_bricks", "prismarine", 1);
        item("dark_prismarine", "prismarine", 2);
        item("wet_sponge", "sponge", 1);
        item("bricks", "brick_block", 0);
        item("nether_bricks", "nether_brick", 0);
        item("red_nether_bricks", "red_nether_brick", 0);
        item("terracotta", "hardened_clay", 0);

        // flora and misc
        item("grass_block", "grass", 0);
        item("short_grass", "tallgrass", 1);
        item("fern", "tallgrass", 2);
        item("dead_bush", "deadbush", 0);
        item("dandelion", "yellow_flower", 0);
        item("poppy", "red_flower", 0);
        item("blue_orchid", "red_flower", 1);
        item("allium", "red_flower", 2);
        item("azure_bluet", "red_flower", 3);
        item("red_tulip", "red_flower", 4);
        item("orange_tulip", "red_flower", 5);
        item("white_tulip", "red_flower", 6);
        item("pink_tulip", "red_flower", 7);
        item("oxeye_daisy", "red_flower", 8);
        item("sunflower", "double_plant", 0);
        item("lilac", "double_plant", 1);
        item("rose_bush", "double_plant", 4);
        item("peony", "double_plant", 5);
        item("cod", "fish", 0);
        item("salmon", "fish", 1);
        item("tropical_fish", "fish", 2);
        item("pufferfish", "fish", 3);
        item("cooked_cod", "cooked_fish", 0);
        item("cooked_salmon", "cooked_fish", 1);
        item("enchanted_golden_apple", "golden_apple", 1);
        item("melon_slice", "melon", 0);
        item("melon", "melon_block", 0);
        item("firework_rocket", "fireworks", 0);
        item("firework_star", "firework_charge", 0);
        item("note_block", "noteblock", 0);
        item("skeleton_skull", "skull", 0);
        item("wither_skeleton_skull", "skull", 1);
        item("zombie_head", "skull", 2);
        item("player_head", "skull", 3);
        item("creeper_head", "skull", 4);
        item("dragon_head", "skull", 5);
        // A plain shulker_box is mapped to the purple legacy box.
        item("shulker_box", "purple_shulker_box", 0);
        item("cobweb", "web", 0);
        item("spawner", "mob_spawner", 0);
        item("magma_block", "magma", 0);
        item("nether_quartz_ore", "quartz_ore", 0);
        item("jack_o_lantern", "lit_pumpkin", 0);
        item("carved_pumpkin", "pumpkin", 0);
        item("snow_block", "snow", 0);
        // snow_block takes the legacy name snow, while snow becomes snow_layer; the keys differ,
        // so the order of these two lines does not matter.
        item("snow", "snow_layer", 0);
        item("lily_pad", "waterlily", 0);
        item("sugar_cane", "reeds", 0);

        // items mapped explicitly to their legacy names
        item("crafting_table", "crafting_table", 0);
        item("enchanting_table", "enchanting_table", 0);
        item("ender_eye", "ender_eye", 0);
        item("filled_map", "filled_map", 0);
        item("map", "map", 0);
        item("torch", "torch", 0);
        item("experience_bottle", "experience_bottle", 0);
        item("splash_potion", "splash_potion", 0);
        item("lingering_potion", "lingering_potion", 0);
        item("potion", "potion", 0);
        item("mushroom_stew", "mushroom_stew", 0);
        item("clock", "clock", 0);
        item("golden_carrot", "golden_carrot", 0);
        item("glistering_melon_slice", "speckled_melon", 0);
        item("popped_chorus_fruit", "chorus_fruit_popped", 0);

        // items with no legacy counterpart: an empty target yields an empty stack
        item("scute", "", 0);
    }

    /**
     * A repeated newer name overwrites the earlier entry, so the last call wins. stack splits the
     * value at the first '#', so legacy names must not contain '#'.
     */
    private static void item(String newer, String old, int meta) {
        ITEMS.put(newer, old + "#" + meta);
    }

    /** Flattened entity path &rarr; legacy path. */
    private static final Map<String, String> MOBS = new HashMap<>();

    static {
        // mooshroom and ender_dragon map to themselves, which gives the same result as the
        // getOrDefault fallback in mob.
        MOBS.put("vindicator", "vindication_illager");
        MOBS.put("evoker", "evocation_illager");
        MOBS.put("illusioner", "illusion_illager");
        MOBS.put("zombified_piglin", "zombie_pigman");
        MOBS.put("iron_golem", "villager_golem");
        MOBS.put("snow_golem", "snowman");
        MOBS.put("mooshroom", "mooshroom");
        MOBS.put("ender_dragon", "ender_dragon");
    }

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private Flat() {
    }

    /**
     * Keeps the text after the first colon, so "minecraft:oak_log" becomes "oak_log" and an id
     * with no colon is returned unchanged. A null id becomes "", which matches no key in either
     * table.
     */
    private static String path(String id) {
        if (id == null) {
            return "";
        }
        int colon = id.indexOf(':');
        return colon < 0 ? id : id.substring(colon + 1);
    }

    /** Flattened item id (namespace optional) &rarr; matching legacy stack. */
    public static ItemStack stack(String id) {
        // For a null id the path is "", which fails both checks below and reaches the null guard
        // further down.
        String path = path(id);
        if (path.endsWith("_spawn_egg")) {
            // The suffix is cut off and the rest is translated, so "zombified_piglin_spawn_egg"
            // becomes "zombified_piglin" and then "zombie_pigman".
            String mob = mob(path.substring(0, path.length() - "_spawn_egg".length()));
            Item egg = Reg.item("minecraft:spawn_egg");
            // A missing spawn egg item or an unknown entity yields field_190927_a rather than an
            // untagged egg.
            if (egg == null || !Reg.entityExists("minecraft:" + mob)) {
                return ItemStack.field_190927_a;
            }
            ItemStack stack = new ItemStack(egg);
            NBTTagCompound entity = new NBTTagCompound();
            entity.func_74778_a("id", "minecraft:" + mob);
            // The entity id is stored with the "minecraft:" namespace under the EntityTag key.
            W.tag(stack).func_74782_a("EntityTag", entity);
            return stack;
        }
        String mapped = ITEMS.get(path);
        if (mapped != null) {
            // Every value holds a '#' because item always appends one, so hash is never negative.
            int hash = mapped.indexOf('#');
            String old = mapped.substring(0, hash);
            // An empty legacy name, such as the one for scute, puts hash at 0 and yields
            // field_190927_a.
            if (old.isEmpty()) {
                return ItemStack.field_190927_a;
            }
            Item item = Reg.item("minecraft:" + old);
            // The meta comes from the text after '#', so dark_oak_log's "log2#1" gives one log2
            // with meta 1. The stack count is 1.
            return item == null ? ItemStack.field_190927_a
                    : new ItemStack(item, 1, Integer.parseInt(mapped.substring(hash + 1)));
        }
        // This guard is needed here because the fallback below calls id.indexOf.
        if (id == null) {
            return ItemStack.field_190927_a;
        }
        // The fallback keeps the caller's namespace and adds "minecraft:" only when there is none.
        Item item = Reg.item(id.indexOf(':') < 0 ? "minecraft:" + id : id);
        // Besides a null lookup, this also turns Items.field_190931_a into field_190927_a.
        return item == null || item == Items.field_190931_a ? ItemStack.field_190927_a : new ItemStack(item);
    }

    /** {@code true} iff the id names an item the game has. */
    public static boolean exists(String id) {
        // A full stack is built on every call, including the spawn egg tagging.
        return !stack(id).func_190926_b();
    }

    /** Flattened entity id &rarr; legacy path; unmapped names pass through. */
    public static String mob(String id) {
        // The result never carries a namespace, so "minecraft:zombie" passes through as "zombie",
        // and null gives "".
        String path = path(id);
        return MOBS.getOrDefault(path, path);
    }
}
