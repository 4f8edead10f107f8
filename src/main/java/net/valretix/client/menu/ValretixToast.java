package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixUi;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

/**
 * Stacking top-centre toasts, at most four at once. An identical repeat bumps a ×N
 * counter on its card instead of adding another. With toasts switched off
 * ({@code ui.toasts}), messages go to the action bar instead.
 */
public final class ValretixToast {
    /**
     * Total on-screen time in milliseconds. It fades in over the first 160 ms and out over the
     * last 300 ms.
     */
    private static final long LIFE = 2600;

    private static final List<Card> CARDS = new ArrayList<>();

    private ValretixToast() {
    }

    private static final class Card {
        String text;
        int count = 1;
        long born;
        int accent;
    }

    /** Whether toasts are on. */
    public static boolean enabled() {
        return ValretixStudio.flag("ui.toasts", true);
    }

    /** Queue a message, or show it on the action bar when toasts are off. */
    public static void show(String text) {
        if (text == null || text.isBlank()) {
            return;
        }
        class_310 minecraft = class_310.method_1551();
        if (!enabled()) {
            minecraft.field_1705.method_1758(class_2561.method_43470(text), false);
            return;
        }
        // An identical repeat bumps the existing card's counter and restarts its life.
        long now = System.currentTimeMillis();
        // Only a card still on screen is matched. It keeps its place in the stack but restarts its
        // full life.
        for (Card card : CARDS) {
            if (card.text.equals(text)) {
                card.count++;
                card.born = now;
                return;
            }
        }
        Card card = new Card();
        card.text = text;
        card.born = now;
        card.accent = colourFor(text);
        // Newest at index 0, drawn at the top. Past four cards the oldest are dropped from the
        // end.
        CARDS.add(0, card);
        while (CARDS.size() > 4) {
            CARDS.remove(CARDS.size() - 1);
        }
    }

    /**
     * Colour by meaning, read from the words: the theme's on colour for on / gave /
     * summoned / unlocked / given, red for off, light blue otherwise.
     */
    private static int colourFor(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        // On-words are checked first, so "... on." and "gave ..." stay on-coloured even if "off"
        // appears elsewhere in the text.
        if (lower.endsWith(" on.") || lower.startsWith("gave") || lower.startsWith("summoned")
                || lower.contains("unlocked") || lower.contains("given")) {
            return ValretixTheme.onRgb();
        }
        if (lower.endsWith(" off.") || lower.contains("off")) {
            return 0xFF6A6A;   // red for off
        }
        return 0x9AD0FF;       // light blue — neutral notices
    }

    /** Draw the stack. */
    public static void render(class_332 graphics, class_9779 delta) {
        if (CARDS.isEmpty()) {
            return;
        }
        class_310 minecraft = class_310.method_1551();
        class_327 font = AstroFonts.menuFont();
        if (font == null) {
            font = minecraft.field_1772;
        }
        int screenW = graphics.method_51421();
        long now = System.currentTimeMillis();
        int y = 6;
        for (int i = 0; i < CARDS.size(); i++) {
            Card card = CARDS.get(i);
            long age = now - card.born;
            if (age > LIFE) {
                // Stepping i back keeps the next card from being skipped after the removal.
                CARDS.remove(i--);
                continue;
            }
            float in = class_3532.method_15363(age / 160f, 0f, 1f);
            float out = class_3532.method_15363((LIFE - age) / 300f, 0f, 1f);
            // Cubic ease-out on the way in, linear on the way out, and whichever is lower wins.
            float shown = Math.min(1f - (1f - in) * (1f - in) * (1f - in), out);
            String text = card.count > 1 ? card.text + "  x" + card.count : card.text;
            int maxW = Math.min(screenW - 20, 300);
            // Long messages wrap instead of clipping at the card width.
            List<String> lines = AstroTheme.wrap(font, text, maxW - 26);
            if (lines.isEmpty()) {
                lines = List.of(text);
            }
            int textW = 0;
            for (String line : lines) {
                textW = Math.max(textW, font.method_1727(line));
            }
            // 26 px covers the 16 px text inset plus 10 px on the right, matching the wrap width.
            // Each extra line adds 10 px: three lines give a height of 36.
            int w = Math.min(maxW, textW + 26), h = 16 + (lines.size() - 1) * 10;
            int x = (screenW - w) / 2;
            int drawY = y - Math.round((1f - shown) * 18f);          // slide from above
            int alpha = Math.round(235f * shown);
            // Nearly invisible cards aren't drawn but still take their scaled slot below.
            if (alpha > 8) {
                if (ValretixUi.glowOn()) {
                    AstroTheme.glow(graphics, x, drawY, w, h, 8, card.accent, shown * 0.6f);
                }
                // Accent border, then the surface card inside it.
                AstroTheme.fillRounded(graphics, x, drawY, w, h, 8,
                        ValretixUi.argb(card.accent, Math.round(200f * shown)));
                AstroTheme.fillRounded(graphics, x + 1, drawY + 1, w - 2, h - 2, 7,
                        ValretixUi.argb(AstroTheme.SURFACE, alpha));
                AstroTheme.fillRounded(graphics, x + 6, drawY + 5, 6, 6, 3,
                        ValretixUi.argb(card.accent, alpha));   // the dot: accent = polarity
                int ly = drawY + 4;
                for (String line : lines) {
                    graphics.method_51433(font, line, x + 16, ly,
                            ValretixUi.argb(AstroTheme.TEXT, Math.max(alpha, 20)), false);
                    ly += 10;
                }
            }
            // The gap scales with visibility, so cards below slide up smoothly as one fades out.
            y += Math.round((h + 3) * shown);
        }
    }
}
