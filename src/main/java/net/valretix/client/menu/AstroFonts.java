package net.valretix.client.menu;

import java.util.HashMap;
import java.util.Map;

import net.valretix.client.ui.ValretixDeck;
import net.valretix.mixin.AstroFontManagerAccessor;
import net.valretix.mixin.AstroMinecraftAccessor;
import net.minecraft.class_11603;
import net.minecraft.class_11719;
import net.minecraft.class_11769;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_377;
import net.minecraft.class_378;

/**
 * The bundled font for valretix screens, plus a memoized width lookup.
 */
public final class AstroFonts {
    /** Id of the bundled font set. */
    public static final class_2960 FONT_ID = class_2960.method_60655("valretix", "astro");
    private static final class_2960 FONT_FILE = class_2960.method_60655("valretix", "font/roboto.ttf");

    private static class_327 cached;
    private static class_377 cachedSet;
    /**
     * Memoized per-String widths. Bounded and cleared when the font instance
     * changes so it can never serve a stale measurement after a font swap.
     */
    private static final Map<String, Integer> WIDTHS = new HashMap<String, Integer>();
    private static class_327 widthFont;

    private AstroFonts() {
    }

    /**
     * A {@link class_327} that draws through the custom face.
     * Null means no custom font is available, so menus fall back to the
     * normal renderer.
     */
    public static class_327 menuFont() {
        // The Deck keeps its own renderer.
        if (ValretixDeck.active()) return null;
        try {
            class_310 minecraft = class_310.method_1551();
            if (minecraft == null || minecraft.method_1478() == null) return null;
            // Only carry the font if the bundled file actually shipped.
            if (minecraft.method_1478().method_14486(FONT_FILE).isEmpty()) return null;

            class_378 manager = ((AstroMinecraftAccessor) minecraft).astro$fontManager();
            if (manager == null) return null;
            AstroFontManagerAccessor access = (AstroFontManagerAccessor) manager;

            class_377 custom = access.astro$getFontSetRaw(FONT_ID);
            class_377 missing = access.astro$getFontSetRaw(class_378.field_24254);
            // Without a custom face nothing must change: hand back null so
            // every screen uses the normal font.
            if (custom == null || custom == missing) {
                cached = null;
                cachedSet = null;
                return null;
            }
            // The same instance is returned until the font set changes.
            if (cached != null && cachedSet == custom) return cached;

            class_327.class_11602 provider = new class_327.class_11602() {
                public class_11603 method_72735(class_11719 description) {
                    // Text styled with a different, loaded font keeps it; the
                    // default font and the bundled one resolve to the custom face.
                    if (description instanceof class_11719.class_11721 resource
                            && !resource.comp_4590().equals(FONT_ID)
                            && !description.equals(class_11719.field_61972)) {
                        class_377 other = access.astro$getFontSetRaw(resource.comp_4590());
                        if (other != null) return other.method_72788(false);
                    }
                    // Everything else resolves straight to the custom face.
                    return custom.method_72788(false);
                }

                public class_11769 method_73366() {
                    return custom.method_22943();
                }
            };
            cachedSet = custom;
            cached = new class_327(provider);
            WIDTHS.clear();
            widthFont = null;
            return cached;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Width of {@code text} in {@code font}, memoized per String.
     *
     * <p>The cache is dropped when the font changes so it can never serve a
     * stale measurement, and cleared once it grows past 4000 entries.
     */
    public static int width(class_327 font, String text) {
        if (font == null || text == null || text.isEmpty()) return 0;
        if (font != widthFont) {
            WIDTHS.clear();
            widthFont = font;
        }
        Integer known = WIDTHS.get(text);
        if (known != null) return known;
        int measured = font.method_1727(text);
        if (WIDTHS.size() > 4000) WIDTHS.clear();
        WIDTHS.put(text, measured);
        return measured;
    }
}
