/*
 * Builds, when the class loads, a fixed, ordered set of menu categories, each holding entries that
 * pair a display name with a Runnable and, for toggles, a live BooleanSupplier. The actions open
 * client screens, send ValretixWorkMessage "act" or work requests, or send an AstroCheatKeyMessage
 * to the server and then run its press action locally. Most state readers read a boolean from the
 * local player's ValretixData attachment. Lookups (byId, search, allToggles, hudEntries,
 * categoryOf) walk CATEGORIES in insertion order. rowEntry wraps ValretixCatalog rows lazily into
 * cached entries and records each row's item and category for itemOf and categoryOf.
 */
package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.valretix.client.cheat.AstroClicker;
import net.valretix.client.ui.ValretixUi;
import net.valretix.client.xray.AstroXRay;
import net.valretix.network.AstroCheatKeyMessage;
import net.valretix.network.ValretixWorkMessage;
import net.valretix.platform.ValretixData;
import net.valretix.platform.ValretixNet;
import net.valretix.platform.Services;
import net.valretix.procedures.AstroHacks;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * The menu's categories and every entry in them.
 *
 * <p>Each entry is a <em>toggle</em> (shows On/Off) or a <em>button</em> (run once). Actions either open a
 * client screen, send a {@link ValretixWorkMessage}, or send an {@link AstroCheatKeyMessage} with the player's
 * block position.</p>
 */
public final class AstroMenuRegistry {

    /**
     * TOGGLE entries carry a state supplier and report on(). BUTTON entries made by button() have
     * a null state, so on() is false for them.
     */
    public enum Kind { TOGGLE, BUTTON }

    /**
     * An immutable menu row. Instances come only from the private constructor, through button(),
     * toggle() or rowEntry(), so every entry in CATEGORIES or ROW_ENTRIES has been shaped by one
     * of those factories.
     */
    public static final class Entry {
        /**
         * Lookup key for byId, categoryOf and itemOf. Registry entries use short ids such as
         * "fly"; catalog entries use the catalog row key.
         */
        public final String id;
        /**
         * Display label, matched by search() and lower-cased as the LABEL_STATES key. Catalog
         * entries append "  ·  " and the page title.
         */
        public final String name;
        /**
         * Decides whether lookups such as allToggles and hudEntries treat the entry as a toggle.
         */
        public final Kind kind;
        /** Run when the entry is used. */
        public final Runnable action;
        /** For toggles, whether it is currently on; null for a button. */
        public final BooleanSupplier state;
        /** The key label ("F6", "F7", ...) or null. */
        public final String keyHint;
        /** The GLFW key code for {@link #keyHint} where one is set, or -1. */
        public final int glfwKey;
        /** Whether this toggle appears on the on-screen HUD while it is on. */
        public final boolean hud;
        /** A short description shown as the row's tooltip, or null. */
        public final String tooltip;

        /**
         * Private so that field combinations stay consistent with the factories. For example,
         * button() always passes a null state, a null key hint, -1 and hud false.
         */
        private Entry(String id, String name, Kind kind, Runnable action, BooleanSupplier state, String keyHint,
                      int glfwKey, boolean hud, String tooltip) {
            // All fields are final, so an entry cannot change after construction. A toggle's
            // on/off comes only from calling its state supplier.
            this.id = id; this.name = name; this.kind = kind; this.action = action; this.state = state;
            this.keyHint = keyHint; this.glfwKey = glfwKey; this.hud = hud; this.tooltip = tooltip;
        }

        /** True when this toggle is currently on. */
        public boolean on() {
            // A null state, as for buttons, short-circuits to false without calling anything. Any
            // exception from the supplier also reads as off, so one failing reader cannot break a
            // HUD rebuild or a menu draw that calls on().
            try { return state != null && state.getAsBoolean(); } catch (Throwable ignored) { return false; }
        }
    }

    /**
     * A named group of entries. Sectioned categories keep both the titled sections and a flat
     * entries list built from them in the same order.
     */
    public static final class Category {
        /**
         * Matched by categoryOf when it indexes registry entries, and used as the openPage-style
         * identifier for the category.
         */
        public final String id;
        public final String name;
        /**
         * Immutable copy. Every registry walk in this class (byId, search, hudEntries, allToggles,
         * LABEL_STATES) iterates this flat list, not the sections.
         */
        public final List<Entry> entries;
        /** Whether this category is marked hidden. */
        public final boolean hidden;
        /** The heading-grouped {@link #entries}. Empty for a category built from a plain list. */
        public final List<Section> sections;

        /**
         * Used for Home, Tools and the hidden categories, so sections stays empty for them and
         * only entries lists their rows.
         */
        private Category(String id, String name, boolean hidden, List<Entry> entries) {
            this(id, name, hidden, entries, List.of());
        }

        /**
         * Both lists are copied with List.copyOf, which makes them unmodifiable and throws
         * NullPointerException if either list or any element is null.
         */
        private Category(String id, String name, boolean hidden, List<Entry> entries, List<Section> sections) {
            this.id = id; this.name = name; this.hidden = hidden;
            this.entries = List.copyOf(entries);
            this.sections = List.copyOf(sections);
        }
    }

    /** A titled run of entries inside a category. */
    public record Section(String title, List<Entry> entries) {}

    /**
     * Callback for press(), receiving the local player, the cheat action number and the player's
     * block coordinates.
     */
    private interface Press { void run(class_1657 player, int id, int x, int y, int z); }

    /**
     * Filled only in the static initialiser, in this order: Home, Player, Combat, World, Visuals,
     * Items, Tools, Settings, then the hidden Waypoints, Keys, Custom and X-Ray. That order is the
     * "category order" the lookups return results in.
     */
    private static final List<Category> CATEGORIES = new ArrayList<>();

    /** The toggles currently shown on the HUD, in category order. Rebuilt at most once every 50 ms. */
    private static final List<Entry> HUD_ACTIVE = new ArrayList<>();
    /** Normalised toggle label to its live state. */
    private static final Map<String, BooleanSupplier> LABEL_STATES = new LinkedHashMap<>();
    /** Catalog rows wrapped as entries, built once per row key. */
    private static final Map<String, Entry> ROW_ENTRIES = new HashMap<>();
    /**
     * Catalog row key to its item string, filled by rowEntry only for rows whose item() is
     * non-null. itemOf reads it and returns null for every registry entry.
     */
    private static final Map<String, String> ROW_ITEMS = new HashMap<>();
    /**
     * Entry id to category id. rowEntry puts catalog rows here as they are built; categoryOf adds
     * the registry's own entries on its first call.
     */
    private static final Map<String, String> CATEGORY_OF = new HashMap<>();
    /** Whether the registry's own entries are in CATEGORY_OF yet; catalog rows may already be. */
    private static boolean registryIndexed;
    /**
     * The last 50 ms slot in which HUD_ACTIVE was rebuilt. Long.MIN_VALUE can never equal a slot
     * computed from currentTimeMillis, so the first hudEntries call always builds.
     */
    private static long hudBuiltAt = Long.MIN_VALUE;

    static {
        // Shared by the Visuals section and the hidden X-Ray category.
        Entry xrayToggle = toggle("xray", "X-Ray", AstroMenuRegistry::toggleXRay, AstroXRay::isEnabled, "F9", true,
                "Hides blocks and shows ores around you. Type any block name to highlight that block instead.");

        // ── Home ──
        CATEGORIES.add(category("home", "Home", List.of()));

        // ── Player ──
        CATEGORIES.add(category("player", "Player",
                section("Movement",
                        toggle("fly", "Fly", act("toggle:fly"), AstroMenuRegistry::flying, "F6", true, "Enables you to fly in any gamemode."),
                        toggle("speed", "Ultra Speed", act("toggle:speed"), () -> flag("astroSpeed"), "F7", true, "Change your default speed."),
                        toggle("swim", "Ultra Swim", act("toggle:swim"), AstroMenuRegistry::swimming, null, true, "Change the default swim speed in water and lava in any direction."),
                        toggle("jump", "Ultra Jump", act("toggle:jump"), () -> flag("astroJump"), null, true, "Change the default jump height to be much higher."),
                        toggle("step", "Step Up", act("toggle:step"), () -> flag("astroStep"), null, true, "Improved auto-jump that steps up a block for you when you walk toward it."),
                        toggle("jesus", "Jesus", cheat(4), () -> flag("astroJesus"), null, true, "Gives you the ability to walk on any liquid."),
                        toggle("sprint", "Auto-Sprint", cheat(5), () -> flag("astroSprint"), null, true, "Automatically sprints for you when you walk."),
                        toggle("safewalk", "Safe Walk", cheat(6), () -> flag("astroSafeWalk"), null, true, "Stops you at the edge of any block so you don't fall."),
                        toggle("spider", "Spider", cheat(8), () -> flag("astroSpider"), null, true, "Climb any wall like a ladder."),
                        toggle("noslow", "No slowdown", act("toggle:noslow"), () -> flag("astroNoSlow"), null, true, "Cobwebs, powder snow, berry bushes, soul sand and honey stop slowing you down."),
                        toggle("autowalk", "Auto-walk", act("toggle:autowalk"), () -> flag("astroAutoWalk"), null, true, "Walks forward for you until you turn it off."),
                        toggle("elytraboost", "Elytra boost", act("toggle:elytraboost"), () -> flag("astroElytraBoost"), null, true, "Hold jump while gliding to speed up where you look."),
                        toggle("gravity", "No Gravity", act("toggle:gravity"), () -> flag("HasGravityEnabled"), null, true, "Float without being pulled down.")),
                section("Staying alive",
                        toggle("fall", "Zero Fall Damage", act("toggle:fall"), () -> flag("astroFall"), null, true, "No fall damage when jumping from high places."),
                        toggle("drown", "No drown", act("toggle:drown"), () -> flag("IsNoDrownEnabled"), null, true, "Keeps your bubbles at maximum, allowing you to breathe underwater."),
                        toggle("antivoid", "Anti-Void", cheat(7), () -> flag("astroAntiVoid"), null, true, "Teleports you back to surface when falling into the void in the end."),
                        toggle("heal", "Auto-Heal", act("toggle:autoheal"), () -> flag("isAutoHealingEnabled"), null, true, "Heals you every time you are close to death."),
                        toggle("feed", "Auto-Feed", act("toggle:autofeed"), () -> flag("isAutoFeedEnabled"), null, true, "Refills your hunger bar when you are close to starving."),
                        toggle("armor", "Armor up", act("toggle:armor"), () -> flag("HasArmorUpEnabled"), null, true, "Simulates the effect of a maxed out armor without having any armor on."),
                        toggle("luck", "Infinite Luck", act("toggle:luck"), () -> flag("astroLuck"), null, true, "High level luck allows you to get good items on luck based things (like fishing).")),
                section("Character",
                        button("gamemode", "Gamemode", list("player.gamemode"), "Change your gamemode without LAN/cheats on."),
                        button("xp", "XP Lab", ValretixXpScreen::open, "Edit your current experience points up to Minecraft's limit."),
                        button("stats", "Stats", list("player.stats"), "Easy way to change your base stats. Health, hunger, and so on."),
                        button("unlocking", "Unlocking", list("player.unlocking"), "Unlocks every recipe and locked content. Warning: lots of pop-ups and loud sounds all at once."),
                        button("utility", "Utility", list("player.utility"), "Basic tools for survival like setting your spawnpoint or worst case scenario, suicide."),
                        button("panic", "Turn off all", AstroMenuRegistry::panic,
                                "Master off switch for all active cheats. Recommended to bind a key to it."))));

        // ── Combat ──
        CATEGORIES.add(category("combat", "Combat",
                section("Fighting",
                        toggle("kill", "Insta Kill", act("toggle:kill"), () -> flag("astroKill"), null, true, "One shot kill everything."),
                        toggle("range", "Infinite Range", act("toggle:range"), () -> flag("astroRange"), null, true, "Increases your reach so you can hit and use items from afar."),
                        toggle("knockback", "Zero Knockback", act("toggle:knockback"), () -> flag("astroKnockback"), null, true, "On hit or any attack you won't get pushed or knocked back."),
                        toggle("crits", "Always critical", act("toggle:crits"), () -> flag("astroCrits"), null, true, "Every hit is a critical hit: 1.5 times the damage, with the sparks."),
                        toggle("nocooldown", "No attack cooldown", act("toggle:nocooldown"), () -> flag("astroNoCooldown"), null, true, "Every swing hits at full strength, no waiting between hits."),
                        toggle("arrows", "Infinite arrows", act("toggle:arrows"), () -> flag("astroArrows"), null, true, "While you hold a bow or crossbow, your arrows never run out."),
                        toggle("auralight", "Light kill aura", act("toggle:auralight"), () -> flag("astroAuraLight"), null, true, "Hits the nearest hostile mob within 4.5 blocks at a normal pace. No settings."),
                        toggle("aura", "Kill aura", act("toggle:aura"), () -> flag("astroAura"), null, true, "Hits what you pick in Targets > Kill aura, as fast and as far as you set there."),
                        toggle("totem", "Auto-Totem", cheat(10), () -> flag("astroTotem"), null, true, "If you have a totem, it will move it into your off-hand."),
                        toggle("autoarmor", "Auto-Armor", cheat(11), () -> flag("astroArmor"), null, true, "Equip the strongest armor you carry.")),
                section("Auto-clicker",
                        toggle("click", "Auto-Clicker", cheat(16), () -> flag("astroClick"), null, true,
                                "Clicks automatically at the speed you chose in the menu, max 20 CPS."),
                        button("cps-", "CPS -", AstroClicker::slower, "Lower auto-clicker speed by 1."),
                        button("cps+", "CPS +", AstroClicker::faster, "Raise auto-clicker speed by 1.")),
                section("Kits and armor",
                        button("kits", "Kits", list("combat.kits"), "Open ready-made combat kits."),
                        button("tools", "Tools", list("combat.tools"), "Get important tools for adventure and survival."),
                        button("netherite", "Netherite", list("combat.netherite"), "Open the netherite armor set."),
                        button("diamond", "Diamond", list("combat.diamond"), "Open the diamond armor set."),
                        button("iron", "Iron", list("combat.iron"), "Open the iron armor set."),
                        button("chainmail", "Chainmail", list("combat.chainmail"), "Open the chainmail armor set."),
                        button("gold", "Gold", list("combat.gold"), "Open the gold armor set."),
                        button("wood", "Wood", list("combat.wood"), "Open the wooden armor set."))));

        // ── World ──
        CATEGORIES.add(category("world", "World",
                section("Mining",
                        toggle("break", "Insta Break", act("toggle:break"), () -> flag("astroBreak"), null, true, "Break blocks immediately."),
                        toggle("tool", "Auto-Tool", cheat(17), () -> flag("astroTool"), null, true, "Swap to the best tool for the block."),
                        toggle("mine", "Auto-Mine", cheat(19), () -> flag("astroMine"), null, true, "Keep breaking the block you look at."),
                        toggle("nuker", "Nuker", cheat(18), () -> flag("astroNuker"), null, true, "Break blocks in a small area around you."),
                        toggle("vein", "Vein miner", act("toggle:vein"), () -> flag("astroVein"), null, true, "Mine one ore and the whole vein comes with it, using your tool."),
                        toggle("tree", "Tree feller", act("toggle:tree"), () -> flag("astroTree"), null, true, "Chop one log and the whole tree comes down, using your axe."),
                        toggle("smelt", "Auto-smelt", act("toggle:smelt"), () -> flag("astroSmelt"), null, true, "What you mine drops already smelted: ores become ingots, sand becomes glass.")),
                section("Farming",
                        toggle("replant", "Auto-replant", act("toggle:replant"), () -> flag("astroReplant"), null, true, "Harvesting a grown crop plants it again, using one of its seeds."),
                        toggle("grow", "Instant crop growth", act("toggle:grow"), () -> flag("astroGrow"), null, true, "Crops, nether wart, berry bushes and saplings around you grow at once.")),
                section("World",
                        button("time", "Time", list("world.time"), "Time related cheats."),
                        button("weather", "Weather", list("world.weather"), "Weather related cheats."),
                        button("difficulty", "Difficulty", list("world.difficulty"), "Open the difficulty controls."),
                        button("dimension", "Dimension Switch", list("world.dimension"), "Opens a menu that gives you the ability to switch to different dimensions without a portal.")),
                section("Mobs",
                        button("summon", "Summon", list("entity.summon"), "Summon all current mobs in the game."),
                        button("control", "Mob Control", list("entity.control"), "Tame, kill and highlight mobs, the auto modes, and the mob game rules."),
                        button("killwither", "Kill Wither", () -> work("killboss", 0), "Remove all existing withers."),
                        button("killdragon", "Kill Dragon", () -> work("killboss", 1), "Remove all existing ender dragons.")),
                section("Navigation and Fun",
                        button("waypointspage", "Waypoints", () -> AstroHubScreen.open("waypoints"), "Save locations to mark them in the world and find them easier."),
                        button("trolling", "Trolling", list("world.trolling"), "Menu for prank effects."))));

        // ── Visuals ──
        CATEGORIES.add(category("visuals", "Visuals",
                section("Omniscience",
                        xrayToggle,
                        button("xraypage", "X-Ray filter", () -> AstroHubScreen.open("xray"), "Filter which blocks X-Ray shows."),
                        toggle("esp", "Entity ESP", cheat(12), () -> flag("astroEsp"), null, true, "Outline mobs and players through walls."),
                        toggle("iesp", "Item ESP", cheat(13), () -> flag("astroEspItem"), null, true, "Outline dropped items through walls."),
                        toggle("tracers", "Tracers", cheat(14), () -> flag("astroTracer"), null, true, "Draw a line from you to each entity."),
                        toggle("chestesp", "Chest ESP", act("toggle:chestesp"), () -> flag("astroChestEsp"), null, true, "Outlines chests, barrels, shulker boxes and ender chests through walls."),
                        toggle("spawners", "Spawner finder", act("toggle:spawners"), () -> flag("astroSpawners"), null, true, "Outlines mob spawners and trial spawners through walls."),
                        toggle("trajectories", "Trajectories", act("toggle:trajectories"), () -> flag("astroTrajectories"), null, true, "Shows where your arrow, trident, pearl or potion will land while you aim. Enemy paths and colours are in Targets."),
                        toggle("highlight", "Highlight Mobs", AstroMenuRegistry::toggleHighlight, () -> flag("astroHighlight"), null, true, "Lighter ESP by using vanilla glow effect."),
                        button("filters", "Targets", () -> openPage("filters"), "Choose what ESP, Item ESP, Tracers, Auto Kill show specifically.")),
                section("View",
                        toggle("night", "Night Vision", act("toggle:night"), AstroMenuRegistry::nightVision, "F8", true,
                                "See in the dark. Default key is F8."),
                        toggle("zoom", "Zoom", cheat(9), () -> flag("astroZoom"), "C", true, "Hold C to zoom the view."),
                        button("zoom-", "Zoom in", () -> zoomBy(-4f), "Zoom in."),
                        button("zoom+", "Zoom out", () -> zoomBy(4f), "Zoom out."),
                        toggle("nofog", "No fog", act("toggle:nofog"), () -> flag("astroNoFog"), null, true, "Removes the fog, so you see all the way to the edge of your render distance."),
                        toggle("freecam", "Freecam", cheat(15), () -> flag("astroFreecam"), null, true, "Move the camera without actually moving your body")),
                        section("HUD",
                button("overlays", "Overlays", () -> ValretixStudioScreen.open("overlays"), "Floor light colours and mob health bars."),
                button("infohud", "Info HUD", () -> ValretixStudioScreen.open("hud"), "FPS, direction, coordinates, biome, light, clock, and days."),
                button("hudedit", "Edit HUD", ValretixHudEdit::toggle, "Drag the panels and right click them to reset them."))));

        // ── Items ──
        CATEGORIES.add(category("items", "Items",
                section("Held item",
                        button("rename", "Item Rename", () -> openPage("rename"), "One page to change the color and name of your items."),
                        button("enchant", "Item Enchanting", () -> openPage("enchant"), "A page to enchant your items with custom level."),
                        button("repair", "Item Repair", () -> openPage("repair"), "Repair a held item, or mark it unbreakable."),
                        button("dupe", "Item Duplication", list("items.dupe"), "Open item duplication.")),
                section("Food and potions",
                        button("potions", "Potions", () -> openPage("potion"), "One page for getting potions with custom time and effect."),
                        button("fruits", "Fruits", list("food.fruits"), "Get any fruit in the game."),
                        button("vegetables", "Vegetables", list("food.vegetables"), "Get any vegetable in the game."),
                        button("meat", "Meat / Fish", list("food.meat"), "Get any meat and fish type that is in the game."),
                        button("sweets", "Sweets", list("food.sweets"), "Get any sweet that is in the game (yummy sweets)."),
                        button("soup", "Soup / Stew", list("food.soup"), "Get any soup and stew that is in the game."),
                        button("milk", "Milk / Bread", list("food.milk"), "A whole menu for milk and bread because milk and bread is yummy.")),
                section("Inventory",
                        button("trash", "Bin", () -> openPage("trash"), "Put items here for later. Take them out any time, or empty it and use it as a bin."),
                        button("giveany", "Give any item", list("items.give"), "Every item in the game, searchable. Click for one, shift-click for a stack."),
                        toggle("magnet", "Item magnet", act("toggle:magnet"), () -> flag("astroMagnet"), null, true, "Pulls dropped items within 10 blocks straight to you."),
                        toggle("keepxp", "Keep XP on death", act("toggle:keepxp"), () -> flag("astroKeepXp"), null, true, "You keep your experience when you die."),
                        button("clear", "Clear Inventory", act("clearinv"), "Delete every item you are carrying. Undo Clear brings everything back."),
                        button("undo", "Undo Clear", act("undoclear"), "Restores items from the last clear inventory."))));

        // ── Tools ──
        CATEGORIES.add(category("tools", "Tools", List.of(
                button("presets", "Presets", () -> ValretixToolsScreen.open("presets"), "Save a set of cheats to apply it instantly. I recommend setting a keybind for each preset."),
                button("auto", "Auto-enable", () -> ValretixToolsScreen.open("auto"), "Set rules that turn on cheats when they sense danger. Like No-Drown when underwater."),
                button("watch", "Stopwatch", () -> ValretixToolsScreen.open("watch"), "A built in stopwatch for speedrunning."),
                button("timer", "Timer", () -> ValretixToolsScreen.open("timer"), "A built in timer, set cheats to automatically turn on when it ends."),
                button("todo", "To-do", () -> ValretixToolsScreen.open("todo"), "A to-do list with checkboxes so you don't forget things. (for my adhd brain)."),
                button("admin", "Admin", () -> ValretixPage.open("admin"), "Server Mode: your rank, the players on this server, and their ranks. Only staff on an online server see this."),
                button("notes", "Block notes", () -> ValretixToolsScreen.open("notes"), "Leave small notes on the block you are looking at. (also for reminders)"))));

        // ── Settings ──
        CATEGORIES.add(category("settings", "Settings",
                section("Look",
                        button("theme", "Theme", () -> ValretixStudioScreen.open("appearance"), "Change the look of your menu."),
                        button("layout", "Layout", () -> ValretixStudioScreen.open("layout"), "Menu size, which side or corner the panel sits in, and where the page bar goes.")),
                section("Controls",
                        button("keyspage", "Keys", () -> AstroHubScreen.open("keys"), "Set up your keybindings for all cheats and features."),
                        toggle("wheelpick", "Wheel: let go to pick", ValretixWheelScreen::flipReleasePick,
                                ValretixWheelScreen::releasePick, null, false,
                                "When ON you have to hold your assigned key for the wheel to appear and release it over a cheat, When OFF, you press your assigned key ONCE for it to appear and activate a cheat for it to disappear or press the assigned key again."),
                        button("favs", "Favourites", () -> openPage("fav"), "Cheats that you starred as favorite appear here and on the home page.")),
                section("Cheats",
                        button("values", "Cheat values", () -> ValretixStudioScreen.open("values"), "Sliders to customize the value of certain cheats."),
                        button("alerts", "Alerts", () -> openPage("alerts"), "A page to turn predictive alerts on or off if they annoy you.")),
                section("Menu",
                        button("settings", "General", () -> openPage("settings"), "Simple or Advanced mode, replay the tour if you skipped."),
                        button("backup", "Profiles & backup", () -> openPage("backup"), "Save your profiles, backup and/or reset your menu."),
                        button("guide", "Mod Information", ValretixGuideScreen::open, "Important information about the menu that I wrote, make sure to read it through."))));

        // ── Hidden categories ──

        // Waypoints.
        CATEGORIES.add(AstroMenuRegistry.hiddenCategory("waypoints", "Waypoints", List.of(
                AstroMenuRegistry.toggle("waypoints", "Show Markers", AstroMenuRegistry.cheat(20),
                        () -> flag("astroWaypoints"), null, true, "Show or hide waypoint markers on the HUD."))));

        // Keys.
        CATEGORIES.add(AstroMenuRegistry.hiddenCategory("keys", "Keys", List.of()));

        // Custom.
        CATEGORIES.add(AstroMenuRegistry.hiddenCategory("custom", "Custom", List.of(
                AstroMenuRegistry.toggle("ghost", "Ghost", AstroMenuRegistry.act("toggle:ghost"), () -> flag("HasGhostModeEnabled"), null, true, "Makes you invisible like a ghost."),
                AstroMenuRegistry.toggle("titan", "Titan", AstroMenuRegistry.act("toggle:titan"), () -> flag("isTitanMode"), null, true, "Grow to the size of a titan."),
                AstroMenuRegistry.toggle("blind", "Blind", AstroMenuRegistry.act("toggle:blind"), () -> flag("isPermaBlindOn"), null, true, "For extra challenge make yourself completely blind."),
                AstroMenuRegistry.toggle("tiny", "Tiny", AstroMenuRegistry.act("toggle:tiny"), () -> flag("astroTiny"), null, true, "Shrink to a quarter of your size. The opposite of Titan."))));

        // X-Ray again, as a category of its own.
        CATEGORIES.add(AstroMenuRegistry.hiddenCategory("xray", "X-Ray", List.of(xrayToggle)));

        // Indexes every toggle that has a state supplier by its trimmed, lower-cased name, e.g.
        // "Ultra Speed" becomes "ultra speed". Because put replaces, a later category's toggle
        // with the same label would overwrite an earlier one. The shared X-Ray entry is written
        // twice with the same supplier.
        for (Category c : CATEGORIES) for (Entry e : c.entries)
            if (e.kind == Kind.TOGGLE && e.state != null) LABEL_STATES.put(e.name.trim().toLowerCase(Locale.ROOT), e.state);
        // Adds the label "highlight on" as a second key for the Highlight Mobs state, so
        // stateForLabel answers for either wording.
        LABEL_STATES.put("highlight on", LABEL_STATES.get("highlight mobs"));
        LABEL_STATES.putIfAbsent("no drown", LABEL_STATES.get("nodrown"));
    }

    /**
     * No instances; everything is static.
     */
    private AstroMenuRegistry() {}

    /**
     * Returns the backing list itself, not a copy, so any change a caller makes would be seen by
     * every lookup here.
     */
    public static List<Category> categories() { return CATEGORIES; }

    /** Find a registry entry by id across every category, or null. */
    public static Entry byId(String id) {
        // A null id returns null at once instead of failing in equals.
        if (id == null) return null;
        // Searches registry categories only. Catalog entries built by rowEntry live in ROW_ENTRIES
        // and are not found here. The first match in category order wins; for "xray" both matches
        // are the same shared instance.
        for (Category c : CATEGORIES) for (Entry e : c.entries)
            if (id.equals(e.id)) return e;
        return null;
    }

    /** Every entry whose name contains {@code query} (case-insensitive), in category order; empty for a blank query. */
    public static List<Entry> search(String query) {
        // A fresh list per call, so callers may modify the result.
        List<Entry> out = new ArrayList<>();
        if (query == null || query.isEmpty()) return out;
        // Query and names are both lower-cased with Locale.ROOT, so "SPEED" finds "Ultra Speed"
        // regardless of the platform's default locale.
        String q = query.toLowerCase(Locale.ROOT);
        for (Category c : CATEGORIES) for (Entry e : c.entries)
            if (e.name.toLowerCase(Locale.ROOT).contains(q) && !out.contains(e)) out.add(e);
        return out;
    }

    /** The entry for a catalog row, built once per row key; also records the row's item and category. */
    public static Entry rowEntry(ValretixCatalog.Row row) {
        // computeIfAbsent runs the builder only for an unseen row key. Later calls return the same
        // Entry, so its name, tooltip and state reader are fixed at first build.
        return ROW_ENTRIES.computeIfAbsent(row.key(), k -> {
            // A null page is allowed; it gives an empty page id, no title suffix and an empty
            // category.
            ValretixCatalog.Page page = ValretixCatalog.pageOf(row);
            String pageId = page == null ? "" : page.id();
            // The category is the page id up to its first dot, e.g. "combat.kits" gives "combat".
            // An id without a dot is used whole.
            String category = pageId.contains(".") ? pageId.substring(0, pageId.indexOf('.')) : pageId;
            boolean toggle = row.kind() == ValretixCatalog.Kind.TOGGLE;
            // The action flashes the row key in the UI, then sends the row's action string as an
            // "act" work message with zero numbers, the same shape act() produces.
            Runnable action = () -> { ValretixUi.flash(k);
                ValretixWorkMessage.send("act", row.action(), 0, 0); };
            // Only TOGGLE rows get a state reader. It reads the row's flag from the player's data
            // each time it is called, so the HUD and on() stay live.
            BooleanSupplier state = toggle ? (() -> flag(row.flag())) : null;
            // A row labelled "Fly" on a page titled "Movement" would be named "Fly  ·  Movement",
            // which is also what search matching sees.
            String name = row.label() + (page == null ? "" : "  ·  " + page.title());
            // Catalog entries never carry a key hint or GLFW key, and their hud value is false, so
            // hudEntries never lists them.
            Entry entry = new Entry(k, name, toggle ? Kind.TOGGLE : Kind.BUTTON, action, state, null, -1, false, row.tip());
            if (row.item() != null) ROW_ITEMS.put(k, row.item());
            // Recorded on build, before categoryOf indexes the registry. Because that indexing
            // uses putIfAbsent, this value survives if a registry id ever equals a row key.
            CATEGORY_OF.put(k, category);
            return entry;
        });
    }

    /**
     * Null for a null entry and for any id without a recorded item, which covers every
     * registry-built entry.
     */
    public static String itemOf(Entry entry) { return entry == null ? null : ROW_ITEMS.get(entry.id); }

    /** The id of the category an entry belongs to, or an empty string. */
    public static String categoryOf(Entry entry) {
        // Null yields "" rather than null, so callers can compare the result without a null check.
        if (entry == null) return "";
        // Lazily adds each registry entry's category the first time any lookup happens.
        // putIfAbsent keeps the first category in order, so the shared X-Ray toggle maps to
        // "visuals", not the hidden "xray" category, and catalog entries already recorded keep
        // their values.
        if (!registryIndexed) for (Category c : CATEGORIES) for (Entry e : c.entries)
            CATEGORY_OF.putIfAbsent(e.id, c.id);
        // Set after the first pass so later calls skip the full walk. Registry entries never
        // change after class load, so one pass is enough.
        registryIndexed = true;
        return CATEGORY_OF.getOrDefault(entry.id, "");
    }

    /**
     * Searches the catalog pages rather than the registry, wrapping each matching row through
     * rowEntry so repeated searches reuse the cached entries.
     */
    public static List<Entry> searchRows(String query, int max) {
        List<Entry> out = new ArrayList<>();
        if (query == null || query.isEmpty()) return out;
        for (ValretixCatalog.Page page : ValretixCatalog.pages()) for (ValretixCatalog.Row row : page.rows()) {
            // HEADER rows are section titles, not actionable rows, so they never become entries.
            if (row.kind() == ValretixCatalog.Kind.HEADER) continue;
            if (!row.label().toLowerCase(Locale.ROOT).contains(query)) continue;
            out.add(rowEntry(row));
            // Returns as soon as the list reaches max, so later pages are not scanned once enough
            // matches are found.
            if (out.size() >= max) return out;
        }
        return out;
    }

    /**
     * Null until the first allToggles call, then holds an unmodifiable list reused by every later
     * call.
     */
    private static List<Entry> allToggles = null;

    /** Every registry toggle, each once, in category order. */
    public static List<Entry> allToggles() {
        // The registry is fixed after class load, so one scan is enough. The result is cached for
        // the life of the class.
        if (allToggles == null) {
            List<Entry> out = new ArrayList<>();
            for (Category c : CATEGORIES) for (Entry e : c.entries)
                if (e.kind == Kind.TOGGLE && !out.contains(e)) out.add(e);
            allToggles = List.copyOf(out);
        }
        return allToggles;
    }

    /** Every toggle that is on right now AND opted into the HUD, in menu order. Rebuilt at most once every 50 ms. */
    public static List<Entry> hudEntries() {
        // Divides the clock into 50 ms slots. Calls at 1000 ms and 1049 ms both give slot 20 and
        // share one list, while a call at 1050 ms gives slot 21 and rebuilds.
        long tick = System.currentTimeMillis() / 50L;
        // Returns the shared HUD_ACTIVE list itself. Its contents are cleared and refilled in
        // place on the next rebuild, so callers keeping it will see it change.
        if (tick == hudBuiltAt) return HUD_ACTIVE;
        hudBuiltAt = tick;
        HUD_ACTIVE.clear();
        for (Category c : CATEGORIES) for (Entry e : c.entries)
            if (e.hud && e.kind == Kind.TOGGLE && e.on() && !HUD_ACTIVE.contains(e)) HUD_ACTIVE.add(e);
        return HUD_ACTIVE;
    }

    /** The live state supplier for a label, matched case-insensitively, or null. */
    public static BooleanSupplier stateForLabel(String label) {
        // Null yields null. Otherwise the label is normalised exactly as the keys were built, so "
        // Fly " finds the "fly" key.
        if (label == null) return null;
        return LABEL_STATES.get(label.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * A visible category whose entries are given directly, with no sections.
     */
    private static Category category(String id, String name, List<Entry> entries) {
        return new Category(id, name, false, entries);
    }

    /** A category built from titled sections; the flat entry list is gathered from them. */
    private static Category category(String id, String name, Section... sections) {
        // Flattens the sections in order, so entries lists Movement's toggles first, then Staying
        // alive's, and so on.
        List<Entry> flat = new ArrayList<>();
        for (Section section : sections) flat.addAll(section.entries());
        // List.of rejects a null section, and the Category constructor's copies reject null
        // entries, so a malformed category fails at class load.
        return new Category(id, name, false, flat, List.of(sections));
    }

    /** A titled run of entries within a category. */
    private static Section section(String title, Entry... entries) { return new Section(title, List.of(entries)); }

    /** A category marked hidden. */
    private static Category hiddenCategory(String id, String name, List<Entry> entries) {
        // Same as the plain factory, but hidden is set. The entries still count for byId, search,
        // hudEntries, allToggles and the label index.
        return new Category(id, name, true, entries);
    }

    /** Open a menu page; does nothing off the client. */
    private static void openPage(String page) {
        // Services.PLATFORM.isClient() guards the screen call, so the action does nothing when not
        // running on the client.
        if (!Services.PLATFORM.isClient()) return;
        ValretixPage.open(page);
    }

    /** Send a work message with an empty text argument. */
    private static void work(String op, int value) {
        // Used by Kill Wither with value 0 and Kill Dragon with value 1. The text and second
        // number are always "" and 0.
        ValretixWorkMessage.send(op, "", value, 0);
    }

    /**
     * Step the X-Ray depth ({@code horizontal false}) or distance ({@code true}) by {@code delta}, clamped to
     * 16..256, and show the new value.
     */
    private static void xray(boolean horizontal, int delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        String key = horizontal ? "astroXrayRange" : "astroXrayDepth";
        int now = ValretixData.of(mc.field_1724).method_68083(key, 0);
        if (now <= 0) now = horizontal ? 96 : 64;   // 0 means "never set": use the default
        now = Math.max(16, Math.min(256, now + delta));
        ValretixData.of(mc.field_1724).method_10569(key, now);
        AstroXRay.settingsChanged();
        ValretixToast.show((horizontal ? "X-Ray distance " : "X-Ray depth ") + now + ".");
    }

    /** Step the zoom field of view by {@code delta} degrees, clamped to 10..70. */
    private static void zoomBy(float delta) {
        // No player means no data attachment to write to, so the step is skipped.
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // If "astroZoomFov" has never been stored, the starting value is 30 degrees; otherwise the
        // stored float is used.
        float fov = ValretixData.of(mc.field_1724).method_10545("astroZoomFov") ? ValretixData.of(mc.field_1724).method_66563("astroZoomFov", 0f) : 30f;
        // Clamped to 10..70. From 30, "Zoom in" (-4) gives 26; from 12 it gives 8, which is
        // clamped up to 10; from 68, "Zoom out" (+4) gives 72, clamped down to 70.
        fov = Math.max(10f, Math.min(70f, fov + delta));
        // Stored back on the player so the next step and the zoom feature read the new value.
        ValretixData.of(mc.field_1724).method_10548("astroZoomFov", fov);
    }

    /** Turn every cheat off. */
    private static void panic() {
        // Without a player nothing is sent or reset.
        class_1657 player = player();
        if (player == null) return;
        // Sends cheat action 21 to the server first, then resets local state through
        // AstroHacks.panic and forces X-Ray off. X-Ray is switched off through AstroXRay directly
        // instead of through a flag.
        ValretixNet.toServer(new AstroCheatKeyMessage(21));
        AstroHacks.panic(player);
        AstroXRay.forceOff();
    }

    /**
     * Buttons have no state, key hint, GLFW key or HUD flag, so on() is false and hudEntries skips
     * them.
     */
    private static Entry button(String id, String name, Runnable action, String tooltip) {
        return new Entry(id, name, Kind.BUTTON, action, null, null, -1, false, tooltip);
    }

    /**
     * The key string is only a label and is stored as keyHint; the hud flag decides whether the
     * toggle is listed by hudEntries while on.
     */
    private static Entry toggle(String id, String name, Runnable action, BooleanSupplier state, String key,
                                boolean hud, String tooltip) {
        // Only the "C" key hint carries a GLFW key code.
        int glfw = "C".equals(key) ? org.lwjgl.glfw.GLFW.GLFW_KEY_C : -1;
        return new Entry(id, name, Kind.TOGGLE, action, state, key, glfw, hud, tooltip);
    }

    /** Read a data-attachment boolean on the local player. */
    private static boolean flag(String key) {
        // No player reads as false, so every flag-based toggle shows Off outside a world.
        class_1657 p = player();
        return p != null && ValretixData.of(p).method_68566(key, false);
    }

    private static boolean flying() {
        class_1657 p = player();
        // True only when there is a player, field_7478 of method_31549() is set, and both
        // method_68878() and method_7325() return false.
        return p != null && p.method_31549().field_7478 && !p.method_68878() && !p.method_7325();
    }

    private static boolean swimming() { return flag("astroSwim"); }

    private static boolean nightVision() {
        class_1657 p = player();
        // Reads whether the player has the class_1294.field_5925 effect, rather than a data flag,
        // so the toggle reflects the effect itself.
        return p != null && p.method_6059(class_1294.field_5925);
    }

    /**
     * Toggles X-Ray through AstroXRay directly, with no server message, unlike most toggles here.
     */
    private static void toggleXRay() { AstroXRay.toggle(null); }

    /**
     * Builds the same Runnable act() returns and runs it straight away, sending
     * "toggle:highlight".
     */
    private static void toggleHighlight() { act("toggle:highlight").run(); }

    /** Send an "act" work message with the given action. */
    private static Runnable act(String action) {
        // Each call returns a new Runnable that captures the action string. The server message
        // carries "act", the action and two zeros.
        return () -> ValretixWorkMessage.send("act", action, 0, 0);
    }

    /** Send the cheat key message to the server and run its press action locally. */
    private static Runnable cheat(int action) {
        // Wraps the send in press(), so nothing is sent unless a player exists. The server message
        // is sent before the local press action runs.
        return press((p, a, x, y, z) -> {
            ValretixNet.toServer(new AstroCheatKeyMessage(a));
            AstroCheatKeyMessage.pressAction(p, a);
        }, action);
    }

    private static class_1657 player() {
        class_310 mc = class_310.method_1551();
        // Guards against a null class_310 instance as well as a missing player, so callers get
        // null in either case.
        return mc == null ? null : mc.field_1724;
    }

    /** Run {@code send} with the local player's block position, if there is a player. */
    private static Runnable press(Press send, int action) {
        // The player and position are read when the action runs, not when the entry is built, so
        // coordinates are current on each press.
        return () -> {
            class_1657 p = player();
            if (p == null) return;
            // Takes x, y and z from the player's method_24515() position, read once per component.
            int x = p.method_24515().method_10263(), y = p.method_24515().method_10264(), z = p.method_24515().method_10260();
            send.run(p, action, x, y, z);
        };
    }

    /** Open the list screen for the given page. */
    private static Runnable list(String id) {
        // The list id is captured when the entry is built. The screen opens only when the action
        // runs.
        return () -> ValretixListScreen.open(id);
    }
}
