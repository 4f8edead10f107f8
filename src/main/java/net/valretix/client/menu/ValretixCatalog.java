/*
 * Builds a fixed, ordered set of menu pages keyed by dotted ids. Each page holds rows, and each
 * row is a section header, a one-shot action or a toggle tied to a flag name. Every action is a
 * colon-separated command string that the caller interprets. The static block fills PAGES once, at
 * class load, through small builder helpers, and picture picks the item id shown on each button
 * from the action string. Two pages are never stored. page(id) builds the item list on first
 * request and caches it, and it rebuilds the timer picker on every request from the current
 * presets, waypoints and toggle registry. pageOf and rowByKey search only the stored pages.
 */
package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.valretix.client.cheat.AstroWaypoints;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** The full catalog of pages and entries. */
public final class ValretixCatalog {
    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private ValretixCatalog() {}

    /**
     * Only HEADER rows are built without an action and icon; they carry just a label. The builders
     * here set a flag only on TOGGLE rows.
     */
    public enum Kind { ACTION, TOGGLE, HEADER }

    /**
     * tip and item may be null. action is the command string handed back when the row is clicked.
     * stack is true on give rows, whose tip promises a full stack on shift-click. item is a
     * namespaced item id used as the button icon.
     */
    public record Row(Kind kind, String label, String tip, String action, String flag,
                      boolean stack, String item) {
        /**
         * The key depends only on the action, so rows with the same action share a key. For
         * example, "spawnpoint" is on both Utility and Dimension Switch, and both give
         * "row:spawnpoint". Header rows have a null action and yield "row:null", which is why
         * rowByKey skips them.
         */
        public String key() {
            return "row:" + action;
        }
    }

    /**
     * rows is an unmodifiable List.of copy for pages built with page(...). For gear, summon and
     * the generated pages it is the ArrayList that was filled.
     */
    public record Page(String id, String title, String help, List<Row> rows) {}

    /**
     * LinkedHashMap keeps insertion order, so pages() returns pages in the order the static block
     * adds them. Putting an id that already exists replaces its page but keeps its original
     * position.
     */
    private static final Map<String, Page> PAGES = new LinkedHashMap<>();

    static {
        // Runs once when the class is initialised. The order of these calls is the order of
        // pages() and the order in which pageOf and rowByKey search.
        page("player.gamemode", "Gamemode",
                "Switch gamemode. Passive keeps your gamemode but nothing can hurt you. Reset puts you in Survival and clears Passive, Titan, and Blind.",
                header("Gamemode"),
                act("Survival", "gamemode:survival", "Switches you to survival mode."),
                act("Creative", "gamemode:creative", "Switches you to creative mode."),
                act("Adventure", "gamemode:adventure", "Switches you to adventure mode."),
                act("Spectator", "gamemode:spectator", "Switches you to spectator mode."),
                header("Extra"),
                toggle("Passive", "gamemode:passive", "valretixPassive", "Nothing can hurt you, in any gamemode. Click again to turn it off."),
                act("Reset gamemode", "gamemode:reset"),
                header("Custom"),
                toggle("Titan", "toggle:titan", "isTitanMode", "Grow to the size of a titan."),
                toggle("Blind", "toggle:blind", "isPermaBlindOn", "For extra challenge make yourself completely blind."),
                toggle("Ghost", "toggle:ghost", "HasGhostModeEnabled", "Makes you invisible like a ghost."),
                toggle("Tiny", "toggle:tiny", "astroTiny", "Shrink to a quarter of your size. The opposite of Titan."));

        // No headers on this page; all rows use the two-argument act, so none has a tip.
        page("player.stats", "Stats",
                "Change your current stats like health, food, air. Cure removes any potion effects.",
                act("Full health", "stat:health"), act("Cure effects", "stat:cure"),
                act("Full food", "stat:feed"), act("Full air", "stat:air"),
                act("Jump boost", "stat:jump"), act("Speed boost", "stat:speed"),
                act("Strength", "stat:strength"), act("Night sight", "stat:night"),
                act("Invisibility", "stat:invis"), act("Starve", "stat:starve"));

        // Action shapes: "unlock:recipes:<group>", "unlock:tab:<tab>" and "unlock:adv:<tab
        // folder>/<name>", with "lock:" mirroring the first two. picture maps the group and
        // "unlock:tab" actions to icons but none of the single-advancement or "lock:tab" actions,
        // so those buttons get a null item.
        page("player.unlocking", "Unlocking",
                "Unlock everything at once, a recipe group, an advancement tab, or single advancements. Lock again takes them back. Search finds any advancement by name.",
                header("Everything"),
                act("All recipes", "unlock:recipes", "Every recipe in the recipe book."),
                act("All advancements", "unlock:advancements", "Warning: lots of pop-ups and loud sounds all at once."),
                header("Recipes"),
                act("Building blocks", "unlock:recipes:building"),
                act("Redstone", "unlock:recipes:redstone"),
                act("Tools and combat", "unlock:recipes:equipment"),
                act("Food", "unlock:recipes:food", "Cooking and baking recipes."),
                act("Smelting", "unlock:recipes:smelting", "Furnace and blast furnace recipes, except food."),
                act("Smithing and armor trims", "unlock:recipes:smithing"),
                act("Everything else", "unlock:recipes:misc"),
                header("Advancement tabs"),
                act("Minecraft", "unlock:tab:story", "Every advancement in this tab."),
                act("Nether", "unlock:tab:nether", "Every advancement in this tab."),
                act("The End", "unlock:tab:end", "Every advancement in this tab."),
                act("Adventure", "unlock:tab:adventure", "Every advancement in this tab."),
                act("Husbandry", "unlock:tab:husbandry", "Every advancement in this tab."),
                header("Minecraft"),
                act("Stone Age", "unlock:adv:story/mine_stone"),
                act("Getting an Upgrade", "unlock:adv:story/upgrade_tools"),
                act("Acquire Hardware", "unlock:adv:story/smelt_iron"),
                act("Suit Up", "unlock:adv:story/obtain_armor"),
                act("Hot Stuff", "unlock:adv:story/lava_bucket"),
                act("Isn't It Iron Pick", "unlock:adv:story/iron_tools"),
                act("Not Today, Thank You", "unlock:adv:story/deflect_arrow"),
                act("Ice Bucket Challenge", "unlock:adv:story/form_obsidian"),
                act("Diamonds!", "unlock:adv:story/mine_diamond"),
                act("We Need to Go Deeper", "unlock:adv:story/enter_the_nether"),
                act("Cover Me with Diamonds", "unlock:adv:story/shiny_gear"),
                act("Enchanter", "unlock:adv:story/enchant_item"),
                act("Zombie Doctor", "unlock:adv:story/cure_zombie_villager"),
                act("Eye Spy", "unlock:adv:story/follow_ender_eye"),
                act("The End?", "unlock:adv:story/enter_the_end"),
                header("Nether"),
                act("Return to Sender", "unlock:adv:nether/return_to_sender"),
                act("Those Were the Days", "unlock:adv:nether/find_bastion"),
                act("Hidden in the Depths", "unlock:adv:nether/obtain_ancient_debris"),
                act("Subspace Bubble", "unlock:adv:nether/fast_travel"),
                act("A Terrible Fortress", "unlock:adv:nether/find_fortress"),
                act("Who is Cutting Onions?", "unlock:adv:nether/obtain_crying_obsidian"),
                act("Oh Shiny", "unlock:adv:nether/distract_piglin"),
                act("This Boat Has Legs", "unlock:adv:nether/ride_strider"),
                act("Uneasy Alliance", "unlock:adv:nether/uneasy_alliance"),
                act("War Pigs", "unlock:adv:nether/loot_bastion"),
                act("Country Lode, Take Me Home", "unlock:adv:nether/use_lodestone"),
                act("Cover Me in Debris", "unlock:adv:nether/netherite_armor"),
                act("Spooky Scary Skeleton", "unlock:adv:nether/get_wither_skull"),
                act("Into Fire", "unlock:adv:nether/obtain_blaze_rod"),
                act("Not Quite Nine Lives", "unlock:adv:nether/charge_respawn_anchor"),
                act("Hot Tourist Destinations", "unlock:adv:nether/explore_nether"),
                act("Withering Heights", "unlock:adv:nether/summon_wither"),
                act("Local Brewery", "unlock:adv:nether/brew_potion"),
                act("Bring Home the Beacon", "unlock:adv:nether/create_beacon"),
                act("A Furious Cocktail", "unlock:adv:nether/all_potions"),
                act("Beaconator", "unlock:adv:nether/create_full_beacon"),
                act("How Did We Get Here?", "unlock:adv:nether/all_effects"),
                header("The End"),
                act("Free the End", "unlock:adv:end/kill_dragon"),
                act("The Next Generation", "unlock:adv:end/dragon_egg"),
                act("Remote Getaway", "unlock:adv:end/enter_end_gateway"),
                act("The End... Again...", "unlock:adv:end/respawn_dragon"),
                act("You Need a Mint", "unlock:adv:end/dragon_breath"),
                act("The City at the End of the Game", "unlock:adv:end/find_end_city"),
                act("Sky's the Limit", "unlock:adv:end/elytra"),
                act("Great View From Up Here", "unlock:adv:end/levitate"),
                header("Adventure"),
                act("Voluntary Exile", "unlock:adv:adventure/voluntary_exile"),
                act("Monster Hunter", "unlock:adv:adventure/kill_a_mob"),
                act("What a Deal!", "unlock:adv:adventure/trade"),
                act("Sweet Dreams", "unlock:adv:adventure/sleep_in_bed"),
                act("Take Aim", "unlock:adv:adventure/shoot_arrow"),
                act("A Throwaway Joke", "unlock:adv:adventure/throw_trident"),
                act("Sticky Situation", "unlock:adv:adventure/honey_block_slide"),
                act("Ol' Betsy", "unlock:adv:adventure/ol_betsy"),
                act("Postmortal", "unlock:adv:adventure/totem_of_undying"),
                act("Hired Help", "unlock:adv:adventure/summon_iron_golem"),
                act("Hero of the Village", "unlock:adv:adventure/hero_of_the_village"),
                act("Who's the Pillager Now?", "unlock:adv:adventure/whos_the_pillager_now"),
                act("Two Birds, One Arrow", "unlock:adv:adventure/two_birds_one_arrow"),
                act("Arbalistic", "unlock:adv:adventure/arbalistic"),
                act("Monsters Hunted", "unlock:adv:adventure/kill_all_mobs"),
                act("Adventuring Time", "unlock:adv:adventure/adventuring_time"),
                act("Very Very Frightening", "unlock:adv:adventure/very_very_frightening"),
                act("Sniper Duel", "unlock:adv:adventure/sniper_duel"),
                act("Bullseye", "unlock:adv:adventure/bullseye"),
                act("Is It a Bird?", "unlock:adv:adventure/spyglass_at_parrot"),
                act("Is It a Balloon?", "unlock:adv:adventure/spyglass_at_ghast"),
                act("Is It a Plane?", "unlock:adv:adventure/spyglass_at_dragon"),
                act("Caves & Cliffs", "unlock:adv:adventure/fall_from_world_height"),
                act("Light as a Rabbit", "unlock:adv:adventure/walk_on_powder_snow_with_leather_boots"),
                act("Sound of Music", "unlock:adv:adventure/play_jukebox_in_meadows"),
                act("Surge Protector", "unlock:adv:adventure/lightning_rod_with_villager_no_fire"),
                act("Sneak 100", "unlock:adv:adventure/avoid_vibration"),
                act("It Spreads", "unlock:adv:adventure/kill_mob_near_sculk_catalyst"),
                act("Star Trader", "unlock:adv:adventure/trade_at_world_height"),
                act("Respecting the Remnants", "unlock:adv:adventure/salvage_sherd"),
                act("Careful Restoration", "unlock:adv:adventure/craft_decorated_pot_using_only_sherds"),
                act("Crafting a New Look", "unlock:adv:adventure/trim_with_any_armor_pattern"),
                act("Smithing with Style", "unlock:adv:adventure/trim_with_all_exclusive_armor_patterns"),
                act("The Power of Books", "unlock:adv:adventure/read_power_of_chiseled_bookshelf"),
                act("Minecraft: Trial(s) Edition", "unlock:adv:adventure/minecraft_trials_edition"),
                act("Crafters Crafting Crafters", "unlock:adv:adventure/crafters_crafting_crafters"),
                act("Under Lock and Key", "unlock:adv:adventure/under_lock_and_key"),
                act("Blowback", "unlock:adv:adventure/blowback"),
                act("Who Needs Rockets?", "unlock:adv:adventure/who_needs_rockets"),
                act("Over-Overkill", "unlock:adv:adventure/overoverkill"),
                act("Revaulting", "unlock:adv:adventure/revaulting"),
                act("Lighten Up", "unlock:adv:adventure/lighten_up"),
                header("Husbandry"),
                act("A Seedy Place", "unlock:adv:husbandry/plant_seed"),
                act("The Parrots and the Bats", "unlock:adv:husbandry/breed_an_animal"),
                act("Best Friends Forever", "unlock:adv:husbandry/tame_an_animal"),
                act("Fishy Business", "unlock:adv:husbandry/fishy_business"),
                act("Tactical Fishing", "unlock:adv:husbandry/tactical_fishing"),
                act("Bee Our Guest", "unlock:adv:husbandry/safely_harvest_honey"),
                act("Total Beelocation", "unlock:adv:husbandry/silk_touch_nest"),
                act("Whatever Floats Your Goat!", "unlock:adv:husbandry/ride_a_boat_with_a_goat"),
                act("Glow and Behold!", "unlock:adv:husbandry/make_a_sign_glow"),
                act("Wax On", "unlock:adv:husbandry/wax_on"),
                act("Wax Off", "unlock:adv:husbandry/wax_off"),
                act("The Cutest Predator", "unlock:adv:husbandry/axolotl_in_a_bucket"),
                act("The Healing Power of Friendship!", "unlock:adv:husbandry/kill_axolotl_target"),
                act("Bukkit Bukkit", "unlock:adv:husbandry/tadpole_in_a_bucket"),
                act("You've Got a Friend in Me", "unlock:adv:husbandry/allay_deliver_item_to_player"),
                act("Birthday Song", "unlock:adv:husbandry/allay_deliver_cake_to_note_block"),
                act("With Our Powers Combined!", "unlock:adv:husbandry/froglights"),
                act("When the Squad Hops into Town", "unlock:adv:husbandry/leash_all_frog_variants"),
                act("Smells Interesting", "unlock:adv:husbandry/obtain_sniffer_egg"),
                act("Little Sniffs", "unlock:adv:husbandry/feed_snifflet"),
                act("Planting the Past", "unlock:adv:husbandry/plant_any_sniffer_seed"),
                act("A Balanced Diet", "unlock:adv:husbandry/balanced_diet"),
                act("Two by Two", "unlock:adv:husbandry/bred_all_animals"),
                act("A Complete Catalogue", "unlock:adv:husbandry/complete_catalogue"),
                act("Serious Dedication", "unlock:adv:husbandry/obtain_netherite_hoe"),
                act("Good as New", "unlock:adv:husbandry/repair_wolf_armor"),
                act("Shear Brilliance", "unlock:adv:husbandry/remove_wolf_armor"),
                act("The Whole Pack", "unlock:adv:husbandry/whole_pack"),
                header("Lock again"),
                act("Lock all recipes", "lock:recipes", "Forget every recipe in the recipe book."),
                act("Lock all advancements", "lock:advancements", "Take every advancement back."),
                act("Lock Minecraft tab", "lock:tab:story"),
                act("Lock Nether tab", "lock:tab:nether"),
                act("Lock The End tab", "lock:tab:end"),
                act("Lock Adventure tab", "lock:tab:adventure"),
                act("Lock Husbandry tab", "lock:tab:husbandry"));

        // The "client:" prefix marks the one action here whose tip says it works on every server;
        // the others are plain command words.
        page("player.utility", "Utility", "Spawn points, quick ways home, and a few helpers.",
                header("Spawn"),
                act("Set my spawn here", "spawnpoint"),
                act("Set world spawn here", "worldspawn"),
                act("Kill myself", "suicide", "Respawn at your spawn point."),
                header("Travel"),
                act("Go to the surface", "surface", "Straight up out of a cave. In the Nether: up to the next open space."),
                act("Back to where I died", "backdeath"),
                act("Teleport to my bed or spawn", "home", "Your bed or respawn anchor, or the world spawn when you have none."),
                header("Helpers"),
                act("Copy my coordinates", "client:copycoords", "Puts your coordinates on the clipboard, ready to paste. Works on every server."),
                act("Clear dropped items around me", "cleardrops", "Removes items lying on the ground within 32 blocks."),
                act("Find the nearest village", "locate:village"));

        // Each kit is a single action string; what it gives is decided by whoever handles
        // "kit:<name>", and the tips only describe it.
        page("combat.kits", "Kits", "Pre-made sets of items for certain situations.",
                act("Beginner kit", "kit:beginner", "Leather armour, wooden tools, and steak."),
                act("Mining kit", "kit:mining", "Iron armour and an enchanted pickaxe."),
                act("Farming kit", "kit:farming", "Enchanted hoe, water, and seeds."),
                act("Fighter kit", "kit:fighter", "Enchanted diamond armour, sword, and crossbow."),
                act("End kit", "kit:end", "Netherite gear with level 30 enchantments, and golden apples."),
                act("Hacker kit", "kit:hacker", "Netherite gear with level 150 enchantments."));

        // Rows built by give have action "give:minecraft:<id>", stack set to true, and the item
        // itself as icon.
        page("combat.tools", "Tools", "Gives one. Shift-click gives a full stack.",
                give("Water bucket", "water_bucket"),
                give("Lead", "lead"),
                give("Elytra", "elytra"),
                give("Compass", "compass"),
                give("Bundle", "bundle"),
                give("Shield", "shield"),
                give("Ender pearls", "ender_pearl"),
                give("Spyglass", "spyglass"));

        // Each gear call stores one page. The material string also picks the armour and tool item
        // names and the page id, as worked through in gear below.
        gear("netherite", "Netherite");
        gear("diamond", "Diamond");
        gear("iron", "Iron");
        gear("chainmail", "Chainmail");
        gear("golden", "Gold");
        gear("wooden", "Wood");

        // The number after "time:" goes into the action unchanged, and picture maps each of these
        // six exact strings to its own icon. Toggle flags here use the "valretixRule.<name>" form.
        page("world.time", "Time", "Set the time of day. Settings below change the game rules for this world.",
                header("Time of day"),
                act("Sunrise", "time:23000"),
                act("Day", "time:1000"),
                act("Noon", "time:6000"),
                act("Sunset", "time:12000"),
                act("Night", "time:13000"),
                act("Midnight", "time:18000"),
                header("Settings"),
                toggle("Day/night cycle", "rule:daylight:toggle", "valretixRule.daylight", "The sun and moon move. Off: the time of day stands still."),
                toggle("Phantoms", "rule:insomnia:toggle", "valretixRule.insomnia", "Phantoms come when you haven't slept for three days."),
                toggle("One player skips the night", "rule:sleep:toggle", "valretixRule.sleepOne", "On: one sleeping player skips the night. Off: everyone has to sleep."),
                header("World speed (random ticks)"),
                act("Speed 0", "rule:tickspeed:0", "Crops and plants stop growing."),
                act("Speed 3 (normal)", "rule:tickspeed:3"),
                act("Speed 500", "rule:tickspeed:500"),
                act("Speed 1000", "rule:tickspeed:1000"),
                act("Speed 2000", "rule:tickspeed:2000"),
                act("Speed 5000", "rule:tickspeed:5000", "Very fast. Can lag an old PC."));

        // The weather cycle toggle shares the "valretixRule." flag prefix with the other game-rule
        // toggles.
        page("world.weather", "Weather", "Set the weather now, or stop it from changing.",
                act("Clear", "weather:clear"), act("Rain", "weather:rain"), act("Thunder", "weather:thunder"),
                header("Settings"),
                toggle("Weather cycle", "rule:weathercycle:toggle", "valretixRule.weathercycle", "The weather changes on its own. Off: it stays as it is."));

        // Difficulty actions map to icons one by one in picture; the respawn toggle uses the
        // "rule:<name>:toggle" shape like the other rules.
        page("world.difficulty", "Difficulty", "Change the world difficulty. Instant respawn skips the death screen.",
                act("Peaceful", "difficulty:peaceful"), act("Easy", "difficulty:easy"),
                act("Normal", "difficulty:normal"), act("Hard", "difficulty:hard"),
                header("Settings"),
                toggle("Instant respawn", "rule:respawn:toggle", "valretixRule.respawn", "Skip the death screen and respawn straight away."));

        // This "Set my spawn here" row is equal, as a record, to the one on Utility. pageOf
        // therefore reports Utility for both, and rowByKey("row:spawnpoint") returns the Utility
        // row.
        page("world.dimension", "Dimension Switch", "Moves you to another dimension and looks for safe ground. Nether coordinates are scaled by 8.",
                act("Overworld", "travel:overworld"), act("Nether", "travel:nether"), act("The End", "travel:end"),
                header("Settings"),
                toggle("Keep inventory", "rule:keepinv:toggle", "valretixRule.keepinv", "Keep your items and experience when you die."),
                act("Set my spawn here", "spawnpoint"));

        // Prank actions differ only in the word after "prank:"; picture gives each an icon.
        page("world.trolling", "Trolling", "Harmless pranks around you.",
                act("Fake lightning", "prank:lightning", "Lightning that does nothing aside from showing up."),
                act("Fake explosion", "prank:explosion", "Just sound and smoke, also doesn't do anything."),
                act("Set mobs on fire", "prank:fire", "Mobs in a 10 block radius start burning for no reason. Players won't burn."));

        // The food pages are made only of give rows and headers, so each button shows the item it
        // gives.
        page("food.fruits", "Fruits", "Gives one. Shift-click gives a full stack.",
                give("Apple", "apple"), give("Golden apple", "golden_apple"),
                give("Enchanted golden apple", "enchanted_golden_apple"),
                give("Melon slice", "melon_slice"), give("Sweet berries", "sweet_berries"),
                give("Glow berries", "glow_berries"), give("Chorus fruit", "chorus_fruit"));

        // Same pattern as Fruits: label, then the item path appended to "minecraft:".
        page("food.vegetables", "Vegetables", "Gives one. Shift-click gives a full stack.",
                give("Carrot", "carrot"), give("Golden carrot", "golden_carrot"),
                give("Potato", "potato"), give("Baked potato", "baked_potato"),
                give("Poisonous potato", "poisonous_potato"), give("Beetroot", "beetroot"),
                give("Dried kelp", "dried_kelp"));

        // The label and the item path differ in places, for example "Steak" gives cooked_beef, so
        // the label is not derived from the id.
        page("food.meat", "Meat / Fish", "Gives one. Shift-click gives a full stack.",
                header("Meat"),
                give("Steak", "cooked_beef"), give("Raw beef", "beef"),
                give("Cooked porkchop", "cooked_porkchop"), give("Raw porkchop", "porkchop"),
                give("Cooked mutton", "cooked_mutton"), give("Raw mutton", "mutton"),
                give("Cooked chicken", "cooked_chicken"), give("Raw chicken", "chicken"),
                give("Cooked rabbit", "cooked_rabbit"), give("Raw rabbit", "rabbit"),
                give("Rotten flesh", "rotten_flesh"),
                header("Fish"),
                give("Cooked cod", "cooked_cod"), give("Raw cod", "cod"),
                give("Cooked salmon", "cooked_salmon"), give("Raw salmon", "salmon"),
                give("Tropical fish", "tropical_fish"), give("Pufferfish", "pufferfish"));

        // Sweets are plain give rows with no headers.
        page("food.sweets", "Sweets", "Gives one. Shift-click gives a full stack.",
                give("Cookie", "cookie"), give("Cake", "cake"),
                give("Pumpkin pie", "pumpkin_pie"), give("Honey bottle", "honey_bottle"));

        // Stew actions are "stew:<namespace>:<effect>:<number>". picture takes the third field,
        // effect, for the icon. For example, "stew:minecraft:poison:260" splits into four parts,
        // and "poison" selects lily_of_the_valley. The last field is passed on untouched.
        page("food.soup", "Soup / Stew", "Soups give one. Each suspicious stew gives its effect when eaten.",
                give("Mushroom stew", "mushroom_stew"), give("Beetroot soup", "beetroot_soup"), give("Rabbit stew", "rabbit_stew"),
                header("Suspicious stew"),
                act("Saturation", "stew:minecraft:saturation:100"),
                act("Night vision", "stew:minecraft:night_vision:100"),
                act("Fire resistance", "stew:minecraft:fire_resistance:100"),
                act("Blindness", "stew:minecraft:blindness:190"),
                act("Weakness", "stew:minecraft:weakness:190"),
                act("Regeneration", "stew:minecraft:regeneration:180"),
                act("Jump boost", "stew:minecraft:jump_boost:160"),
                act("Poison", "stew:minecraft:poison:260"),
                act("Wither", "stew:minecraft:wither:180"));

        // The "potion:minecraft:<id>" rows get their icon from four exact cases in picture; any
        // other "potion:" action falls back to the generic potion icon.
        page("food.milk", "Milk / Bread", "Gives one. Shift-click gives a full stack.",
                give("Milk bucket", "milk_bucket"), give("Bread", "bread"),
                header("Plain bottles"),
                act("Water bottle", "potion:minecraft:water"),
                act("Mundane potion", "potion:minecraft:mundane"),
                act("Thick potion", "potion:minecraft:thick"),
                act("Awkward potion", "potion:minecraft:awkward"));

        // Summon rows are gathered into a mutable list through mobs, so this page is added with
        // PAGES.put directly instead of page(...).
        List<Row> summon = new ArrayList<>();
        summon.add(header("Hostile"));
        // mobs appends one ACTION row per id, in the order given, after the header just added.
        mobs(summon, "zombie", "skeleton", "creeper", "spider", "cave_spider", "slime",
                "witch", "pillager", "vindicator", "evoker", "ravager", "vex", "husk",
                "stray", "drowned", "bogged", "zombie_villager", "silverfish", "endermite",
                "enderman", "shulker", "breeze", "phantom", "guardian", "elder_guardian", "warden");
        summon.add(header("Nether"));
        mobs(summon, "blaze", "ghast", "magma_cube", "wither_skeleton", "piglin",
                "piglin_brute", "zombified_piglin", "hoglin", "zoglin", "strider");
        summon.add(header("Bosses"));
        mobs(summon, "wither", "ender_dragon", "giant");
        summon.add(header("Animals"));
        mobs(summon, "pig", "cow", "sheep", "chicken", "rabbit", "mooshroom", "goat",
                "fox", "panda", "polar_bear", "bee", "frog", "turtle", "armadillo",
                "sniffer", "ocelot");
        summon.add(header("Pets and rides"));
        mobs(summon, "wolf", "cat", "parrot", "horse", "donkey", "mule", "llama",
                "camel", "skeleton_horse", "zombie_horse", "allay");
        summon.add(header("Water"));
        mobs(summon, "axolotl", "dolphin", "squid", "glow_squid", "cod", "salmon",
                "tropical_fish", "pufferfish", "tadpole");
        summon.add(header("Others"));
        mobs(summon, "villager", "wandering_trader", "iron_golem", "snow_golem", "bat");
        // The page is stored with the same id it carries, so page("entity.summon") finds it.
        PAGES.put("entity.summon", new Page("entity.summon", "Summon", "Summon any mob by searching for one in the search bar or scrolling down in the menu.", summon));

        // "Highlight mobs" uses the three-argument toggle, so it is the only toggle here with no
        // tip. The auto rows use "astro" flags, while the game-rule rows use "valretixRule."
        // flags.
        page("entity.control", "Mob Control", "Tame or clear mobs around you with one click, or enable it to be a constant effect with the auto options. Filter what gets tamed or killed by visiting the Targets menu.",
                act("Tame", "tame"),
                act("Kill", "clearmobs"),
                toggle("Highlight mobs", "toggle:highlight", "astroHighlight"),
                header("Constant/Auto Mode"),
                toggle("Auto tame", "toggle:autotame", "astroAutoTame", "Constant auto tame effect in your radius."),
                toggle("Auto kill", "toggle:autokill", "astroAutoKill", "Constant auto kill effect in your radius."),
                toggle("Also animals", "toggle:killanimals", "astroKillAnimals"),
                header("Gamerules"),
                toggle("Mob griefing", "rule:griefing:toggle", "valretixRule.griefing", "Mobs can break things, like creepers blowing up blocks."),
                toggle("Mob loot", "rule:mobloot:toggle", "valretixRule.mobloot", "Mobs drop items when killed."));

        // The three dupe actions differ only in their last word, and each has its own icon.
        page("items.dupe", "Duplication", "Hold the item you want to copy.",
                act("Copy held stack", "dupe:copy"), act("Random amount", "dupe:random"), act("Full stack", "dupe:max"));
    }

    /**
     * A static final String set to a literal is a compile-time constant, so give() in the static
     * block above sees its value even though it is declared later. If it were set by a
     * non-constant expression, it would still be null while the static block runs.
     */
    private static final String GIVE_TIP = "Gives one. Shift-click gives a full stack.";

    /** Special pages that are generated on open. */
    public static Page page(String id) {
        // These two ids are checked before the map and are never stored in PAGES, so pages(),
        // pageOf and rowByKey never see them. Any other unknown id returns null.
        if ("tools.timerpick".equals(id)) return timerPicker();
        if ("items.give".equals(id)) return giveAny();
        return PAGES.get(id);
    }

    /**
     * Holds the item page after its first build; later requests reuse it unchanged.
     */
    private static Page giveAll;

    /**
     * Builds one give row per entry of class_7923.field_41178, sorts them by label, then inserts a
     * header each time the first-character group changes.
     */
    private static Page giveAny() {
        if (giveAll != null) return giveAll;
        List<Row> items = new ArrayList<>();
        // Each entry is skipped if it is class_1802.field_8162. Otherwise its id key yields both
        // the action and the icon, and its label is the display string of a new class_1799 made
        // from it.
        for (class_1792 item : class_7923.field_41178) {
            if (item == class_1802.field_8162) continue;
            class_2960 key = class_7923.field_41178.method_10221(item);
            String name = new class_1799(item).method_7964().getString();
            // The action is "give:" followed by the key's two parts joined by ':'. For a key that
            // prints as "minecraft:stone", the action is "give:minecraft:stone" and the icon is
            // "minecraft:stone". stack is true, to match GIVE_TIP.
            items.add(new Row(Kind.ACTION, name, GIVE_TIP, "give:" + key.method_12836() + ":" + key.method_12832(),
                    null, true, key.toString()));
        }
        // Locale.ROOT keeps the lowercase folding independent of the user's default locale.
        // List.sort is stable, so rows with equal labels keep their registry order.
        items.sort(Comparator.comparing(row -> row.label().toLowerCase(Locale.ROOT)));
        List<Row> rows = new ArrayList<>();
        // Starting from the empty string guarantees that the first row always gets a header.
        String letter = "";
        for (Row row : items) {
            // The group is the first UTF-16 char, uppercased, so "acacia boat" falls under "A". An
            // empty label, or a first char that Character.isLetter rejects, such as a digit, goes
            // under "#".
            String first = row.label().isEmpty() ? "#" : row.label().substring(0, 1).toUpperCase(Locale.ROOT);
            if (!Character.isLetter(first.charAt(0))) first = "#";
            // A header is added only when the group differs from the previous row's group. Because
            // rows are sorted, each letter appears once, but "#" rows sitting at different points
            // in the order each start their own "#" header.
            if (!first.equals(letter)) {
                rows.add(header(first));
                letter = first;
            }
            rows.add(row);
        }
        // The page is cached here, so the item collection and labels are read only on the first
        // call.
        giveAll = new Page("items.give", "Give any item", "Every item in the game. Type to search, click for one, shift-click for a full stack.", rows);
        return giveAll;
    }

    /** Generated: pick what happens when the timer ends. */
    private static Page timerPicker() {
        // Built anew on every call, so it reflects the presets, waypoints and toggles as they are
        // at that moment. Every action starts with "pick:". "pick:act:" wraps an action string
        // used elsewhere in the catalog, for example "pick:act:time:1000" wraps "time:1000".
        List<Row> rows = new ArrayList<>();
        rows.add(header("Remind me"));
        // Unlike rows made by act, these rows set their icon directly instead of going through
        // picture.
        rows.add(new Row(Kind.ACTION, "Bell and pop-up", "A bell and a pop-up that says the time is up.", "pick:remind", null, false, "minecraft:bell"));
        rows.add(new Row(Kind.ACTION, "Big message only", "A big message in the middle of the screen, no sound.", "pick:client:message", null, false, "minecraft:oak_sign"));
        rows.add(new Row(Kind.ACTION, "Sound only", "A bell, nothing else.", "pick:client:sound", null, false, "minecraft:note_block"));
        rows.add(header("Actions"));
        // These rows have no tip, only a label and an icon.
        rows.add(new Row(Kind.ACTION, "Make it day", null, "pick:act:time:1000", null, false, "minecraft:sunflower"));
        rows.add(new Row(Kind.ACTION, "Make it night", null, "pick:act:time:13000", null, false, "minecraft:lantern"));
        rows.add(new Row(Kind.ACTION, "Clear the weather", null, "pick:act:weather:clear", null, false, "minecraft:feather"));
        rows.add(new Row(Kind.ACTION, "Full health", null, "pick:act:stat:health", null, false, "minecraft:golden_apple"));
        rows.add(new Row(Kind.ACTION, "Full food", null, "pick:act:stat:feed", null, false, "minecraft:cooked_beef"));
        rows.add(new Row(Kind.ACTION, "Go to the surface", null, "pick:act:surface", null, false, "minecraft:ladder"));
        rows.add(new Row(Kind.ACTION, "Teleport to my bed or spawn", null, "pick:act:home", null, false, "minecraft:lodestone"));
        // "pick:cheat:panic" uses the same "pick:cheat:" prefix as the per-toggle rows below, with
        // "panic" in place of a registry id.
        rows.add(new Row(Kind.ACTION, "Turn off all cheats", null, "pick:cheat:panic", null, false, "minecraft:barrier"));
        // The list is read once, so the indexes written into the actions match this list. With
        // three presets, rows are added for indexes 1 and 2; with one preset, nothing is added.
        List<ValretixPresets.Preset> presets = ValretixPresets.all();
        if (presets.size() > 1) {
            rows.add(header("Apply a preset"));
            // Starts at 1, so the first preset is never offered. The header is only added when at
            // least one preset follows it. The action carries the list index, as in
            // "pick:preset:2", so it names a preset by its position in ValretixPresets.all().
            for (int i = 1; i < presets.size(); i++) {
                rows.add(new Row(Kind.ACTION, presets.get(i).name, "Applies this preset.", "pick:preset:" + i, null, false, "minecraft:writable_book"));
            }
        }
        // Each waypoint is a String array read at positions 0 to 4: name, three parts joined into
        // the action, and icon. For {"Base","10","64","-20","minecraft:red_bed"}, the action is
        // "pick:act:tpxyz:10:64:-20". An array shorter than five elements would throw
        // ArrayIndexOutOfBoundsException.
        List<String[]> points = AstroWaypoints.list();
        if (!points.isEmpty()) {
            rows.add(header("Teleport to a waypoint"));
            for (String[] point : points) {
                rows.add(new Row(Kind.ACTION, point[0], "Teleports you to this waypoint (this dimension).",
                        "pick:act:tpxyz:" + point[1] + ":" + point[2] + ":" + point[3], null, false, point[4]));
            }
        }
        // This header is added even when the registry has no toggles, unlike the preset and
        // waypoint headers.
        rows.add(header("Switch a cheat"));
        // One row per registered toggle. Its label and tip come from the entry, and its action is
        // "pick:cheat:" plus the entry id.
        for (AstroMenuRegistry.Entry entry : AstroMenuRegistry.allToggles()) {
            rows.add(new Row(Kind.ACTION, entry.name, entry.tooltip, "pick:cheat:" + entry.id, null, false, AstroMenuRegistry.itemOf(entry)));
        }
        return new Page("tools.timerpick", "When the timer ends",
                "Pick what happens when the timer reaches zero. For cheats, the Timer page sets whether it switches, turns on or turns off.", rows);
    }

    /**
     * Returns the map's live values view in insertion order. It contains only stored pages, never
     * the two generated ones.
     */
    public static Collection<Page> pages() {
        return PAGES.values();
    }

    /** Which page a row belongs to. */
    public static Page pageOf(Row row) {
        // contains() uses record equality, so a row equal to one on an earlier page matches that
        // earlier page first. Rows from the generated pages match nothing, and the result is null.
        for (Page page : PAGES.values()) {
            if (page.rows().contains(row)) return page;
        }
        return null;
    }

    /**
     * Linear scan over every row of every stored page. Headers are skipped, and the first row
     * whose key matches wins, in page insertion order. Returns null when none matches.
     */
    public static Row rowByKey(String key) {
        for (Page page : PAGES.values()) {
            for (Row row : page.rows()) {
                if (row.kind() != Kind.HEADER && row.key().equals(key)) {
                    return row;
                }
            }
        }
        return null;
    }

    // ---- builders ----

    private static void page(String id, String title, String help, Row... rows) {
        // List.of copies the varargs into an unmodifiable list and throws NullPointerException if
        // any row is null.
        PAGES.put(id, new Page(id, title, help, List.of(rows)));
    }

    /**
     * Fills one armour-and-tools page from a material word, then stores it under an id derived
     * from that word.
     */
    private static void gear(String material, String title) {
        List<Row> rows = new ArrayList<>();
        // Tool names use "stone" in place of "chainmail", and armour names use "leather" in place
        // of "wooden". So gear("wooden", ...) gives leather_helmet and wooden_sword, while
        // gear("chainmail", ...) gives chainmail_helmet and stone_sword.
        String tools = "chainmail".equals(material) ? "stone" : material;
        String armour = "wooden".equals(material) ? "leather" : material;
        rows.add(header("Armour"));
        for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
            // cap only uppercases the first letter, so "chestplate" becomes the label "Chestplate"
            // and the item is, for example, "iron_chestplate".
            rows.add(give(cap(piece), armour + "_" + piece));
        }
        rows.add(header("Tools"));
        for (String tool : new String[] {"sword", "pickaxe", "axe", "shovel", "hoe"}) {
            rows.add(give(cap(tool), tools + "_" + tool));
        }
        // "golden" maps to "combat.gold" and "wooden" to "combat.wood"; every other material is
        // used as is, for example "combat.netherite".
        String id = "combat." + ("golden".equals(material) ? "gold" : "wooden".equals(material) ? "wood" : material);
        // Every gear page uses GIVE_TIP as its help text.
        PAGES.put(id, new Page(id, title, GIVE_TIP, rows));
    }

    /**
     * Appends one summon row per id to the given list, in argument order.
     */
    private static void mobs(List<Row> rows, String... ids) {
        for (String id : ids) {
            // "cave_spider" becomes the label "Cave spider", the action
            // "summon:minecraft:cave_spider" and the icon "minecraft:cave_spider_spawn_egg". The
            // icon id is built by concatenation and not checked here.
            rows.add(new Row(Kind.ACTION, cap(id.replace('_', ' ')), null, "summon:minecraft:" + id, null, false, "minecraft:" + id + "_spawn_egg"));
        }
    }

    /**
     * An action row without a tip; its icon comes from picture, which may return null.
     */
    private static Row act(String label, String action) {
        return new Row(Kind.ACTION, label, null, action, null, false, picture(action));
    }

    /**
     * Same as the two-argument act, but with a tip.
     */
    private static Row act(String label, String action, String tip) {
        return new Row(Kind.ACTION, label, tip, action, null, false, picture(action));
    }

    /**
     * The item path builds both the action and the icon, and stack is true, to match GIVE_TIP.
     */
    private static Row give(String label, String item) {
        return new Row(Kind.ACTION, label, GIVE_TIP, "give:minecraft:" + item, null, true, "minecraft:" + item);
    }

    /**
     * A toggle row without a tip. flag names the state the caller checks to show the toggle as on
     * or off.
     */
    private static Row toggle(String label, String action, String flag) {
        return new Row(Kind.TOGGLE, label, null, action, flag, false, picture(action));
    }

    /**
     * Same as the three-argument toggle, with a tip added.
     */
    private static Row toggle(String label, String action, String flag, String tip) {
        return new Row(Kind.TOGGLE, label, tip, action, flag, false, picture(action));
    }

    /**
     * Headers carry only a label, which leaves key() as "row:null" and picture unused.
     */
    private static Row header(String text) {
        return new Row(Kind.HEADER, text, null, null, null, false, null);
    }

    /** The item shown on a button for this action, or null when it has none. */
    private static String picture(String action) {
        // Stew actions always get an icon: unknown effects fall back to suspicious_stew.
        if (action.startsWith("stew:")) {
            // The action is split twice. Fewer than three parts, as in "stew:x", gives an empty
            // effect and so the default icon.
            String effect = action.split(":").length > 2 ? action.split(":")[2] : "";
            return "minecraft:" + switch (effect) {
                case "saturation" -> "dandelion";
                case "night_vision" -> "poppy";
                case "fire_resistance" -> "allium";
                case "blindness" -> "azure_bluet";
                case "weakness" -> "white_tulip";
                case "regeneration" -> "oxeye_daisy";
                case "jump_boost" -> "cornflower";
                case "poison" -> "lily_of_the_valley";
                case "wither" -> "wither_rose";
                default -> "suspicious_stew";
            };
        }
        // Only exact action strings match. The default returns the generic potion icon for other
        // "potion:" actions and null for everything else, such as "unlock:adv:..." or
        // "lock:tab:...".
        String item = switch (action) {
            case "gamemode:survival" -> "crafting_table";
            case "gamemode:creative" -> "diamond_block";
            case "gamemode:adventure" -> "filled_map";
            case "gamemode:spectator" -> "ender_eye";
            case "gamemode:passive" -> "shield";
            case "toggle:titan" -> "anvil";
            case "toggle:blind" -> "ink_sac";
            case "toggle:ghost" -> "ghast_tear";
            case "toggle:tiny" -> "rabbit_hide";
            case "gamemode:reset" -> "barrier";
            case "stat:health" -> "golden_apple";
            case "stat:cure" -> "milk_bucket";
            case "stat:feed" -> "cooked_beef";
            case "stat:air" -> "turtle_helmet";
            case "stat:jump" -> "rabbit_foot";
            case "stat:speed" -> "sugar";
            case "stat:strength" -> "blaze_powder";
            case "stat:night" -> "golden_carrot";
            case "stat:invis" -> "fermented_spider_eye";
            case "stat:starve" -> "rotten_flesh";
            case "unlock:recipes" -> "knowledge_book";
            case "unlock:advancements" -> "experience_bottle";
            case "spawnpoint" -> "red_bed";
            case "surface" -> "ladder";
            case "backdeath" -> "recovery_compass";
            case "home" -> "lodestone";
            case "client:copycoords" -> "writable_book";
            case "cleardrops" -> "hopper";
            case "locate:village" -> "emerald";
            case "unlock:recipes:building" -> "bricks";
            case "unlock:recipes:redstone" -> "repeater";
            case "unlock:recipes:equipment" -> "smithing_table";
            case "unlock:recipes:food" -> "smoker";
            case "unlock:recipes:smelting" -> "furnace";
            case "unlock:recipes:smithing" -> "netherite_upgrade_smithing_template";
            case "unlock:recipes:misc" -> "chest_minecart";
            case "unlock:tab:story" -> "grass_block";
            case "unlock:tab:nether" -> "nether_bricks";
            case "unlock:tab:end" -> "dragon_egg";
            case "unlock:tab:adventure" -> "map";
            case "unlock:tab:husbandry" -> "honeycomb";
            case "lock:recipes" -> "barrier";
            case "lock:advancements" -> "structure_void";
            case "worldspawn" -> "compass";
            case "suicide" -> "skeleton_skull";
            case "kit:beginner" -> "leather_chestplate";
            case "kit:mining" -> "iron_pickaxe";
            case "kit:farming" -> "diamond_hoe";
            case "kit:fighter" -> "diamond_sword";
            case "kit:end" -> "end_crystal";
            case "kit:hacker" -> "command_block";
            case "time:23000" -> "orange_tulip";
            case "time:1000" -> "sunflower";
            case "time:6000" -> "glowstone";
            case "time:12000" -> "campfire";
            case "time:13000" -> "lantern";
            case "time:18000" -> "soul_lantern";
            case "rule:daylight:toggle" -> "daylight_detector";
            case "rule:insomnia:toggle" -> "phantom_membrane";
            case "rule:sleep:toggle" -> "white_bed";
            case "rule:tickspeed:0" -> "dead_bush";
            case "rule:tickspeed:3" -> "wheat_seeds";
            case "rule:tickspeed:500" -> "bone_meal";
            case "rule:tickspeed:1000" -> "wheat";
            case "rule:tickspeed:2000" -> "hay_block";
            case "rule:tickspeed:5000" -> "firework_rocket";
            case "weather:clear" -> "feather";
            case "weather:rain" -> "water_bucket";
            case "weather:thunder" -> "trident";
            case "rule:weathercycle:toggle" -> "spyglass";
            case "difficulty:peaceful" -> "pink_tulip";
            case "difficulty:easy" -> "stone_sword";
            case "difficulty:normal" -> "iron_sword";
            case "difficulty:hard" -> "netherite_sword";
            case "rule:respawn:toggle" -> "respawn_anchor";
            case "travel:overworld" -> "grass_block";
            case "travel:nether" -> "netherrack";
            case "travel:end" -> "end_stone";
            case "rule:keepinv:toggle" -> "ender_chest";
            case "prank:lightning" -> "lightning_rod";
            case "prank:explosion" -> "tnt";
            case "prank:fire" -> "flint_and_steel";
            case "potion:minecraft:water" -> "glass_bottle";
            case "potion:minecraft:mundane" -> "redstone";
            case "potion:minecraft:thick" -> "glowstone_dust";
            case "potion:minecraft:awkward" -> "nether_wart";
            case "dupe:copy" -> "paper";
            case "dupe:random" -> "dropper";
            case "dupe:max" -> "shulker_box";
            case "tame" -> "bone";
            case "clearmobs" -> "golden_sword";
            case "toggle:autotame" -> "lead";
            case "toggle:autokill" -> "wither_skeleton_skull";
            case "toggle:killanimals" -> "leather";
            case "toggle:highlight" -> "spectral_arrow";
            case "rule:griefing:toggle" -> "creeper_head";
            case "rule:mobloot:toggle" -> "gunpowder";
            default -> action.startsWith("potion:") ? "potion" : null;
        };
        // A null switch result stays null; otherwise it becomes a namespaced id, for example
        // "ladder" becomes "minecraft:ladder".
        return item == null ? null : "minecraft:" + item;
    }

    private static String cap(String text) {
        // Only the first char is uppercased and the rest is unchanged; an empty string is returned
        // as is instead of failing on charAt(0).
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
