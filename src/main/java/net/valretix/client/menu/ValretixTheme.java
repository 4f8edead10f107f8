package net.valretix.client.menu;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixUi;

/**
 * The menu theme. Every colour the UI paints with is a {@link AstroTheme} field, and this
 * class rewrites ALL of them at once from the chosen style, the {@code light} flag and the accent.
 */
public final class ValretixTheme {
    private ValretixTheme() {
    }

    /** Accent presets, in menu order. The first (index 0), Near black, is the default, and the
     *  last reads its colour from the user's custom sliders. */
    public static final String[] ACCENTS = {"Near black", "Soft white", "Green", "Blue", "Gold", "Custom"};

    /**
     * Indexed by theme.accent, so it must stay the same length and order as ACCENTS. Index 5 is
     * never read here, because accentRgb() builds the custom colour from the sliders.
     */
    private static final int[] PRESET = {
            0x161616,   // Near black
            0xD8D8D8,   // Soft white
            0x1F8A3A,   // Green
            0x3A6EA5,   // Blue
            0xC4A35A,   // Gold
            0x161616    // Custom — overridden by RGB
    };

    public static final String[] STYLES = {
            "Glass",            // frosted, translucent
            "OLED black",       // near-opaque black
            "Classic",          // warm, flat
            "High contrast"     // stark black/white
    };

    private static boolean ready;

    /** Load the settings and paint the theme the first time it is needed. */
    public static void ensure() {
        if (ready) {
            return;
        }
        ready = true;
        ValretixStudio.load();
        paint();
    }

    public static int style() {
        int saved = ValretixStudio.num("theme.style", 0);
        // An out-of-range saved style falls back to Glass (0).
        return saved < 0 || saved >= STYLES.length ? 0 : saved;
    }

    /** The current panel style as a name, following the light flag. */
    public static String styleName() {
        boolean light = ValretixStudio.flag("theme.light", false);
        return switch (style()) {
            case 1 -> light ? "Paper" : "OLED black";
            case 2 -> light ? "Birch" : "Classic";
            case 3 -> light ? "High contrast (white)" : "High contrast";
            default -> light ? "Glass (light)" : "Glass";
        };
    }

    /**
     * The colour for everything on / selected — switches, checkboxes, slider. Near black and
     * Soft white use a fixed green; any other accent uses its softened form.
     */
    public static int onRgb() {
        int pick = ValretixStudio.num("theme.accent", 0);
        // Near black and Soft white fall back to green.
        if (pick == 0 || pick == 1) {
            // Near black and Soft white have no usable hue, so on-state uses green: darker on
            // light panels, brighter on dark ones.
            return ValretixStudio.flag("theme.light", false) ? 0x1E9E4A : 0x3FD46A;
        }
        return softAccent();
    }

    /**
     * The custom accent at a SOFT weight — the same hue kept but never fully saturated and never
     * full-bright, so an accented menu stays sober rather than screaming the colour. Near-neutral
     * inputs (white, near-black) pass through unchanged since there is no hue to preserve.
     */
    public static int softAccent() {
        int raw = accentRgb();
        float[] hsl = ValretixUi.toHsl(raw);
        // Below 0.18 saturation there is no hue worth keeping, so the colour is used as it is.
        if (hsl[1] < 0.18f) {
            return raw;
        }
        boolean light = ValretixStudio.flag("theme.light", false);
        float softS = Math.min(hsl[1], 0.7f);
        // Saturation is capped at 0.7, and lightness is clamped to 0.42–0.62 on dark panels or
        // 0.38–0.55 on light ones. For example, pure red (S 1.0, L 0.5) on dark becomes S 0.7, L
        // 0.5.
        float softL = Math.max(light ? 0.38f : 0.42f, Math.min(hsl[2], light ? 0.55f : 0.62f));
        return ValretixUi.hsl(hsl[0], softS, softL);
    }

    public static void paint() {
        boolean light = ValretixStudio.flag("theme.light", false);
        int accent = softAccent();
        // With the Near black accent the panels stay untinted; any other accent tints them.
        boolean neutral = ValretixStudio.num("theme.accent", 0) == 0;
        // Publish the light flag and accent on the shared theme tokens.
        AstroTheme.LIGHT = light;
        // Forced opaque whatever alpha the accent carries.
        AstroTheme.ACCENT = 0xFF000000 | (accent & 0xFFFFFF);
        switch (style()) {
            case 1 -> {
                // OLED black (Paper when light).
                if (light) {
                    set(0xFF111111, 0xFF555555, 0xFF9A9A9A, 0xF8FFFFFF, 0xFAF6F6F6, 0xFFFFFFFF,
                            neutral ? 0xFFF0F0F0 : tint(0xFFF4F4F4, accent, 0.18f),
                            neutral ? 0xFFE2E2E2 : tint(0xFFE8E8E8, accent, 0.32f),
                            0xFFD4D4D4,
                            neutral ? 0x26000000 : (0x88000000 | accent),
                            neutral ? 0x80000000 : (0xEE000000 | accent),
                            0x00FFFFFF, 0xFAFFFFFF, 0xFFCFCFCF, 0x14000000);
                } else {
                    set(0xFFF5F5F5, 0xFFA8A8A8, 0xFF6A6A6A, 0xF2000000, 0xF5000000, 0xFF0C0C0C,
                            neutral ? 0xFF111111 : tint(0xFF0A0A0A, accent, 0.25f),
                            neutral ? 0xFF1E1E1E : tint(0xFF141414, accent, 0.45f),
                            0xFF050505,
                            neutral ? 0x30FFFFFF : (0x88000000 | accent),
                            neutral ? 0x99FFFFFF : (0xEE000000 | accent),
                            0x22FFFFFF, 0xFA050505, 0xFF262626, 0x66000000);
                }
            }
            case 2 -> // Classic (Birch when light): flat, warm tones.
                    {
                        if (light) {
                            set(0xFF3A2A18, 0xFF6B5638, 0xFF9C8A6A, 0xEED9C9A3, 0xF2C9B48A, 0xFFF1E6CC,
                                    0xFFE3CFA0, 0xFFF0DDB0, 0xFFD2BB86,
                                    0xFF8A6A3E, 0xFF5A3E1E, 0x40FFFFFF, 0xF8EDDFC0, 0xFFC2A878, 0x223A2A18);
                        } else {
                            set(0xFFF2E6CC, 0xFFC2B08A, 0xFF8A7B5E, 0xE85A5048, 0xF0403830, 0xFF2A241F,
                                    0xFF6B4F33, 0xFF876544, 0xFF4E3924,
                                    0xFF2B2017, 0xFFE8C77A, 0x40FFFFFF, 0xF83A322A, 0xFF2A2018, 0x55000000);
                        }
                    }
            // Uses fixed colours only, so the accent and neutral setting never change these
            // surfaces.
            case 3 -> // High contrast: stark black/white, near-opaque surfaces.
                    {
                        if (light) {
                            set(0xFF000000, 0xFF0033AA, 0xFF555555, 0xFCFFFFFF, 0xFCFFFFFF, 0xFFFFFFFF,
                                    0xFFFFFFFF, 0xFFDDE6FF, 0xFFFFFFFF, 0xFF000000, 0xFF0044FF, 0x00FFFFFF,
                                    0xFFFFFFFF, 0xFFBDBDBD, 0x22000000);
                        } else {
                            set(0xFFFFFFFF, 0xFFFFF27A, 0xFFBDBDBD, 0xFA000000, 0xFA000000, 0xFF000000,
                                    0xFF000000, 0xFF262626, 0xFF000000, 0xFFFFFFFF, 0xFFFFE600, 0x00FFFFFF,
                                    0xFF000000, 0xFF3A3A3A, 0x66000000);
                        }
                        // High Contrast carries its own high-visibility accent so it never reads as a neutral white wash.
                        AstroTheme.ACCENT = light ? 0xFF0044FF : 0xFFFFE600;
                    }
            default -> {
                // Glass (default): frosted, translucent.
                if (light) {
                    set(0xFF1A1A1A, 0xFF3C3C3C, 0xFF8A8A8A, 0x66FFFFFF, 0x99F2F2F2, 0x88FFFFFF,
                            neutral ? 0xB0FFFFFF : tint(0xB0FFFFFF, accent, 0.45f),
                            neutral ? 0xE0FFFFFF : tint(0xE0FFFFFF, accent, 0.62f),
                            neutral ? 0xC8E8E8E8 : tint(0xC8E8E8E8, accent, 0.35f),
                            neutral ? 0x44000000 : (0x66000000 | accent),
                            neutral ? 0xAA222222 : (0xAA000000 | accent), 0x55FFFFFF, 0xF2F6F6F6,
                            0xFFC4C4C4, 0x22000000);
                } else {
                    set(0xFFF3F3F3, 0xFFC6C6C6, 0xFF8E8E8E, 0x59121212, 0x80101010, 0x66121212,
                            neutral ? 0x8C141414 : tint(0xCC141414, accent, 0.55f),
                            neutral ? 0xB01C1C1C : tint(0xE01C1C1C, accent, 0.7f),
                            neutral ? 0xC0101010 : tint(0xF0101010, accent, 0.4f),
                            neutral ? 0x38FFFFFF : (0x66000000 | accent),
                            neutral ? 0x8CFFFFFF : (0xCC000000 | accent),
                            neutral ? 0x55FFFFFF : (0x66000000 | accent), 0xF0121212,
                            0xFF2A2A2A, 0x55000000);
                }
            }
        }
    }

    /** Paint the whole palette in one call. All colours ARGB. */
    private static void set(int text, int textDim, int textDisabled,
                            int glassTop, int glassBottom, int fieldFill,
                            int buttonFill, int buttonHover, int buttonPressed,
                            int edge, int edgeHot, int topHighlight,
                            int surface, int trackOff, int shade) {
        AstroTheme.TEXT = text;
        AstroTheme.TEXT_DIM = textDim;
        AstroTheme.TEXT_DISABLED = textDisabled;
        AstroTheme.GLASS_TOP = glassTop;
        AstroTheme.GLASS_BOTTOM = glassBottom;
        AstroTheme.FIELD_FILL = fieldFill;
        AstroTheme.BUTTON_FILL = buttonFill;
        AstroTheme.BUTTON_HOVER_FILL = buttonHover;
        AstroTheme.BUTTON_PRESSED_FILL = buttonPressed;
        AstroTheme.EDGE = edge;
        AstroTheme.EDGE_HOT = edgeHot;
        AstroTheme.TOP_HIGHLIGHT = topHighlight;
        AstroTheme.SURFACE = surface;
        AstroTheme.TRACK_OFF = trackOff;
        AstroTheme.SHADE = shade;
    }

    /** The selected accent swatch's RGB — the built-in presets, or the user's custom RGB sliders. */
    public static int accentRgb() {
        int index = ValretixStudio.num("theme.accent", 0);
        if (index < 0 || index >= PRESET.length) {
            index = 0;
        }
        // The custom sliders default to 22 each, which gives 0x161616, the same as Near black.
        if (index == 5) {
            return (clamp(ValretixStudio.num("theme.red", 22)) << 16)
                    | (clamp(ValretixStudio.num("theme.green", 22)) << 8)
                    | clamp(ValretixStudio.num("theme.blue", 22));
        }
        return PRESET[index];
    }

    /** Linearly blend {@code accent} over {@code base} (ARGB ints) at weight {@code amount} (0=base,1=accent),
     *  preserving base alpha. */
    private static int tint(int base, int accent, float amount) {
        // Only the base alpha is kept, and the accent's alpha bits are ignored. With amount in
        // 0..1 every channel stays in 0..255.
        int a = (base >>> 24) & 0xFF;
        int br = (base >> 16) & 0xFF, bg = (base >> 8) & 0xFF, bb = base & 0xFF;
        int ar = (accent >> 16) & 0xFF, ag = (accent >> 8) & 0xFF, ab = accent & 0xFF;
        // Example: base 0xFF000000, accent 0x3A6EA5 at 0.5 gives 0xFF1D3753 (blue 82.5 rounds to
        // 83).
        int r = Math.round(br + (ar - br) * amount);
        int g = Math.round(bg + (ag - bg) * amount);
        int bl = Math.round(bb + (ab - bb) * amount);
        return (a << 24) | (r << 16) | (g << 8) | bl;
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
