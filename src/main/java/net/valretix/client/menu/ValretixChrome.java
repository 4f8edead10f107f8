package net.valretix.client.menu;

import net.valretix.client.theme.AstroTheme;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Every detail of the Valretix menu's own frame, in one place, so drawing and
 * click handling use the same rectangles.
 */
public final class ValretixChrome {
    /** Top offset of the back/info button row. */
    public static final int BACK_ROW_Y = 7;
    /** Left margin of the back button inside the frame. */
    public static final int BACK_FROM_LEFT = 8;
    /**
     * The footer label's top sits this far above the frame's bottom edge.
     */
    public static final int FOOT_FROM_BOTTOM = 16;
    public static final int TITLE_Y = 6;
    public static final int BACK_W = 40;
    public static final int BACK_H = 14;
    /** Size of the info button. */
    public static final int INFO_W = 40;
    public static final int INFO_H = 14;
    public static final int MAX_W = 240;
    public static final int MAX_H = 250;

    private ValretixChrome() {
    }

    /** A panel rectangle in screen pixels. */
    public static final class Frame {
        public final int x;
        public final int y;
        public final int w;
        public final int h;

        public Frame(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        /**
         * Content starts 8 px inside the frame; width() takes 18 px off, leaving room for the
         * right margin.
         */
        public int left() {
            return x + 8;
        }

        public int width() {
            return w - 18;
        }
    }

    /** Centres the Valretix frame in the given screen. */
    public static Frame frame(class_437 screen) {
        return frame(screen, MAX_W);
    }

    /** The same frame, with {@code maxW} as the requested width. */
    public static Frame frame(class_437 screen, int maxW) {
        if (screen == null) {
            return null;
        }
        // The width asked for is raised to at least 400, then capped at the screen width minus 16,
        // but never below 1. A 320-wide screen gives w = 304 at x = 8.
        int w = Math.min(Math.max(maxW, 400), Math.max(1, screen.field_22789 - 16));
        // The height is capped at 360 and likewise keeps 8 px of margin above and below.
        int h = Math.min(360, Math.max(1, screen.field_22790 - 16));
        return new Frame((screen.field_22789 - w) / 2, (screen.field_22790 - h) / 2, w, h);
    }

    /** Fixed positions inside a frame: back and info buttons, title, footer and content bottom. */
    public static final class Slots {
        public final int backX;
        public final int backY;
        public final int infoX;
        public final int infoY;
        /** Top of the title line. */
        public final int titleY;
        /** Top edge of the footer label. */
        public final int footY;
        /** Bottom of the content area: 8 px above the frame edge. */
        public final int bottom;

        private final int titleCenter;

        private Slots(Frame frame) {
            backX = frame.x + BACK_FROM_LEFT;
            backY = frame.y + BACK_ROW_Y;
            // Mirrors the Back button: the same 8 px margin, measured from the right edge. For w =
            // 400 at x = 0 this gives 352.
            infoX = frame.x + frame.w - BACK_FROM_LEFT - INFO_W;
            infoY = backY;
            titleY = frame.y + TITLE_Y;
            footY = frame.y + frame.h - FOOT_FROM_BOTTOM;
            bottom = frame.y + frame.h - 8;
            titleCenter = frame.x + frame.w / 2;
        }

        /** X of the centred title line; one source for draw and click coordinates. */
        public int titleX(class_327 font, String text) {
            // A null font or text counts as width 0, so the line starts exactly at the centre.
            int width = font != null && text != null ? font.method_1727(text) : 0;
            return titleCenter - width / 2;
        }
    }

    /**
     * Only the frame is used; the same frame always yields the same slots.
     */
    public static Slots slots(class_437 screen, Frame frame) {
        return new Slots(frame);
    }

    /** A plain grid button: edge, fill and a centred label. */
    public static void paintPlain(class_332 graphics, int x, int y, int w, int h, String label) {
        paintPlain(graphics, x, y, w, h, label, AstroTheme.TEXT);
    }

    public static void paintPlain(class_332 graphics, int x, int y, int w, int h, String label, int color) {
        // Below 4 px there is no room for the 1 px edge around a visible fill.
        if (w < 4 || h < 4) {
            return;
        }
        // The corner radius is at most half the height, so short buttons still draw.
        AstroTheme.fillRounded(graphics, x, y, w, h, Math.min(4, h / 2), AstroTheme.EDGE);
        AstroTheme.fillRounded(graphics, x + 1, y + 1, Math.max(1, w - 2), Math.max(1, h - 2),
                Math.min(3, h / 2), AstroTheme.BUTTON_FILL);
        class_327 font = font();
        String shown = AstroTheme.fit(font, label, Math.max(4, w - 4));
        // The label is centred, with at least 1 px of inset; for h = 14 the text sits 3 px below
        // the top.
        graphics.method_51433(font, shown, x + Math.max(1, (w - font.method_1727(shown)) / 2),
                y + Math.max(1, (h - 8) / 2), color, false);
    }

    private static class_327 font() {
        class_327 font = AstroFonts.menuFont();
        return font == null ? class_310.method_1551().field_1772 : font;
    }
}
