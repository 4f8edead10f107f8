package net.valretix.client.keys;

import java.util.List;

import net.valretix.client.menu.ValretixBinds;
import net.valretix.init.ValretixModKeyMappings;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

/** Key mappings for every cheat module. */
public final class AstroCheatKeys {
    public static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("valretix", "valretix"));

    private static class_304 key(String name, int code, int order) {
        return new class_304(name, code, CATEGORY) {
            private boolean wasDown = false;

            @Override
            public void method_23481(boolean isDown) {
                super.method_23481(isDown);
                wasDown = isDown;
            }
        };
    }

    public static final class_304 FLY = key("key.valretix.fly", GLFW.GLFW_KEY_F6, 0);
    public static final class_304 SPEED = key("key.valretix.speed", GLFW.GLFW_KEY_F7, 1);
    public static final class_304 NIGHT_VISION = key("key.valretix.night_vision", GLFW.GLFW_KEY_F8, 2);
    public static final class_304 ORE_WARP = new class_304("key.valretix.ore_warp", GLFW.GLFW_KEY_F9, CATEGORY) {
        private boolean wasDown = false;

        @Override
        public void method_23481(boolean isDown) {
            super.method_23481(isDown);
            wasDown = isDown;
        }
    };
    public static final class_304 JESUS = key("key.valretix.jesus", -1, 4);
    public static final class_304 SPRINT = key("key.valretix.auto_sprint", -1, 5);
    public static final class_304 SAFE_WALK = key("key.valretix.safe_walk", -1, 6);
    public static final class_304 ANTI_VOID = key("key.valretix.anti_void", -1, 7);
    public static final class_304 SPIDER = key("key.valretix.spider", -1, 8);
    public static final class_304 ZOOM = new class_304("key.valretix.zoom", GLFW.GLFW_KEY_C, CATEGORY);
    public static final class_304 TOTEM = key("key.valretix.auto_totem", -1, 10);
    public static final class_304 ARMOR = key("key.valretix.auto_armor", -1, 11);
    public static final class_304 ESP = key("key.valretix.entity_esp", -1, 12);
    public static final class_304 ITEM_ESP = key("key.valretix.item_esp", -1, 13);
    public static final class_304 TRACERS = key("key.valretix.tracers", -1, 14);
    public static final class_304 FREECAM = key("key.valretix.freecam", -1, 15);
    public static final class_304 CLICK = key("key.valretix.auto_clicker", -1, 16);
    public static final class_304 ATTACK = new class_304("key.valretix.attack_click", -1, CATEGORY);
    public static final class_304 USE = new class_304("key.valretix.use_click", -1, CATEGORY);
    public static final class_304 TOOL = key("key.valretix.auto_tool", -1, 17);
    public static final class_304 MINE = key("key.valretix.auto_mine", -1, 19);
    public static final class_304 NUKER = key("key.valretix.nuker", -1, 18);
    public static final class_304 WAYPOINTS = key("key.valretix.waypoints", -1, 20);
    public static final class_304 PANIC = key("key.valretix.panic", -1, 21);
    public static final class_304 SWIM = key("key.valretix.ultra_swim", -1, 22);

    /** True while the attack bind is held. */
    public static boolean attackHeld() {
        return ValretixBinds.held("attack");
    }

    public static boolean useHeld() {
        return ValretixBinds.held("use");
    }

    private AstroCheatKeys() {
    }

    /** Every cheat key, for saving and the controls list. */
    public static List<class_304> all() {
        return List.of(ValretixModKeyMappings.OPEN_MAIN_SCREEN,
                FLY, SPEED, NIGHT_VISION, ORE_WARP, JESUS, SPRINT,
                SAFE_WALK, ANTI_VOID, SPIDER, ZOOM, TOTEM, ARMOR, ESP,
                ITEM_ESP, TRACERS, FREECAM, CLICK, ATTACK, USE, TOOL, MINE, NUKER,
                WAYPOINTS, PANIC, SWIM);
    }

    public static class Tick {
        public static void onClientTick() {
            if (class_310.method_1551().field_1755 != null) return;
            FLY.method_1436();
            SPEED.method_1436();
            NIGHT_VISION.method_1436();
            ORE_WARP.method_1436();
            JESUS.method_1436();
            SPRINT.method_1436();
            SAFE_WALK.method_1436();
            ANTI_VOID.method_1436();
            SPIDER.method_1436();
            TOTEM.method_1436();
            ARMOR.method_1436();
            ESP.method_1436();
            ITEM_ESP.method_1436();
            TRACERS.method_1436();
            FREECAM.method_1436();
            CLICK.method_1436();
            TOOL.method_1436();
            MINE.method_1436();
            NUKER.method_1436();
            WAYPOINTS.method_1436();
            SWIM.method_1436();
        }
    }
}
