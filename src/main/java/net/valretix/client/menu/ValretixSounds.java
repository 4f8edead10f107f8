package net.valretix.client.menu;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

/**
 * Menu sounds. The string constants are vanilla sound-event ids; the methods play the
 * matching vanilla events at the menu volume.
 */
public final class ValretixSounds {
    private ValretixSounds() {
    }

    /** Menu open. */
    public static final String OPEN = "minecraft:block.wooden_button.click_on";
    /** A neutral tap — page change, button, category click. */
    public static final String CLICK = "minecraft:ui.button.click";
    /** A switch coming ON. */
    public static final String ON = "minecraft:block.note_block.chime";
    /** A switch going OFF. */
    public static final String OFF = "minecraft:block.note_block.bass";
    /** The faint blip for hovering a switch. */
    public static final String HOVER = "minecraft:ui.button.click";

    // Master switch and volume for menu sounds. Off / volume 0 = silent.
    private static boolean enabled = true;
    /**
     * Passed to every played sound as its volume.
     */
    private static float volume = 0.35f;

    public static boolean enabled() {
        return enabled;
    }

    public static void toggleEnabled() {
        enabled = !enabled;
    }

    public static float volume() {
        return volume;
    }

    public static void open() {
        // Each event is played at its own pitch: 1.0 for open and click, 1.2 for on and 0.7 for
        // off on toggle, 0.5 for off(), and 1.6 for hover, which gives a higher, lighter blip than
        // click.
        play(class_3417.field_14699, 1.0f);
    }

    public static void click() {
        play(class_3417.field_15015.comp_349(), 1f);
    }

    /** Chime when switched on, bass when switched off. */
    public static void toggle(boolean on) {
        play(on ? class_3417.field_14725.comp_349() : class_3417.field_14624.comp_349(), on ? 1.2f : 0.7f);
    }

    public static void off() {
        play(class_3417.field_14624.comp_349(), 0.5f);
    }

    public static void hover() {
        play(class_3417.field_15015.comp_349(), 1.6f);
    }

    /** Play one event; silent if disabled / volume 0 / no client. */
    private static void play(class_3414 event, float pitch) {
        // Disabled or silent settings return before the client is touched at all.
        if (!enabled || volume <= 0f) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return;
        }
        mc.method_1483().method_4873(class_1109.method_4757(event, pitch, volume));
    }
}
