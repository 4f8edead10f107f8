package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valretix.client.alert.ValretixAlert;
import net.valretix.client.alert.ValretixAlertBanner;
import net.valretix.network.ValretixAccess;
import net.valretix.network.ValretixWorkMessage;
import net.minecraft.class_1657;

/**
 * The auto-enable page's automation. A client-side pass that checks each
 * enabled guard against the world at an interval and, when its trigger
 * appears, turns on the matching switch or sends the matching request.
 */
public final class ValretixAuto {
    /** What this session has turned on, in order, so undo can take it back. */
    private static final List<String> DONE = new ArrayList<>();
    /** The last time each guard fired (millis), for its cooldown. */
    private static final Map<String, Long> WAIT = new HashMap<>();
    /** The latch of the held switches - which are on, and when they last saw cause. */
    private static final Map<String, Long> HELD = new HashMap<>();

    private ValretixAuto() {
    }

    /** True while something is on and can be undone. */
    public static boolean pending() {
        return !DONE.isEmpty();
    }

    /**
     * Takes the last automatic change back. Sent effects are told to stop;
     * toggles are switched off through their own action.
     */
    public static void undo() {
        if (DONE.isEmpty()) {
            return;
        }
        // Last in, first out: each call takes back only the most recent change.
        String id = DONE.remove(DONE.size() - 1);
        if ("fire".equals(id) || "netherfire".equals(id)) {
            // This request asks the server to clear the effect that a fire guard requested; the
            // values sent are zero.
            ValretixWorkMessage.send("guard", "minecraft:fire_resistance", 0, 0);
        } else if ("slowfall".equals(id)) {
            ValretixWorkMessage.send("guard", "minecraft:slow_falling", 0, 0);
        } else if ("heal".equals(id) || "feed".equals(id) || "torch".equals(id)
                || "mlg".equals(id) || "shield".equals(id) || "sword".equals(id)) {
            // One-shot requests leave nothing standing to take back.
            ValretixNote.show("Undid " + id + ".");
            return;
        } else {
            AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(id);
            // The entry's action toggles, so it runs only while the switch is on; running it on an
            // off switch would turn the switch back on.
            if (entry != null && entry.on() && entry.action != null) {
                entry.action.run();
            }
        }
        ValretixNote.show("Undid " + id + ".");
    }

    /**
     * Evaluates the page. Harmless to call every client tick; the guards only
     * check every tenth tick.
     */
    public static void tick() {
        if (!ValretixStudio.flag("tools.auto", false) || ValretixAccess.locked()) {
            return;
        }
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        class_1657 player = mc.field_1724;
        if (player == null || mc.field_1687 == null) {
            return;
        }
        // Only one tick in ten passes, when the player's tick counter is a multiple of 10.
        if (player.field_6012 % 10 != 0) {
            return;
        }

        // Dark where the player stands (the brighter of the two light levels is 7 or less).
        if (ValretixStudio.flag("tools.autoNight", false)) {
            int light = Math.max(
                    mc.field_1687.method_8314(net.minecraft.class_1944.field_9282, player.method_24515()),
                    mc.field_1687.method_8314(net.minecraft.class_1944.field_9284, player.method_24515()));
            AstroMenuRegistry.Entry night = AstroMenuRegistry.byId("night");
            // Once armed, the switch is not armed again until undone, even if the player turns it
            // off by hand.
            if (light <= 7 && night != null && !night.on() && !DONE.contains("night")) {
                arm("night", night);
            }
        }

        // Under water: turn the drown switch on.
        if (ValretixStudio.flag("tools.autoWater", false) && player.method_5869()) {
            AstroMenuRegistry.Entry drown = AstroMenuRegistry.byId("drown");
            if (drown != null && !drown.on() && !DONE.contains("drown")) {
                arm("drown", drown);
            }
        }

        // In lava or on fire: fire resistance.
        if (ValretixStudio.flag("tools.autoFire", false)
                && (player.method_5771() || player.method_5809())
                && !player.method_6059(net.minecraft.class_1294.field_5918) && !DONE.contains("fire")) {
            ValretixWorkMessage.send("guard", "minecraft:fire_resistance", 1, 0);
            DONE.add("fire");
            ValretixNote.show("Fire resistance on. Undo is on the Auto-enable page.");
        }

        // Falling fast from a height: slow falling.
        if (ValretixStudio.flag("tools.autoFall", false) && player.field_6017 > 6.0
                && player.method_18798().field_1351 < -0.4 && !player.method_24828()
                && !player.method_6059(net.minecraft.class_1294.field_5906) && !DONE.contains("slowfall")) {
            ValretixWorkMessage.send("guard", "minecraft:slow_falling", 1, 0);
            // Its own id, apart from "fall", the Zero Fall Damage switch the elytra rule holds.
            fired("slowfall", "Slow falling on.");
        }

        // --- One-shot requests, each with its own cooldown. ---
        if (rule("tools.autoHeal") && player.method_6032() <= 6.0f && cool("heal", 15)) {
            ValretixWorkMessage.send("auto", "heal", 0, 0);
            fired("heal", "Healed.");
        }
        if (rule("tools.autoFeed") && player.method_7344().method_7586() <= 6 && anyFood(player)
                && cool("feed", 20)) {
            ValretixWorkMessage.send("auto", "feed", 0, 0);
            fired("feed", "Ate from the hotbar.");
        }

        // --- Triggers: react with the switch or request named on the page. ---
        if (rule("tools.autoTotem") && player.method_6032() <= 8.0f
                && has(player, net.minecraft.class_1802.field_8288)) {
            arm("totem");
        }
        // arm() skips a switch that is on or already recorded, so this fires once until undone,
        // although the rule is checked on every pass.
        if (rule("tools.autoArmor")) {
            arm("autoarmor");
        }
        if (rule("tools.autoTool") && mc.field_1765 instanceof net.minecraft.class_3965 hit
                && hit.method_17783() != net.minecraft.class_239.class_240.field_1333) {
            arm("tool");
        }
        if (rule("tools.autoSword") && hostileNear(player, 4.0) && cool("sword", 3)) {
            ValretixWorkMessage.send("auto", "sword", 0, 0);
            fired("sword", "Best weapon out.");
        }
        if (rule("tools.autoEscape") && player.method_6032() <= 8.0f && hostileNear(player, 8.0)) {
            // Nothing here turns speed off again; only undo does.
            arm("speed");
        }
        if (rule("tools.autoTorch")
                && mc.field_1687.method_8314(net.minecraft.class_1944.field_9282,
                        player.method_24515()) <= 7
                && hotbar(player, net.minecraft.class_1802.field_8810) && cool("torch", 8)) {
            ValretixWorkMessage.send("auto", "torch", 0, 0);
            fired("torch", "Torch placed.");
        }
        if (rule("tools.autoMlg") && player.field_6017 > 10.0 && !player.method_24828()
                && hotbar(player, net.minecraft.class_1802.field_8705) && cool("mlg", 5)) {
            ValretixWorkMessage.send("auto", "mlg", 0, 0);
            fired("mlg", "Water bucket placed.");
        }
        if (rule("tools.autoShield") && threat(player)
                && player.method_6079().method_31574(net.minecraft.class_1802.field_8255) && cool("shield", 4)) {
            ValretixWorkMessage.send("auto", "shield", 0, 0);
            fired("shield", "Shield up.");
        }

        // --- Held switches: on while the trigger is live, off again once it
        // has not been for the grace period, so the latch does not flicker. ---
        boolean nether = mc.field_1687.method_27983() == net.minecraft.class_1937.field_25180;
        boolean deepDark = !nether && player.method_23318() < 40.0
                && mc.field_1687.method_8314(net.minecraft.class_1944.field_9284, player.method_24515()) == 0;
        // This shares "night" with the autoNight guard; releasing the latch also drops "night"
        // from the undo list.
        hold("tools.autoDeepNight", "night", deepDark
                || player.method_6059(net.minecraft.class_1294.field_38092), 10);
        hold("tools.autoDeepXray", "xray", player.method_23318() < 0.0 && !nether, 15);
        hold("tools.autoSwim", "swim", player.method_5869()
                && player.method_5681(), 8);
        hold("tools.autoElytra", "fall", player.method_6128(), 6);
        hold("tools.autoVoid", "antivoid", player.method_23318()
                < voidLine(mc) && player.method_18798().field_1351 < 0.0, 10);
        hold("tools.autoHit", "highlight", player.field_6235 > 0 && hostileNear(player, 8.0), 20);
        hold("tools.autoBoss", "knockback", bossNear(player), 15);
        hold("tools.autoCrowd", "esp", crowd(player) >= 3, 15);

        if (rule("tools.autoNetherFire") && nether
                && !player.method_6059(net.minecraft.class_1294.field_5918) && cool("netherfire", 120)) {
            ValretixWorkMessage.send("guard", "minecraft:fire_resistance", 1, 0);
            fired("netherfire", "Fire resistance for the Nether.");
        }
        if (rule("tools.autoEspNight")) {
            // A day is 24000 ticks, and night here is strictly between 13000 and 23000.
            long time = mc.field_1687.method_8532() % 24000L;
            boolean night = time > 13000L && time < 23000L;
            AstroMenuRegistry.Entry esp = AstroMenuRegistry.byId("esp");
            if (esp != null && night && !esp.on()) {
                arm("esp");
            } else if (esp != null && !night && esp.on() && DONE.remove("esp") && esp.action != null) {
                esp.action.run();
            }
        }
    }

    /** Holds a switch on while its trigger is live, off once it has been clear. */
    private static void hold(String flag, String id, boolean trigger, int offSeconds) {
        AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(id);
        if (entry == null || entry.action == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Turning the rule off forgets the latch but leaves the switch as it is.
        if (!rule(flag)) {
            HELD.remove(id);
            return;
        }
        if (trigger) {
            // While already latched, the trigger only refreshes the last-seen time, and the action
            // is not run again.
            if (HELD.containsKey(id)) {
                HELD.put(id, now);
            } else if (!entry.on()) {
                entry.action.run();
                HELD.put(id, now);
                fired(id, entry.name + " on.");
            }
            return;
        }
        Long since = HELD.get(id);
        // With offSeconds 10, the switch goes off once more than 10000 ms have passed since the
        // trigger was last live.
        if (since != null && now - since > offSeconds * 1000L) {
            HELD.remove(id);
            DONE.remove(id);
            if (entry.on()) {
                entry.action.run();
            }
            ValretixNote.show(entry.name + " off again.");
        }
    }

    /** The void line: eight blocks above the world's lowest Y. */
    private static double voidLine(net.minecraft.class_310 mc) {
        // For example, a lowest Y of -64 puts the line at -56.
        return mc.field_1687.method_8597().comp_651() + 8;
    }

    private static boolean bossNear(class_1657 player) {
        // The box grows 48 blocks each way. The second class is searched 128 blocks each way,
        // because 48 and 80 are added together.
        net.minecraft.class_238 box = player.method_5829().method_1014(48);
        return !player.method_73183().method_18467(net.minecraft.class_1528.class, box).isEmpty()
                || !player.method_73183().method_18467(net.minecraft.class_1510.class, box.method_1014(80)).isEmpty()
                || !player.method_73183().method_18467(net.minecraft.class_7260.class, box).isEmpty();
    }

    private static int crowd(class_1657 player) {
        return player.method_73183().method_18467(net.minecraft.class_1588.class,
                player.method_5829().method_1014(12)).size();
    }

    private static boolean rule(String flag) {
        return ValretixStudio.flag(flag, false);
    }

    private static boolean cool(String id, int seconds) {
        long now = System.currentTimeMillis();
        // An id that has never fired defaults to 0, so its first check always passes; the long
        // multiply keeps large cooldowns from overflowing an int.
        if (now - WAIT.getOrDefault(id, 0L) < seconds * 1000L) {
            return false;
        }
        WAIT.put(id, now);
        return true;
    }

    private static boolean anyFood(class_1657 player) {
        // Slots 0 to 8 are the hotbar.
        for (int i = 0; i < 9; i++) {
            if (player.method_31548().method_5438(i).method_57826(
                    net.minecraft.class_9334.field_50075)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hotbar(class_1657 player, net.minecraft.class_1792 item) {
        for (int i = 0; i < 9; i++) {
            if (player.method_31548().method_5438(i).method_31574(item)) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(class_1657 player, net.minecraft.class_1792 item) {
        // Unlike hotbar(), this searches the whole inventory.
        return player.method_31548().method_7379(new net.minecraft.class_1799(item));
    }

    private static boolean hostileNear(class_1657 player, double range) {
        return !player.method_73183().method_18467(net.minecraft.class_1588.class,
                player.method_5829().method_1014(range)).isEmpty();
    }

    /** A threatening creeper or a skeleton targeting the player nearby. */
    private static boolean threat(class_1657 player) {
        net.minecraft.class_238 box = player.method_5829().method_1014(8.0);
        for (net.minecraft.class_1548 c : player.method_73183().method_18467(
                net.minecraft.class_1548.class, box)) {
            if (c.method_7000()) {
                return true;
            }
        }
        for (net.minecraft.class_1613 s : player.method_73183().method_18467(
                net.minecraft.class_1613.class, box)) {
            if (s.method_5968() == player) {
                return true;
            }
        }
        return false;
    }

    private static void arm(String id) {
        AstroMenuRegistry.Entry entry = AstroMenuRegistry.byId(id);
        if (entry == null || entry.on() || DONE.contains(id)) {
            return;
        }
        arm(id, entry);
    }

    /**
     * This does not check whether the switch is on or already recorded, so callers must check
     * first.
     */
    private static void arm(String id, AstroMenuRegistry.Entry entry) {
        if (entry.action != null) {
            entry.action.run();
        }
        DONE.add(id);
        fired(id, entry.name + " on.");
    }

    /** Something was just turned on or sent: tell the player and post a banner. */
    private static void fired(String id, String text) {
        // Each id is kept at most once, so the single remove() in hold() or undo() clears it
        // completely.
        if (!DONE.contains(id)) {
            DONE.add(id);
        }
        ValretixNote.show(text + " Undo is on the Auto-enable page.");
        ValretixAlertBanner.push(ValretixAlert.Level.NOTICE, "Auto-enable", text, false);
    }
}
