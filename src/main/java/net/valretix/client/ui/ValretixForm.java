package net.valretix.client.ui;

import java.util.ArrayList;
import java.util.List;

import net.valretix.client.theme.AstroTheme;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A form of tappable cards and buttons.
 *
 * Tips are queued during the build and painted after it, because a tooltip is
 * drawn on top of everything and would otherwise be covered by the rows built
 * later in the same frame.
 */
public final class ValretixForm {

    /** One hit row, remembered so a click maps back onto what was drawn. */
    public static final class Row {
        public int x;
        public int y;
        public int w;
        public int h;
        public String label;
        public String tip;
        public Runnable action;
    }

    private final List<Row> rows = new ArrayList<>();
    /**
     * Static, so one flushTip paints whichever button was hovered last across every form; a later
     * hovered button overwrites an earlier one's tip.
     */
    private static List<class_2561> PENDING_TIP = null;

    /**
     * Call before each rebuild; otherwise rows pile up and stale hit areas stay clickable.
     */
    public void clear() {
        rows.clear();
    }

    /** Rows laid out by the last build, for hit-testing a click. */
    public List<Row> rows() {
        return rows;
    }

    /** A wide card: a title over a small description line. */
    public void card(class_332 g, class_327 font, int x, int y, int w, int h,
                     String title, String blurb, boolean active, String tip, Runnable action, int mx, int my) {
        // Anything under 8 pixels either way is neither drawn nor made clickable.
        if (w < 8 || h < 8) {
            return;
        }
        Row row = new Row();
        row.x = x;
        row.y = y;
        row.w = w;
        row.h = h;
        row.label = title;
        row.tip = tip;
        row.action = action;
        rows.add(row);
        boolean hot = mx >= x && mx < x + w && my >= y && my < y + h;
        int accent = ValretixUi.currentAccent();
        // The active fill is the accent at alpha 64 on the light theme and 48 on the dark one.
        int fill = active ? ValretixUi.argb(accent, AstroTheme.LIGHT ? 64 : 48)
            : (hot ? AstroTheme.BUTTON_HOVER_FILL : AstroTheme.BUTTON_FILL);
        if (active && ValretixUi.glowOn()) {
            AstroTheme.glow(g, x, y, w, h, 6, accent, 0.45f);
        }
        AstroTheme.fillRounded(g, x, y, w, h, 6, fill);
        if (active) {
            // The accent bar is inset 4 at top and bottom, so a card 24 tall gets a bar 16 tall.
            AstroTheme.fillRounded(g, x, y + 4, 2, h - 8, 1, ValretixUi.argb(accent, 255));
        }
        // Text starts 9 in and is fitted to w - 16, leaving 7 on the right.
        g.method_51433(font, AstroTheme.fit(font, title, w - 16), x + 9, y + 5, AstroTheme.TEXT, false);
        g.method_51433(font, AstroTheme.fit(font, blurb, w - 16), x + 9, y + 17, AstroTheme.TEXT_DIM, false);
    }

    /**
     * An action row: a check row for a label starting with "[x] " or "[ ] ",
     * a highlighted button for "> ", otherwise a plain rounded button.
     */
    public void button(class_332 g, class_327 font, int x, int y, int w, int h,
                       String label, String tip, Runnable action, int mx, int my) {
        if (w < 8 || h < 8) {
            return;
        }
        Row row = new Row();
        row.x = x;
        row.y = y;
        row.w = w;
        row.h = h;
        row.label = label;
        row.tip = tip;
        row.action = action;
        rows.add(row);
        // The row is recorded before this cull, so a button off screen keeps its hit area; only
        // the drawing is skipped.
        if (y + h < 0 || y > 4000) {
            return;
        }
        boolean hot = mx >= x && mx < x + w && my >= y && my < y + h;
        int accent = ValretixUi.currentAccent();
        String safe = label == null ? "" : label;
        if (safe.startsWith("[x] ") || safe.startsWith("[ ] ")) {
            // The easing key drops the check prefix, so flipping between "[x] " and "[ ] "
            // continues one animation instead of starting another.
            float reveal = ValretixUi.ease("form:" + safe.substring(4), safe.startsWith("[x] ") ? 1f : 0f);
            ValretixUi.row(g, font, x, y, w, h, safe.substring(4), null, null, hot, 0f, reveal, false, accent);
        } else if (safe.startsWith("> ")) {
            if (ValretixUi.glowOn()) {
                AstroTheme.glow(g, x, y, w, h, 5, accent, 0.6f);
            }
            AstroTheme.fillRounded(g, x, y, w, h, 5, ValretixUi.argb(accent, 255));
            AstroTheme.fillRounded(g, x + 1, y + 1, w - 2, h - 2, 4, ValretixUi.argb(accent, 112));
            // A 6x6 dot centred vertically: for h 16 it sits at y + 5.
            AstroTheme.fillRounded(g, x + 4, y + (h - 6) / 2, 6, 6, 3, ValretixUi.argb(accent, 255));
            int ink = AstroTheme.LIGHT ? AstroTheme.TEXT : 0xFFFFFFFF;
            g.method_51433(font, AstroTheme.fit(font, safe.substring(2), w - 20), x + 14, y + (h - 8) / 2, ink, false);
        } else {
            // "(built-in)" only dims the text; the row still runs its action.
            int ink = safe.contains("(built-in)") ? AstroTheme.TEXT_DISABLED : AstroTheme.TEXT;
            if (hot && ValretixUi.glowOn()) {
                AstroTheme.glow(g, x, y, w, h, 5, accent, 0.45f);
            }
            // The outer shape in edge or accent colour, with the inner one inset by 1, leaves a
            // 1-pixel border.
            AstroTheme.fillRounded(g, x, y, w, h, 5, hot ? ValretixUi.argb(accent, 221) : AstroTheme.EDGE);
            AstroTheme.fillRounded(g, x + 1, y + 1, w - 2, h - 2, 4,
                hot ? AstroTheme.BUTTON_HOVER_FILL : AstroTheme.BUTTON_FILL);
            String shown = AstroTheme.fit(font, safe, w - 6);
            // Centred using 8 as the text height: for w 100, text 40 wide and h 16, text goes at x
            // + 30, y + 4.
            g.method_51433(font, shown, x + (w - font.method_1727(shown)) / 2, y + (h - 8) / 2, ink, false);
        }
        // The tip is only queued here; flushTip paints it after every row.
        if (tip != null && mx >= x && mx < x + w && my >= y && my < y + h) {
            List<class_2561> lines = new ArrayList<>();
            // Each newline starts a paragraph, and each paragraph wraps at 220 pixels.
            for (String paragraph : tip.split("\n")) {
                for (String part : AstroTheme.wrap(font, paragraph, 220)) {
                    lines.add(class_2561.method_43470(part));
                }
            }
            PENDING_TIP = lines;
        }
    }

    /**
     * Paint the tip queued by the last build. Call last, after every row is
     * drawn, so the tip sits on top of all of them.
     */
    public static void flushTip(class_332 g, class_327 font, int mx, int my) {
        List<class_2561> lines = PENDING_TIP;
        // Taking and clearing the tip together means a queued tip paints at most once, and a frame
        // without hover paints none.
        PENDING_TIP = null;
        if (lines == null || lines.isEmpty()) {
            return;
        }
        g.method_51448().pushMatrix();
        g.method_51448().translate(0, 0);
        g.method_51434(font, lines, mx, my);
        g.method_51448().popMatrix();
    }

    /** One 16-pixel button row; returns the y of the next row. */
    public int line(class_332 g, class_327 font, int x, int y, int w,
                    String label, String tip, Runnable action, int mx, int my) {
        button(g, font, x, y, w, 16, label, tip, action, mx, my);
        // Rows are 16 tall with a 4-pixel gap, so the next row starts 20 lower.
        return y + 20;
    }

    /** Several buttons side by side in one row; the last one takes the remaining width. */
    public int share(class_332 g, class_327 font, int x, int y, int w,
                     String[] labels, String[] tips, Runnable[] actions, int mx, int my) {
        // tips may be null; actions must be at least as long as labels.
        int parts = labels.length;
        int gap = 4;
        int used = x;
        for (int i = 0; i < parts; i++) {
            // The last cell ends exactly at x + w, whatever width the earlier cells took.
            int cell = i == parts - 1 ? (x + w) - used : ValretixLayout.share(w, parts, gap);
            button(g, font, used, y, cell, 16, labels[i], tips == null ? null : tips[i], actions[i], mx, my);
            used += cell + gap;
        }
        return y + 20;
    }

    /** Hit-test a click to the row it landed on and run it. */
    public boolean click(double mx, double my) {
        // Rows are tested in build order, so where they overlap the earliest one with an action
        // wins; rows without an action let the click fall through.
        for (Row row : rows) {
            if (row.action == null) {
                continue;
            }
            if (mx >= row.x && mx < row.x + row.w && my >= row.y && my < row.y + row.h) {
                row.action.run();
                return true;
            }
        }
        return false;
    }
}
