package net.valretix.client.menu;

import java.util.Locale;

import net.valretix.client.cheat.AstroClicker;
import net.valretix.client.keys.AstroCheatKeys;
import net.valretix.client.theme.AstroTheme;
import net.valretix.init.ValretixModKeyMappings;
import net.valretix.platform.Services;
import net.minecraft.class_1657;
import net.minecraft.class_304;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class AstroKeybinds {
    private static final String PRESS = "...";
    private static final String[] HELP = {
            "Comfortable defaults:",
            "K menu, F6 fly, F7 speed, F8 night, F9 x-ray, C zoom",
            "G jesus, R sprint, V safe walk, X spider, F4 freecam",
            "H entity ESP, J item ESP, N tracers, U attack, I use",
            "B auto-tool, M auto-mine, P nuker, Z waypoints, Y quick wheel",
            "Anti-void, totem, and armor stay unbound.",
            "Click a row, press a key. Delete clears. Esc cancels."
    };

    private static final Bind[] BINDS = new Bind[31];
    private static final String[] TIPS = new String[BINDS.length];
    /** Suggested key per bind, -1 for none. */
    private static final int[] COMFORT = new int[BINDS.length];
    private static final String APPLY_TIP = "Set the suggested keys.\nYou can still change each row.";
    private static final Runnable APPLY = AstroKeybinds::comfortable;
    private static int listening = -1;
    /** Filter narrowing the rebind rows by name. */
    public static String filter = "";

    static {
        int i = 0;
        put(i++, "menu", "Menu", ValretixModKeyMappings.OPEN_MAIN_SCREEN, 75, -1, ValretixBinds.Mode.TOGGLE,
                "Opens and closes this menu.");
        put(i++, "fly", "Fly", AstroCheatKeys.FLY, 295, 0, ValretixBinds.Mode.TOGGLE, "Toggle flight.");
        put(i++, "speed", "Ultra Speed", AstroCheatKeys.SPEED, 296, 1, ValretixBinds.Mode.TOGGLE, "Move much faster.");
        put(i++, "night", "Night Vision", AstroCheatKeys.NIGHT_VISION, 297, 2, ValretixBinds.Mode.TOGGLE,
                "See clearly in the dark.");
        put(i++, "xray", "X-Ray", AstroCheatKeys.ORE_WARP, 298, -1, ValretixBinds.Mode.TOGGLE,
                "Show ores through stone.");
        put(i++, "zoom", "Zoom", AstroCheatKeys.ZOOM, 67, 9, ValretixBinds.Mode.HOLD, "Hold to zoom the camera.");
        put(i++, "jesus", "Jesus", AstroCheatKeys.JESUS, 71, 4, ValretixBinds.Mode.TOGGLE, "Walk on water.");
        put(i++, "sprint", "Auto-Sprint", AstroCheatKeys.SPRINT, 82, 5, ValretixBinds.Mode.TOGGLE,
                "Sprint whenever you move.");
        put(i++, "safewalk", "Safe Walk", AstroCheatKeys.SAFE_WALK, 86, 6, ValretixBinds.Mode.TOGGLE,
                "Stop at block edges.");
        put(i++, "spider", "Spider", AstroCheatKeys.SPIDER, 88, 8, ValretixBinds.Mode.TOGGLE, "Climb walls.");
        put(i++, "freecam", "Freecam", AstroCheatKeys.FREECAM, 293, 15, ValretixBinds.Mode.TOGGLE,
                "Fly the camera away from your body.");
        put(i++, "esp", "Entity ESP", AstroCheatKeys.ESP, 72, 12, ValretixBinds.Mode.TOGGLE,
                "Outline living things through walls.");
        put(i++, "iesp", "Item ESP", AstroCheatKeys.ITEM_ESP, 74, 13, ValretixBinds.Mode.TOGGLE,
                "Outline dropped items through walls.");
        put(i++, "tracers", "Tracers", AstroCheatKeys.TRACERS, 78, 14, ValretixBinds.Mode.TOGGLE,
                "Draw lines from you to entities.");
        put(i++, "click", "Auto-Clicker", AstroCheatKeys.CLICK, -1, 16, ValretixBinds.Mode.TOGGLE,
                "Click for you at the chosen speed.");
        put(i++, "attack", "Attack Click", AstroCheatKeys.ATTACK, 85, -1, ValretixBinds.Mode.HOLD,
                "Key the auto-clicker uses to attack.");
        put(i++, "use", "Use Click", AstroCheatKeys.USE, 73, -1, ValretixBinds.Mode.HOLD,
                "Key the auto-clicker uses to use an item.");
        put(i++, "tool", "Auto-Tool", AstroCheatKeys.TOOL, 66, 17, ValretixBinds.Mode.TOGGLE,
                "Switch to the best tool in your hotbar.");
        put(i++, "mine", "Auto-Mine", AstroCheatKeys.MINE, 77, 19, ValretixBinds.Mode.TOGGLE,
                "Keep mining the block you look at.");
        put(i++, "nuker", "Nuker", AstroCheatKeys.NUKER, 80, 18, ValretixBinds.Mode.TOGGLE,
                "Break nearby blocks around you.");
        put(i++, "waypoints", "Waypoints", AstroCheatKeys.WAYPOINTS, 90, 20, ValretixBinds.Mode.TOGGLE,
                "Toggle waypoint markers.");
        put(i++, "antivoid", "Anti-Void", AstroCheatKeys.ANTI_VOID, -1, 7, ValretixBinds.Mode.TOGGLE,
                "Catch you above the void.");
        put(i++, "totem", "Auto-Totem", AstroCheatKeys.TOTEM, -1, 10, ValretixBinds.Mode.TOGGLE,
                "Move a totem into your off-hand.");
        put(i++, "autoarmor", "Auto-Armor", AstroCheatKeys.ARMOR, -1, 11, ValretixBinds.Mode.TOGGLE,
                "Equip the best armor you carry.");
        put(i++, "panic", "Turn off all", AstroCheatKeys.PANIC, -1, 21, ValretixBinds.Mode.TOGGLE,
                "Switch every cheat off, even with the menu closed.");
        put(i++, "hudedit", "HUD edit", null, -1, -1, ValretixBinds.Mode.TOGGLE,
                "Drag the info panels, cheat list, alerts, tips, and timer slots.");
        put(i++, "profile+", "Next profile", null, -1, -1, ValretixBinds.Mode.TOGGLE,
                "Switch to the next profile.");
        put(i++, "profile-", "Previous profile", null, -1, -1, ValretixBinds.Mode.TOGGLE,
                "Switch to the previous profile.");
        put(i++, "swim", "Ultra Swim", AstroCheatKeys.SWIM, -1, 22, ValretixBinds.Mode.TOGGLE,
                "Fast movement through water and lava, in the direction you look.");
        put(i++, "todo", "To-do list", null, -1, -1, ValretixBinds.Mode.TOGGLE, "Open the to-do lists.");
        put(i, "wheel", "Quick wheel", null, 89, -1, ValretixBinds.Mode.TOGGLE,
                "Hold for a ring of your starred cheats. Let go over one to run it, or tap and click.");
    }

    private AstroKeybinds() {
    }

    /** True while a row is waiting for a key. */
    public static boolean listening() {
        return ValretixBinds.listenId() != null;
    }

    /** Arm the row that has the given bind id for capture. */
    public static void listenId(String id) {
        ValretixBinds.listen(id);
    }

    /** The shown key for a bind id, or null when none. */
    public static String hintFor(String id) {
        String shown = ValretixBinds.label(id);
        return (shown == null || shown.isEmpty()) ? null : shown;
    }

    /** Feed a captured key; returns true while a row is listening. */
    public static boolean onKey(int key, int scan) {
        if (!listening()) return false;
        ValretixBinds.captureKey(key);
        return true;
    }

    public static void onMouse(int button) {
        if (!listening()) return;
        ValretixBinds.captureMouse(button);
    }

    /** Content height in pixels for the scroller. */
    public static int contentHeight() {
        return 70 + BINDS.length * 16 + HELP.length * 11;
    }

    public static void render(class_332 graphics, class_327 font, int x, int top, int width,
                              int bottom, int mouseX, int mouseY, int scroll, class_1657 player) {
        int y = top - scroll;

        if (y + 16 > top && y < bottom) {
            row(graphics, font, x, y, width, "Apply comfortable defaults", "",
                    mouseX, mouseY, top, bottom, APPLY, APPLY_TIP);
        }
        y += 18;
        if (y + 16 > top && y < bottom) {
            row(graphics, font, x, y, width, ValretixBinds.resetAllLabel(), "",
                    mouseX, mouseY, top, bottom, ValretixBinds::confirmResetAll,
                    "Put every key back to the shipped default. Asks once more.");
        }
        y += 18;
        if (y + 16 > top && y < bottom) {
            row(graphics, font, x, y, width, "Profiles: " + ValretixProfiles.active(), "",
                    mouseX, mouseY, top, bottom, () -> ValretixPage.open("profiles"),
                    "New, load, rename, duplicate, or delete a profile.");
        }
        y += 18;
        if (y > top && y < bottom) {
            graphics.method_51433(font, AstroClicker.cpsLine(player), x,
                    y, AstroTheme.scaleAlpha(AstroTheme.TEXT_DIM), false);
        }
        y += 14;

        for (int i = 0; i < BINDS.length; i++) {
            if (filter != null && !filter.isEmpty()
                    && !BINDS[i].name.toLowerCase(Locale.ROOT).contains(filter)) continue;
            if (y + 16 >= top && y < bottom) {
                String id = BINDS[i].id;
                String side = id.equals(ValretixBinds.listenId()) ? PRESS
                        : ValretixBinds.modeWord(id) + "  " + ValretixBinds.label(id);
                String clash = ValretixBinds.vanillaClash(id);
                String tip = clash == null ? TIPS[i]
                        : TIPS[i] + "\nMinecraft uses this for " + clash + ".";
                // Clicking the mode word flips between toggle and hold. These go before the row's
                // own click, since the first click area that holds the point takes it.
                AstroHubScreen.click(x + width - 36, y, 32, 15,
                        () -> ValretixBinds.flipMode(id));
                // Clicking just left of the mode word resets the bind.
                AstroHubScreen.click(x + width - 70, y, 30, 15,
                        () -> ValretixBinds.resetOne(id));
                row(graphics, font, x, y, width, BINDS[i].name, side,
                        mouseX, mouseY, top, bottom, BINDS[i].listen, tip);
            }
            y += 16;
        }

        y += 4;
        for (int i = 0; i < HELP.length; i++) {
            for (String line : AstroTheme.wrap(font, HELP[i], Math.max(40, width))) {
                if (y > top && y < bottom) {
                    graphics.method_51433(font, line, x, y,
                            AstroTheme.scaleAlpha(AstroTheme.TEXT_DIM), false);
                }
                y += 11;
            }
        }
    }

    /** Shipped defaults through the engine. */
    private static void comfortable() {
        for (int i = 0; i < BINDS.length; i++) {
            ValretixBinds.resetOne(BINDS[i].id);
        }
        listening = -1;
    }

    /** Arm one row for capture by handing it to the bind engine. */
    private static void listen(int index) {
        ValretixBinds.listen(BINDS[index].id);
    }

    private static void put(int index, String id, String name, class_304 mapping, int comfort,
                            int cheat, ValretixBinds.Mode mode, String tip) {
        BINDS[index] = new Bind(id, name, mapping, index);
        COMFORT[index] = comfort;
        TIPS[index] = tip;
        // Hand the bind to the engine with its default key and mode.
        ValretixBinds.define(id, name, mapping, cheat, comfort == -1 ? -1 : comfort, mode);
    }

    private static void row(class_332 graphics, class_327 font, int x, int y, int width,
                            String name, String side, int mouseX, int mouseY, int top, int bottom,
                            Runnable action, String tip) {
        boolean hot = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + 15
                && mouseY >= top && mouseY < bottom;
        AstroTheme.fillRounded(graphics, x, y, width, 15, 4, AstroTheme.scaleAlpha(hot ? AstroTheme.EDGE_HOT : AstroTheme.EDGE));
        AstroTheme.fillRounded(graphics, x + 1, y + 1, width - 2, 13, 3, AstroTheme.scaleAlpha(hot ? AstroTheme.BUTTON_HOVER_FILL : AstroTheme.BUTTON_FILL));
        int sideW = (side == null || side.isEmpty()) ? 0 : font.method_1727(side) + 8;
        graphics.method_51433(font, AstroTheme.fit(font, name, Math.max(8, width - 8 - sideW)),
                x + 4, y + 4, AstroTheme.scaleAlpha(AstroTheme.TEXT), false);
        if (sideW > 0) {
            graphics.method_51433(font, side, x + width - 6 - font.method_1727(side),
                    y + 4, AstroTheme.scaleAlpha(AstroTheme.TEXT_DIM), false);
        }
        if (hot) AstroHubScreen.offerTip(tip);
        AstroHubScreen.click(x, y, width, 15, action);
    }

    private static final class Bind {
        final String id;
        final String name;
        final class_304 mapping;
        final Runnable listen;
        int code = Integer.MIN_VALUE;
        String shown = "";

        Bind(String id, String name, class_304 mapping, int index) {
            this.id = id;
            this.name = name;
            this.mapping = mapping;
            this.listen = () -> AstroKeybinds.listen(index);
        }

        /** Rebuilt only when the bound key changes; otherwise cached. */
        String shown() {
            int now = Services.PLATFORM.boundKey(mapping).method_1444();
            if (now != code) {
                code = now;
                shown = mapping.method_1415() ? "" : mapping.method_16007().getString();
            }
            return shown;
        }
    }
}
