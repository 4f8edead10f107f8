/*
 * Holds the menu's colour tokens, one open animation shared by all screens, and helpers for
 * drawing shapes and text. beginScreen() records which screen is shown and when it opened;
 * opened() turns the elapsed time into progress, which slideOffset(), blocksInput() and
 * scaleAlpha() read. fillRounded() draws shapes as horizontal runs of plain rectangles, and the
 * panel, text field and glow are built from it. fit() and wrap() measure text with
 * AstroFonts.width.
 */
package net.valretix.client.theme;

import java.util.ArrayList;
import java.util.List;

import net.valretix.client.menu.AstroFonts;
import net.valretix.client.menu.ValretixTheme;
import net.valretix.client.ui.ValretixUi;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The menu's colour tokens and the drawing and text helpers every screen paints with.
 *
 * <p>The tokens start as the dark Glass palette; {@link ValretixTheme#paint()} rewrites all of
 * them at once from the chosen style, the light flag and the accent. All colours are ARGB.</p>
 */
public final class AstroTheme {
    /**
     * Not final, because ValretixTheme.paint() overwrites them. Helpers read them at draw time, so
     * a repaint shows on the next frame.
     */
    public static int TEXT = 0xFFF3F3F3;
    public static int TEXT_DIM = 0xFFC6C6C6;
    public static int TEXT_DISABLED = 0xFF8E8E8E;
    public static int GLASS_TOP = 0x59121212;
    public static int GLASS_BOTTOM = 0x80101010;
    public static int FIELD_FILL = 0x66121212;
    public static int BUTTON_FILL = 0x8C141414;
    public static int BUTTON_HOVER_FILL = 0xB01C1C1C;
    public static int BUTTON_PRESSED_FILL = 0xC0101010;
    public static int EDGE = 0x38FFFFFF;
    public static int EDGE_HOT = 0x8CFFFFFF;
    public static int TOP_HIGHLIGHT = 0x55FFFFFF;
    public static int SURFACE = 0xF0121212;
    public static int TRACK_OFF = 0xFF2A2A2A;
    public static int SHADE = 0x55000000;
    /** True on the light panels. */
    public static boolean LIGHT;
    /** The theme's accent, always opaque. */
    public static int ACCENT = 0xFF161616;

    private static final String ELLIPSIS = "...";
    /** Length of the open animation: the panel rises, fades in and ignores clicks meanwhile. */
    private static final long OPEN_MS = 160L;

    /** The screen the open animation belongs to. */
    private static class_437 shown;
    /**
     * Start time of the open animation, in milliseconds.
     */
    private static long openedAt;

    private AstroTheme() {
    }

    /**
     * Call at the start of a screen's init and of every frame. Paints the theme the first time,
     * and starts the open animation when a different screen shows up.
     */
    public static void beginScreen(class_437 screen) {
        // Runs on every call, even for the screen already shown.
        ValretixTheme.ensure();
        // The same screen (a resize runs init again) keeps its running animation.
        if (screen != shown) {
            shown = screen;
            openedAt = System.currentTimeMillis();
        }
    }

    /** How far the open animation is: 0 at the start, 1 once settled or with animations off. */
    private static float opened() {
        if (!ValretixUi.animations()) {
            return 1f;
        }
        // For example, 80 ms after opening, t is 0.5, and slideOffset() is (1 - 0.875) * 12 = 1.5
        // px.
        float t = Math.max(0f, Math.min(1f, (System.currentTimeMillis() - openedAt) / (float) OPEN_MS));
        // Cubic ease-out, like the toasts and the modal: 0.5 maps to 0.875.
        float left = 1f - t;
        return 1f - left * left * left;
    }

    /** How far below its resting place the opening menu is drawn; 12 px at the start, then 0. */
    public static float slideOffset() {
        return (1f - opened()) * 12f;
    }

    /** True while the open animation runs, so a click cannot land on a moving control. */
    public static boolean blocksInput() {
        return opened() < 1f;
    }

    /** The colour with its alpha scaled by the open animation, so it fades in with the menu. */
    public static int scaleAlpha(int color) {
        // For example, alpha 0x80 (128) at progress 0.5 becomes 64; the colour bits stay as they
        // are.
        int alpha = Math.round((color >>> 24 & 0xFF) * opened());
        return alpha << 24 | color & 0x00FFFFFF;
    }

    /**
     * Per-channel blend of two ARGB colours, alpha included: t 0 gives {@code from}, 1 gives
     * {@code to}, and t is held within 0..1.
     */
    public static int lerp(int from, int to, float t) {
        float k = Math.max(0f, Math.min(1f, t));
        int out = 0;
        // Each byte is blended on its own, and every result is 0..255, so no channel spills into
        // the next. For example, 0x00 to 0xFF at 0.5 gives 128.
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 0xFF;
            int b = to >>> shift & 0xFF;
            out |= Math.round(a + (b - a) * k) << shift;
        }
        return out;
    }

    /** A filled rectangle with round corners. */
    public static void fillRounded(class_332 g, int x, int y, int w, int h, int radius, int color) {
        fillRounded(g, x, y, w, h, radius, color, color);
    }

    /** The same shape, blending from {@code top} at its top edge to {@code bottom} at its bottom. */
    private static void fillRounded(class_332 g, int x, int y, int w, int h, int radius, int top, int bottom) {
        if (w <= 0 || h <= 0) {
            return;
        }
        // The radius is capped at half the shorter side, so a 6x6 shape with radius 3 is a dot.
        int r = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        int row = 0;
        while (row < h) {
            // Rows within r of the top or bottom edge are cut in to the corner circle. The rows
            // between are one band, or 4-pixel strips when the colour changes down the shape.
            int edge = Math.min(row, h - 1 - row);
            int inset = 0;
            int span = 1;
            if (edge < r) {
                // The distance from the circle's centre to this row's middle. With r 8: edge 0
                // gives dy 7.5, sqrt(7.75) about 3, so the inset is 5; edge 7 gives dy 0.5, so the
                // inset is 0.
                float dy = r - edge - 0.5f;
                inset = r - Math.round((float) Math.sqrt(r * r - dy * dy));
            } else {
                // For example, with h 100, r 8 and one colour, row 8 takes a single 84-row band up
                // to row 92, and rows 92..99 are corner rows.
                span = top == bottom ? h - r - row : Math.min(4, h - r - row);
            }
            // A gradient is sampled at the middle of each strip.
            int color = top == bottom ? top : lerp(top, bottom, (row + span * 0.5f) / h);
            g.method_25294(x + inset, y + row, x + w - inset, y + row + span, color);
            row += span;
        }
    }

    /**
     * A soft light around a shape, drawn before it: three rounded rings 2 px apart in
     * {@code rgb} (its alpha is ignored). They overlap, so the light is strongest at the shape's
     * edge. {@code strength} 0..1 scales it, and 0 draws nothing.
     */
    public static void glow(class_332 g, int x, int y, int w, int h, int radius, int rgb, float strength) {
        float k = Math.max(0f, Math.min(1f, strength));
        if (k <= 0f) {
            return;
        }
        // Alpha reaches 28 at full strength; where the three rings overlap, near the shape, their
        // alpha builds up.
        int color = ValretixUi.argb(rgb, Math.round(28 * k));
        // The widest ring is drawn first; each ring's radius grows with it, so the corners stay
        // round.
        for (int ring = 3; ring >= 1; ring--) {
            int spread = ring * 2;
            fillRounded(g, x - spread, y - spread, w + spread * 2, h + spread * 2, radius + spread, color);
        }
    }

    /**
     * The menu panel: a shadow, the edge, the glass body shading from GLASS_TOP to
     * GLASS_BOTTOM, and a highlight line along the top. A non-null title is centred in it.
     */
    public static void drawPanel(class_332 g, int x, int y, int w, int h, String title) {
        // The shadow is the same shape moved 3 px down.
        fillRounded(g, x, y + 3, w, h, 8, SHADE);
        fillRounded(g, x, y, w, h, 8, EDGE);
        // The body is inset 1 px with radius 7, so the EDGE fill shows as a one-pixel border.
        fillRounded(g, x + 1, y + 1, w - 2, h - 2, 7, GLASS_TOP, GLASS_BOTTOM);
        // The highlight stops 8 px from each side, clear of the round corners.
        g.method_25294(x + 8, y + 1, x + w - 8, y + 2, TOP_HIGHLIGHT);
        if (title != null) {
            class_327 font = class_310.method_1551().field_1772;
            String text = fit(font, title, w - 16);
            g.method_51433(font, text, x + (w - font.method_1727(text)) / 2, y + 8, TEXT, false);
        }
    }

    /**
     * The box behind a text field, which is drawn without its own background. A focused field
     * gets the hot edge.
     */
    public static void drawTextField(class_332 g, int x, int y, int w, int h, boolean focused) {
        // The hot edge is only a different colour; the size does not change when focused.
        fillRounded(g, x, y, w, h, 4, focused ? EDGE_HOT : EDGE);
        fillRounded(g, x + 1, y + 1, w - 2, h - 2, 3, FIELD_FILL);
    }

    /**
     * {@code text} as it fits in {@code width} pixels: whole when it fits, otherwise cut and
     * ended with "...". Null gives "", and so does a width too small for the dots.
     */
    public static String fit(class_327 font, String text, int width) {
        if (text == null) {
            return "";
        }
        if (AstroFonts.width(font, text) <= width) {
            return text;
        }
        // The space left for text once the dots are counted.
        int room = width - AstroFonts.width(font, ELLIPSIS);
        if (room <= 0) {
            return "";
        }
        int end = text.length();
        // Characters are dropped one at a time from the end until the rest fits in room.
        while (end > 0 && AstroFonts.width(font, text.substring(0, end)) > room) {
            end--;
        }
        // Trailing spaces are stripped, so the dots never follow a gap.
        return text.substring(0, end).stripTrailing() + ELLIPSIS;
    }

    /**
     * {@code text} broken into lines at most {@code width} pixels wide, at spaces; a word wider
     * than a line is broken inside. Null, empty or blank text gives no lines, and newlines are not
     * treated specially (callers split paragraphs themselves).
     */
    public static List<String> wrap(class_327 font, String text, int width) {
        List<String> lines = new ArrayList<>();
        if (text == null) {
            return lines;
        }
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            // Runs of spaces collapse to one.
            if (word.isEmpty()) {
                continue;
            }
            // A word is joined to the current line whenever the joined text still fits.
            String joined = line.length() == 0 ? word : line + " " + word;
            if (AstroFonts.width(font, joined) <= width) {
                line.setLength(0);
                line.append(joined);
                continue;
            }
            // The full line is stored before starting again with the word that did not fit.
            if (line.length() > 0) {
                lines.add(line.toString());
                line.setLength(0);
            }
            // Each piece keeps at least one character, so a very narrow width still ends.
            while (word.length() > 1 && AstroFonts.width(font, word) > width) {
                // The cut starts one short of the whole word and shrinks to the longest prefix
                // that fits, but never below one character.
                int cut = word.length() - 1;
                while (cut > 1 && AstroFonts.width(font, word.substring(0, cut)) > width) {
                    cut--;
                }
                lines.add(word.substring(0, cut));
                word = word.substring(cut);
            }
            // The last piece of a long word starts the new line, and following words may still
            // join it.
            line.append(word);
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        return lines;
    }
}
