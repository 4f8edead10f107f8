/*
 * Developer overlay that shows the last layout and draw times of the menu, fed in nanoseconds
 * through built and drawn. The overlay appears only while the debug.menu flag is on and a player
 * exists. On the first render call, the fit self-test runs and each problem is logged as a
 * warning.
 */
package net.valretix.client.menu;

import java.util.Locale;

import net.valretix.ValretixMod;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * The developer overlay: shows the time needed to lay the menu out and the
 * time needed to draw it. Also logs the menu fit self-test once.
 */
public final class ValretixDebug {
    private static long buildNanos;
    private static long drawNanos;
    /**
     * Guards the one-time fit self-test; it is set on the first render whether or not the overlay
     * is on.
     */
    private static boolean checked;

    private ValretixDebug() {
    }

    public static boolean on() {
        return ValretixStudio.flag("debug.menu", false);
    }

    public static void toggle() {
        ValretixStudio.setFlag("debug.menu", !on());
    }

    /**
     * Zero or negative durations are ignored, so the last valid time stays on show.
     */
    public static void built(long nanos) {
        if (nanos > 0) {
            buildNanos = nanos;
        }
    }

    public static void drawn(long nanos) {
        if (nanos > 0) {
            drawNanos = nanos;
        }
    }

    public static void render(class_332 graphics, class_9779 delta) {
        // Runs before the on() check, so fit problems are logged even with the overlay off.
        if (!checked) {
            checked = true;
            for (String problem : ValretixFit.problems()) {
                ValretixMod.LOGGER.warn("Menu fit: {}", problem);
            }
        }
        if (!on()) {
            return;
        }
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null) {
            return;
        }
        class_327 font = AstroFonts.menuFont();
        if (font == null) {
            font = minecraft.field_1772;
        }
        String line = "Menu build " + millis(buildNanos) + " ms  draw " + millis(drawNanos) + " ms";
        // Dark translucent strip behind the text, sized from the measured text width.
        graphics.method_25294(4, 4, 8 + font.method_1727(line), 16, 0xC0101010);
        graphics.method_51433(font, line, 6, 6, 0xFFF3F3F3, false);
    }

    private static String millis(long nanos) {
        // Locale.ROOT keeps the decimal point fixed across locales; for example, 1500000 ns gives
        // "1.50".
        return String.format(Locale.ROOT, "%.2f", nanos / 1_000_000.0);
    }
}
