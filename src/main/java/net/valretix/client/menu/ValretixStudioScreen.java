/*
 * Builds and runs a settings page with five sections: theme, layout, info HUD, overlays and
 * numeric values. Each frame, renderPage asks the current section's builder for a list of Row
 * records, and each Row carries an id string such as "slide:key:fallback:min:max". The paint,
 * click, drag and wheel handlers decode that id with part and key, read and write ValretixStudio,
 * and then call applyValues where a number changed. Input goes first to an open placement notice,
 * then to a modal dialog, then to the section pop-up menu, then to the typed-number field, and
 * only then to the rows. scroll and maxScroll are shared between rendering and the wheel handler.
 */
package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixUi;
import net.valretix.client.xray.AstroXRay;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

public final class ValretixStudioScreen extends class_437 {
    /**
     * Marks the slide direction and remembers the page as "studio:" plus the section before
     * switching. The client's current screen becomes the parent that Back returns to. Nothing
     * happens when no client instance is available.
     */
    public static void open(String section) {
        class_310 client = class_310.method_1551();
        if (client != null) {
            ValretixUi.slideNext(1);
            ValretixUi.rememberPage("studio:" + section);
            client.method_1507(new ValretixStudioScreen(client.field_1755, section));
        }
    }
    /**
     * Section order for the tab strip and the pop-up menu; titleOf gives each one its display
     * name.
     */
    private static final String[] SECTIONS = {"appearance", "layout", "hud", "overlays", "values"};

    private final class_437 parent;
    private String section;
    /**
     * Pixels the row list is shifted up. It is clamped to 0..maxScroll each frame and on each
     * wheel step.
     */
    private int scroll;
    /**
     * Content height minus visible height, never below zero; recomputed in renderPage after the
     * rows are built.
     */
    private int maxScroll;
    private String builtSection = "";
    private int builtScroll = Integer.MIN_VALUE;
    private int builtW;
    /**
     * Id of the number row being typed into; empty means no field has focus.
     */
    private String focus = "";
    /**
     * Digits typed so far for the focused row; commit parses them.
     */
    private String typed = "";
    /**
     * While true, rows are painted with no hover, and clicks and keys go to the section menu.
     */
    private boolean menuOpen;
    /**
     * Rows built for the current frame. Click, drag and wheel hit-test against the most recent
     * build.
     */
    private final List<Row> rows = new ArrayList<>();

    private ValretixStudioScreen(class_437 parent, String section) {
        super(class_2561.method_43470(titleOf(section)));
        this.parent = parent;
        this.section = section;
    }

    /**
     * Help text shown by the Info button for the current section.
     */
    private String infoText() {
        // Unknown sections fall to the default text, which describes the theme, matching how
        // titleOf and renderPage treat any other name.
        return switch (section) {
            case "hud" ->
                    "Each line is its own switch. Days are counted per world. Edit HUD can drag each line.";
            case "overlays" ->
                    "Light overlay colours the floor. Dark floor is the colour when the light is zero. Mob health bars sit above mobs.";
            case "values" ->
                    "Speed multiplier is the live speed. Reach, ESP, and X-Ray are distances in blocks. Auto-clicker CPS is clicks each second.";
            case "layout" ->
                    "Menu size picks Full, Side or Quick. Side and Quick choose their edge or corner. The page bar can sit on the top, left, right or bottom (Quick has none).";
            default ->
                    "Light mode flips the glass. Accent colours the edges. Custom uses the red, green, and blue boxes.";
        };
    }

    /**
     * Any name not listed, including "appearance", is titled "Theme".
     */
    private static String titleOf(String section) {
        return switch (section) {
            case "layout" -> "Layout";
            case "hud" -> "Info HUD";
            case "overlays" -> "Overlays";
            case "values" -> "Cheat values";
            default -> "Theme";
        };
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        // No background here; render blurs behind the page itself.
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Blur and the frame tick run before the slide starts, so they sit outside the transform
        // that beginSlide sets up.
        ValretixUi.blurBehind(delta);
        ValretixUi.tickFrame();
        ValretixUi.beginSlide(graphics, this);
        // The finally block ensures endSlide always pairs with beginSlide, even if the page throws
        // while painting.
        try {
            renderPage(graphics, mouseX, mouseY, delta);
        } finally {
            ValretixUi.endSlide(graphics);
        }
        // One-time warning on the Theme page.
        if ("appearance".equals(section) && !ValretixStudio.flag("ui.themesWarned", false)
                && !ValretixPlacement.open()) {
            ValretixPlacement.notice("Warning", new String[] {
                "The themes feature is a very early access and untested feature that I have "
                + "been working on and fine tuning for a long time. At this point in time "
                + "there can still be errors and visual bugs that are hidden from me. If you "
                + "notice any of these bugs please head to the page you have downloaded my mod "
                + "from and report it to me in the comment section. Thank you for reading "
                + "through this and enjoy your time!"
            }, "ui.themesWarned");
        }
        // Drawn last and outside the slide, so the notice stays fixed over the page and is never
        // moved by it.
        ValretixPlacement.render(graphics, field_22793, field_22789, field_22790, mouseX, mouseY);
    }

    private void renderPage(class_332 graphics, int mouseX, int mouseY, float delta) {
        AstroTheme.beginScreen(this);
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        AstroTheme.drawPanel(graphics, frame.x, frame.y, frame.w, frame.h, null);
        ValretixChrome.paintPlain(graphics, slots.backX, slots.backY, 40, 14, "Back");

        ValretixUi.breadcrumb(graphics, field_22793, frame.x + frame.w / 2, slots.titleY,
                ValretixUi.currentCategoryName(), field_22785.getString(), ValretixUi.currentAccent(), false);

        ValretixChrome.paintPlain(graphics, slots.infoX, slots.infoY, 40, 14, "Info");

        // Rows are inset 12 pixels on each side. The list runs from 28 below the frame top to 10
        // above the footer slot; inList uses the same bounds for hit-testing.
        int x = frame.x + 12;
        int w = frame.w - 24;
        int top = frame.y + 28;
        int bottom = slots.footY - 10;
        // Rows are rebuilt from the stored values every frame.
        boolean same = false;
        if (!same) {
            this.rows.clear();
            // Rows start at top minus scroll. Example: top 100 and scroll 30 place the first row
            // at 70.
            int y = top - this.scroll;
            if ("layout".equals(this.section)) {
                y = layout(graphics, x, y, w, mouseX, mouseY);
            } else if ("appearance".equals(this.section)) {
                y = appearance(graphics, x, y, w, mouseX, mouseY);
            } else if ("hud".equals(this.section)) {
                y = hud(graphics, x, y, w, mouseX, mouseY);
            } else if ("overlays".equals(this.section)) {
                y = overlays(graphics, x, y, w, mouseX, mouseY);
            } else {
                y = values(graphics, x, y, w, mouseX, mouseY);
            }
            // Total content height, whatever the scroll. Example: top 100, scroll 30, and the
            // builder ending at 470 give 470 - 70 = 400; a 200-pixel view then allows maxScroll
            // 200.
            int content = y - (top - this.scroll);
            // The view height is kept at least 20, so maxScroll stays finite on tiny frames.
            int view = Math.max(20, bottom - top);
            this.maxScroll = Math.max(0, content - view);
            // Clamping here catches content that shrank, for example when Performance mode hides
            // three rows while scrolled near the bottom.
            this.scroll = class_3532.method_15340(this.scroll, 0, this.maxScroll);
            this.builtSection = this.section;
            this.builtScroll = this.scroll;
            this.builtW = w;
        }
        // Clips row painting to the list band. Rows partly scrolled out are cut at the edge and
        // are not drawn over the header or footer.
        graphics.method_44379(frame.x + 4, top, frame.x + frame.w - 4, bottom);
        // Passing -1 while the menu is open means no row counts as hovered under the pop-up.
        int paintX = this.menuOpen ? -1 : mouseX;
        int paintY = this.menuOpen ? -1 : mouseY;
        for (Row row : this.rows) {
            // Skips rows wholly outside the band. A row that overlaps top or bottom is still
            // painted and then clipped.
            if (row.y + row.h >= top && row.y <= bottom) {
                paint(graphics, row, paintX, paintY);
            }
        }
        graphics.method_44380();

        // Reset button at the foot of the page.
        int resetW = Math.max(40, frame.w - 24);
        ValretixChrome.paintPlain(graphics, frame.x + 12, slots.footY - 4, resetW, 14, "Reset this section");
        if (this.menuOpen) {
            // The menu is painted after the clip is lifted, so it can overlap rows and the footer.
            paintMenu(graphics, x, top + 18, w, mouseX, mouseY);
        }
        // The modal is drawn last, so it covers everything else in the frame.
        if (ValretixModal.isOpen()) {
            ValretixModal.render(graphics, field_22793,
                    frame.x, frame.y, frame.w, frame.h, mouseX, mouseY);
        }
    }

    private int appearance(class_332 graphics, int x, int y, int w, int mouseX, int mouseY) {
        y = header(x, y, w, "Colours");
        y = choice(x, y, w, "theme.style", "Style", ValretixTheme.STYLES, 0);
        y = check(x, y, w, "theme.light", "Light mode (works with every style)", false);
        y = choice(x, y, w, "theme.accent", "Accent", ValretixTheme.ACCENTS, 0);
        // Stored accent value 5 shows the swatch and RGB sliders; the hint below names that choice
        // Custom.
        if (ValretixStudio.num("theme.accent", 0) == 5) {
            add(x, y, w, 16, "swatch", "Your colour");
            y += 22;
            y = slider(x, y, w, "theme.red", "Red", 22, 0, 255);
            y = slider(x, y, w, "theme.green", "Green", 22, 0, 255);
            y = slider(x, y, w, "theme.blue", "Blue", 22, 0, 255);
        } else {
            // The colour sliders only appear with Custom, so a hint stands in for them.
            String tip = "Pick Custom under Accent to mix your own colour with the sliders.";
            add(x, y, w, 10, "note:" + tip, tip);
            // Advances by the wrapped height of the hint, 11 pixels per line plus 4, using the
            // same 40-pixel minimum width that paint wraps with.
            y += 4 + 11 * AstroTheme.wrap(field_22793, tip, Math.max(40, w)).size();
        }
        y = choice(x, y, w, "theme.pages", "Page colours",
                new String[] {"Match accent", "Colourful"}, 0);

        y = header(x, y, w, "Effects");
        y = check(x, y, w, "ui.performance", "Performance mode (no glow, slides or blur)", false);
        // The three effect toggles are built only while Performance mode is off, so they cannot be
        // clicked while it is on.
        if (!ValretixStudio.flag("ui.performance", false)) {
            y = check(x, y, w, "ui.glow", "Glow on the selected item", true);
            y = check(x, y, w, "ui.animations", "Animations and page slides", true);
            y = check(x, y, w, "ui.blur", "Blur behind the menu (slower)", false);
        }

        y = header(x, y, w, "Behaviour");
        y = check(x, y, w, "ui.reopen", "Menu key reopens the last page", true);
        y = check(x, y, w, "ui.toasts", "Notices as cards (off: action bar)", true);
        return y + 8;
    }

    private int layout(class_332 graphics, int x, int y, int w, int mouseX, int mouseY) {
        // Read before the Menu size row is built, so the rows below follow the stored size. A
        // click that changes it shows up on the next frame's rebuild.
        int size = ValretixStudio.num("ui.size", 0);
        y = header(x, y, w, "Size");
        y = choice(x, y, w, "ui.size", "Menu size", new String[] {"Full", "Side", "Quick"}, 0);
        if (size == 1) {
            y = choice(x, y, w, "ui.dock", "Side panel on the", new String[] {"Right", "Left"}, 0);
        }
        if (size == 2) {
            y = choice(x, y, w, "ui.corner", "Quick panel in the", ValretixPlacement.CORNERS, 0);
        }

        // Quick has no page bar, so these have nothing to do there.
        if (size != 2) {
            y = header(x, y, w, "Pages");
            y = choice(x, y, w, "ui.nav", "Page bar on the",
                new String[] {"Top", "Left", "Right", "Bottom"}, 0);
            if (size == 1) {
                String tip = "The Side panel is too narrow for tabs, so Top and Bottom show the page list on the left.";
                add(x, y, w, 10, "note:" + tip, tip);
                y += 4 + 11 * AstroTheme.wrap(field_22793, tip, Math.max(40, w)).size();
            }
        }
        return y + 8;
    }

    private int hud(class_332 graphics, int x, int y, int w, int mouseX, int mouseY) {
        y = check(x, y, w, "hud.fps", "FPS", true);
        y = check(x, y, w, "hud.facing", "Direction", true);
        y = check(x, y, w, "hud.coords", "Coordinates", true);
        y = check(x, y, w, "hud.biome", "Biome", false);
        y = check(x, y, w, "hud.light", "Light level", false);
        y = check(x, y, w, "hud.clock", "Clock", true);
        y = check(x, y, w, "hud.days", "Days survived", false);
        y = check(x, y, w, "hud.look", "Look-at tooltip", true);
        y = check(x, y, w, "hud.timer", "Timer slot", false);
        y = check(x, y, w, "hud.watch", "Stopwatch slot", false);
        note(graphics, x, y, "Days are counted per world. Edit HUD can drag each line.");
        return y + 28;
    }

    private int overlays(class_332 graphics, int x, int y, int w, int mouseX, int mouseY) {
        y = check(x, y, w, "overlay.light", "Light overlay", false);
        y = slider(x, y, w, "overlay.lightDistance", "Light distance", 8, 4, 16);
        y = slider(x, y, w, "overlay.lightSize", "Tile size", 1, 1, 3);
        y = choice(x, y, w, "overlay.safe", "Safe colour", new String[] {"Green", "Mint", "Pale"}, 0);
        y = choice(x, y, w, "overlay.danger", "Dark floor", new String[] {"Red", "Orange", "Amber"}, 0);
        y = check(x, y, w, "overlay.health", "Mob health bars", false);
        y = slider(x, y, w, "overlay.healthDistance", "Bar distance", 24, 8, 64);
        y = slider(x, y, w, "overlay.healthSize", "Bar size", 1, 1, 3);
        y = choice(x, y, w, "overlay.healthColor", "Full-health colour",
                new String[] {"Green", "Gold", "White"}, 0);
        // Unlike the other builders, this one adds no bottom padding after the last row.
        return y;
    }

    private int values(class_332 graphics, int x, int y, int w, int mouseX, int mouseY) {
        // The label is chosen at build time, but paint reads the X-Ray state again, so the button
        // shows the current state.
        add(x, y, w, 16, "xray:toggle", AstroXRay.isEnabled() ? "X-Ray: on" : "X-Ray: off");
        y += 20;
        y = slider(x, y, w, "value.speed", "Speed multiplier", 50, 2, 100);
        y = slider(x, y, w, "value.reach", "Reach blocks", 256, 6, 256);
        y = slider(x, y, w, "value.esp", "ESP distance", 128, 16, 256);
        y = slider(x, y, w, "value.cps", "Auto-clicker CPS", 8, 1, 20);
        y = slider(x, y, w, "value.swim", "Swim speed", 12, 4, 30);
        // A note row is 44 pixels tall and 200 wide. The 52 added on return covers it plus
        // padding.
        note(graphics, x, y, "Speed and reach apply on the next toggle, or immediately if already on. Swim speed is how fast Ultra Swim moves you through water and lava.");
        return y + 52;
    }

    private int header(int x, int y, int w, String title) {
        // Drawn 4 pixels below y, but only 18 pixels are used in all, so the next row starts close
        // under the title.
        add(x, y + 4, w, 12, "header", title);
        return y + 18;
    }

    private int check(int x, int y, int w, String key, String label, boolean fallback) {
        // The id holds the key and a default of "1" or "0", so paint and click can read the stored
        // flag without a separate table.
        add(x, y, w, 16, "check:" + key + ":" + (fallback ? "1" : "0"), label);
        return y + 20;
    }

    private int slider(int x, int y, int w, String key, String label, int fallback, int min, int max) {
        // Packs key, default, min and max into the id. Example:
        // "slide:overlay.lightDistance:8:4:16" splits into five parts, and part 3 and part 4 give
        // the range 4..16.
        add(x, y, w, 16, "slide:" + key + ":" + fallback + ":" + min + ":" + max, label);
        return y + 20;
    }

    private int choice(int x, int y, int w, String key, String label, String[] names, int fallback) {
        // The names are joined with "|" into part 3, and choiceName and the click handler split
        // them back. The names must not contain ':' or '|'.
        add(x, y, w, 16, "choice:" + key + ":" + fallback + ":" + String.join("|", names), label);
        return y + 20;
    }

    private int number(int x, int y, int w, String key, String label, int fallback, int min, int max) {
        add(x, y, w, 16, "number:" + key + ":" + fallback + ":" + min + ":" + max, label);
        return y + 20;
    }

    private void note(class_332 graphics, int x, int y, String text) {
        add(x, y, 200, 44, "note:" + text, text);
    }

    private void add(int x, int y, int w, int h, String id, String label) {
        Row row = new Row();
        row.x = x;
        row.y = y;
        row.w = w;
        row.h = h;
        row.id = id;
        row.label = label;
        this.rows.add(row);
    }

    private void paint(class_332 graphics, Row row, int mouseX, int mouseY) {
        // Hover is a half-open rectangle test, the same edges that inside uses for clicks.
        boolean hot = mouseX >= row.x && mouseX < row.x + row.w
                && mouseY >= row.y && mouseY < row.y + row.h;
        // A note's wrapped text can run below its row height. Culling uses only row.h, so extra
        // lines can vanish early when scrolled.
        if (row.id.startsWith("note:")) {
            int lineY = row.y;
            for (String line : AstroTheme.wrap(field_22793, row.label, Math.max(40, row.w))) {
                graphics.method_51433(field_22793, line, row.x, lineY, AstroTheme.TEXT_DIM, false);
                lineY += 11;
            }
            return;
        }
        if ("header".equals(row.id)) {
            String head = row.label.toUpperCase(Locale.ROOT);
            AstroTheme.fillRounded(graphics, row.x, row.y + 2, 4, 4, 2,
                    ValretixUi.argb(ValretixUi.currentAccent(), 255));
            graphics.method_51433(field_22793, head, row.x + 8, row.y, AstroTheme.TEXT_DIM, false);
            // The rule starts 14 pixels past the dot plus the text width and runs to the row's
            // right edge, one pixel tall.
            graphics.method_25294(row.x + 14 + field_22793.method_1727(head), row.y + 4,
                    row.x + row.w, row.y + 5, AstroTheme.scaleAlpha(AstroTheme.EDGE));
            return;
        }
        if ("xray:toggle".equals(row.id)) {
            String label = AstroXRay.isEnabled() ? "X-Ray: on" : "X-Ray: off";
            ValretixChrome.paintPlain(graphics, row.x, row.y, row.w, 16, AstroTheme.fit(field_22793, label, row.w - 6));
            return;
        }
        int accent = ValretixUi.currentAccent();
        if ("menu".equals(row.id)) {
            // Tabs share the width equally with a 3-pixel gap. The last tab takes the leftover so
            // the strip ends exactly at row.w. Example: width 203 gives parts of 40, and the fifth
            // tab is 43 wide.
            int part = row.w / SECTIONS.length;
            for (int i = 0; i < SECTIONS.length; i++) {
                int tx = row.x + i * part;
                int tw = i == SECTIONS.length - 1 ? row.w - i * part : part - 3;
                boolean picked = SECTIONS[i].equals(this.section);
                boolean over = mouseX >= tx && mouseX < tx + tw
                        && mouseY >= row.y && mouseY < row.y + 16;
                AstroTheme.fillRounded(graphics, tx, row.y, tw, 16, 8,
                        picked ? ValretixUi.argb(accent, 255)
                                : (over ? AstroTheme.BUTTON_HOVER_FILL : AstroTheme.BUTTON_FILL));
                String name = AstroTheme.fit(field_22793, titleOf(SECTIONS[i]), tw - 6);
                graphics.method_51433(field_22793, name, tx + (tw - field_22793.method_1727(name)) / 2,
                        row.y + 4, picked && !AstroTheme.LIGHT ? -1 : AstroTheme.TEXT, false);
            }
            return;
        }
        if ("swatch".equals(row.id)) {
            // Shows the current accent colour as a 60-pixel pill at the right edge. Its hex code
            // sits just to the left, drawn as six upper-case digits.
            int rgb = ValretixTheme.accentRgb();
            graphics.method_51433(field_22793, row.label, row.x, row.y + 4, AstroTheme.TEXT_DIM, false);
            if (ValretixUi.glowOn()) {
                AstroTheme.glow(graphics, row.x + row.w - 60, row.y, 60, 16, 8, rgb, 0.8f);
            }
            AstroTheme.fillRounded(graphics, row.x + row.w - 60, row.y, 60, 16, 8, 0xFF000000 | rgb);
            String hex = String.format(Locale.ROOT, "#%06X", rgb);
            graphics.method_51433(field_22793, hex, row.x + row.w - 66 - field_22793.method_1727(hex),
                    row.y + 4, AstroTheme.TEXT, false);
            return;
        }
        if (row.id.startsWith("check:")) {
            boolean on = ValretixStudio.flag(key(row.id), "1".equals(part(row.id, 2)));
            // The knob position eases toward 1 or 0 using the row id as its animation key, so each
            // toggle animates on its own.
            float knob = ValretixUi.ease(row.id, on ? 1f : 0f);
            ValretixUi.row(graphics, field_22793, row.x, row.y, row.w, 16, row.label,
                    null, null, hot, 0f, knob, false, accent);
            return;
        }
        if (row.id.startsWith("slide:")) {
            int value = ValretixStudio.num(key(row.id), Integer.parseInt(part(row.id, 2)));
            int min = Integer.parseInt(part(row.id, 3));
            int max = Integer.parseInt(part(row.id, 4));
            // Maps the value to 0..1 over its range. Math.max guards against a zero-width range.
            // Example: 8 in 4..16 gives 4/12, about 0.33.
            float t = (float) (value - min) / Math.max(1, max - min);
            /*
             * The track takes the colour of what it is editing, so the red, green
             * and blue sliders read in their own colour and the rest match the accent.
             */
            int tint = row.id.contains("theme.red") ? 0xFF5A5A
                    : row.id.contains("theme.green") ? 0x4FD18B
                    : row.id.contains("theme.blue") ? 0x5AA9FF : accent;
            graphics.method_51433(field_22793, row.label, row.x, row.y - 1, AstroTheme.TEXT, false);
            String number = shown(row.id, value);
            graphics.method_51433(field_22793, number, row.x + row.w - field_22793.method_1727(number),
                    row.y - 1, AstroTheme.TEXT_DIM, false);
            // The track sits 11 pixels below the label line and is 5 pixels tall. The filled part
            // is at least 5 wide, so it stays visible at the minimum value.
            AstroTheme.fillRounded(graphics, row.x, row.y + 11, row.w, 5, 2, AstroTheme.TRACK_OFF);
            int fill = Math.round(t * row.w);
            AstroTheme.fillRounded(graphics, row.x, row.y + 11, Math.max(5, fill), 5, 2,
                    ValretixUi.argb(tint, 255));
            // The 10-pixel knob moves over row.w - 10 so it never passes the right end. This
            // differs slightly from slide, which maps over the full width.
            int knob = row.x + Math.round(t * Math.max(0, row.w - 10));
            if (hot && ValretixUi.glowOn()) {
                AstroTheme.glow(graphics, knob, row.y + 8, 10, 10, 5, tint, 0.8f);
            }
            AstroTheme.fillRounded(graphics, knob, row.y + 8, 10, 10, 5, -1);
            return;
        }
        // The value shown at the right depends on the row kind. The accent row reads its name from
        // ACCENTS, clamped, with 0 as the default. Other choices use choiceName. A number row
        // shows either the digits being typed or the stored value with the id's default.
        String side = row.id.startsWith("choice:")
                ? (ValretixTheme.ACCENTS.length > 0 && row.id.contains("theme.accent")
                ? ValretixTheme.ACCENTS[class_3532.method_15340(ValretixStudio.num(key(row.id), 0),
                0, ValretixTheme.ACCENTS.length - 1)]
                : choiceName(row))
                : row.id.equals(this.focus) ? this.typed : Integer.toString(
                ValretixStudio.num(key(row.id), Integer.parseInt(part(row.id, 2))));
        // The style row always shows styleName, whatever its stored index gives.
        if (row.id.contains("theme.style")) {
            side = ValretixTheme.styleName();
        }
        // The focused row shows a cursor and an Enter hint after the typed digits.
        if (row.id.equals(this.focus)) {
            side = this.typed + "_  Enter";
        }
        String label = row.id.startsWith("number:") && !row.id.equals(this.focus)
                ? row.label + "  (click to type)" : row.label;
        ValretixUi.row(graphics, field_22793, row.x, row.y, row.w, 16, label,
                side + "  \u203a", null, hot, 0f, -1f, false, accent);
    }

    private void paintMenu(class_332 graphics, int x, int y, int w, int mouseX, int mouseY) {
        // Each entry is 16 pixels tall, drawn on a box 2 pixels larger on every side.
        int h = SECTIONS.length * 16;
        graphics.method_25294(x - 2, y - 2, x + w + 2, y + h + 2, 0xFF101010);
        for (int i = 0; i < SECTIONS.length; i++) {
            int rowY = y + i * 16;
            boolean hot = mouseX >= x && mouseX < x + w
                    && mouseY >= rowY && mouseY < rowY + 16;
            graphics.method_25294(x, rowY, x + w, rowY + 16, hot ? 0xFF2A2A2A : 0xFF181818);
            graphics.method_51433(field_22793, titleOf(SECTIONS[i]), x + 4, rowY + 4, AstroTheme.TEXT, false);
        }
    }

    private String choiceName(Row row) {
        // Clamps the stored index into the names list, so a stale or out-of-range value still
        // shows a valid name. Example: stored 7 with three names shows the third.
        String[] names = part(row.id, 3).split("\\|");
        int index = class_3532.method_15340(ValretixStudio.num(key(row.id), Integer.parseInt(part(row.id, 2))),
                0, names.length - 1);
        return names[index];
    }

    private String shown(String id, int value) {
        if (id.contains("value.speed")) {
            // Speed is stored in tenths. Example: 50 is shown as 5.0.
            return (value / 10.0) + "";
        }
        return Integer.toString(value);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        // While a placement notice is up, every click belongs to it. Non-left buttons are
        // consumed, and a left click is handed to the notice.
        if (ValretixPlacement.open()) {
            return button != 0 || ValretixPlacement.click(mouseX, mouseY);
        }
        if (button != 0) {
            return true;
        }
        // An open dialog takes the click before the rows behind it.
        if (ValretixModal.click(mouseX, mouseY)) {
            return true;
        }
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        // With the menu open, any left click closes it. A click on an entry also switches section
        // and resets the scroll to the top.
        if (this.menuOpen) {
            int top = frame.y + 28 + 18 - this.scroll;
            for (int i = 0; i < SECTIONS.length; i++) {
                if (inside(mouseX, mouseY, frame.x + 12, top + i * 16, frame.w - 24, 16)) {
                    this.section = SECTIONS[i];
                    this.scroll = 0;
                    break;
                }
            }
            this.menuOpen = false;
            return true;
        }
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        if (inside(mouseX, mouseY, slots.backX, slots.backY, 40, 14)) {
            ValretixUi.slideNext(-1);
            ValretixUi.forgetPage();
            // Back returns to the screen that was current when open ran. forgetPage drops the
            // remembered studio page first.
            field_22787.method_1507(this.parent);
            return true;
        }
        if (inside(mouseX, mouseY, slots.infoX, slots.infoY, 40, 14)) {
            ValretixModal.open(field_22785.getString(), infoText());
            return true;
        }
        if (inside(mouseX, mouseY, frame.x + 12, slots.footY - 4, Math.max(40, frame.w - 24), 14)) {
            resetSection();
            return true;
        }
        for (Row row : this.rows) {
            // Only the part of a row inside the clipped list can be clicked, so a scrolled-off
            // row is never hit.
            if (!inside(mouseX, mouseY, row.x, row.y, row.w, row.h) || !inList(mouseY)) {
                continue;
            }
            if (row.id.equals("menu")) {
                int part = row.w / SECTIONS.length;
                // Divides the x offset by the tab width to get a tab index, clamped to 0..4 so the
                // leftover pixels of the last tab still pick it.
                int index = class_3532.method_15340((int) ((mouseX - row.x) / Math.max(1, part)), 0, SECTIONS.length - 1);
                this.section = SECTIONS[index];
                this.scroll = 0;
            } else if (row.id.equals("xray:toggle")) {
                AstroXRay.toggle(null);
            } else if (row.id.startsWith("check:")) {
                ValretixStudio.setFlag(key(row.id), !ValretixStudio.flag(key(row.id), "1".equals(part(row.id, 2))));
            } else if (row.id.startsWith("choice:")) {
                String[] names = part(row.id, 3).split("\\|");
                // Cycles to the next name and wraps around. Example: Quick (2) of three sizes goes
                // to Full (0).
                int next = (ValretixStudio.num(key(row.id), Integer.parseInt(part(row.id, 2))) + 1) % names.length;
                ValretixStudio.setNum(key(row.id), next);
                ValretixStudio.applyValues();
                // A size change is also reported to the placement logic with the new index.
                if ("ui.size".equals(key(row.id))) {
                    ValretixPlacement.sizeChanged(next);
                }
            } else if (row.id.startsWith("slide:")) {
                slide(row, mouseX);
            } else if (row.id.startsWith("number:")) {
                this.focus = row.id;
                this.typed = Integer.toString(ValretixStudio.num(key(row.id), Integer.parseInt(part(row.id, 2))));
            }
            // Returning on the first hit row means overlapping rows never both act on one click.
            return true;
        }
        // A click on no row commits any typed number, so leaving the field keeps the value.
        if (!this.focus.isEmpty()) {
            commit();
        }
        this.focus = "";
        return true;
    }

    @Override
    public boolean method_25403(class_11909 event, double dx, double dy) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        // An open placement or dialog over the panel takes the drag, as it takes clicks and the
        // wheel, and a slider scrolled out of the clipped list cannot be dragged.
        if (ValretixPlacement.open() || ValretixModal.blocking()) {
            return true;
        }
        for (Row row : this.rows) {
            // The hit area reaches 4 pixels below the row, so a drag along the lower edge of the
            // track still moves it.
            if (row.id.startsWith("slide:") && inside(mouseX, mouseY, row.x, row.y, row.w, row.h + 4)
                    && inList(mouseY)) {
                slide(row, mouseX);
            }
        }
        return true;
    }

    /** Whether a height lies in the clipped list, frame.y + 28 to footY - 10, as renderPage clips it. */
    private boolean inList(double mouseY) {
        // Recomputes the frame on each call, so it follows a resize just as renderPage does.
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        return mouseY >= frame.y + 28 && mouseY < ValretixChrome.slots(this, frame).footY - 10;
    }

    private void slide(Row row, double mouseX) {
        int min = Integer.parseInt(part(row.id, 3));
        int max = Integer.parseInt(part(row.id, 4));
        // Maps the mouse over the full row width, clamped to 0..1, and rounds to an integer.
        // Example: row.x 100, width 200 and mouseX 150 on range 4..16 give 4 + round(0.25 × 12) =
        // 7.
        float t = (float) ((mouseX - row.x) / Math.max(1, row.w));
        int value = min + Math.round(class_3532.method_15363(t, 0f, 1f) * (max - min));
        ValretixStudio.setNum(key(row.id), value);
        // Each drag step writes the value and applies it at once, so the setting updates while
        // dragging.
        ValretixStudio.applyValues();
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        if (ValretixPlacement.open()) {
            if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                ValretixPlacement.close();
            }
            return true;
        }
        // Escape closes the modal. Other keys reach it only through the blocking check below,
        // which swallows them while it blocks.
        if (ValretixModal.isOpen() && key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
            ValretixModal.close();
            return true;
        }
        if (ValretixModal.blocking()) {
            return true;
        }
        if (this.menuOpen) {
            if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                this.menuOpen = false;
            }
            return true;
        }
        if (!this.focus.isEmpty()) {
            // Backspace removes the last digit and then falls through to return false, as any
            // other key does.
            if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE && !this.typed.isEmpty()) {
                this.typed = this.typed.substring(0, this.typed.length() - 1);
            }
            // Escape commits like Enter rather than discarding, so typed digits are kept either
            // way.
            if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER || key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                commit();
                this.focus = "";
                return true;
            }
            return false;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
            // By default Escape passes null instead of the parent. Only the "menu.escapeBack" flag
            // makes it go back to the previous screen.
            field_22787.method_1507(ValretixStudio.flag("menu.escapeBack", false) ? this.parent : null);
            return true;
        }
        return true;
    }

    @Override
    public boolean method_25400(class_11905 event) {
        char character = (char) event.comp_4793();
        // Only digits are accepted, so typed never holds a sign or letters. Every character event
        // is reported as handled.
        if (!this.focus.isEmpty() && Character.isDigit(character)) {
            this.typed = this.typed + character;
            return true;
        }
        return true;
    }

    /**
     * Parses the range from the focused id and clamps the typed value into it. Example: "300" on
     * 6..256 stores 256, and an empty field stores the minimum.
     */
    private void commit() {
        try {
            int min = Integer.parseInt(part(this.focus, 3));
            int max = Integer.parseInt(part(this.focus, 4));
            int value = this.typed.isEmpty() ? min : Integer.parseInt(this.typed);
            ValretixStudio.setNum(key(this.focus), class_3532.method_15340(value, min, max));
            ValretixStudio.applyValues();
        } catch (RuntimeException ignored) {
        }
    }

    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        if (this.menuOpen || ValretixModal.blocking()) {
            return true;
        }
        for (Row row : this.rows) {
            // The wheel is swallowed when hovering a slider, including 4 pixels above and below
            // it, so the page does not scroll.
            if (row.id.startsWith("slide:") && inside(mouseX, mouseY, row.x, row.y - 4, row.w, row.h + 8)) {
                return true;
            }
        }
        // Twelve pixels per wheel notch. A fractional amount that rounds to zero still moves one
        // full step in its direction, so a touchpad never stalls. Example: 0.02 rounds to 0 and
        // becomes 12.
        int delta = (int) Math.round(amountY * 12.0);
        if (delta == 0) {
            delta = (int) Math.signum(amountY) * 12;
        }
        // A positive amount lowers scroll, moving toward the top. The result is clamped to the
        // last computed maxScroll.
        this.scroll = class_3532.method_15340(this.scroll - delta, 0, this.maxScroll);
        return true;
    }

    private void resetSection() {
        String[] prefixes = switch (this.section) {
            // The layout section lists exact keys rather than "ui.", so the appearance and
            // behaviour settings sharing that prefix are not reset.
            case "layout" -> new String[] {"ui.size", "ui.dock", "ui.corner", "ui.nav"};
            case "hud" -> new String[] {"hud."};
            case "overlays" -> new String[] {"overlay."};
            case "values" -> new String[] {"value."};
            default -> new String[] {"theme.", "ui.performance", "ui.glow",
                "ui.animations", "ui.blur", "ui.reopen", "ui.toasts"};
        };
        for (String prefix : prefixes) {
            ValretixStudio.resetPrefix(prefix);
        }
        // Only the values section calls applyValues after a reset, so the reset numbers take
        // effect at once.
        if ("values".equals(this.section)) {
            ValretixStudio.applyValues();
        }
        if ("hud".equals(this.section)) {
            // A HUD reset also clears the dragged line positions, not just the hud. switches.
            ValretixHudLayout.resetAll();
        }
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static String key(String id) {
        return part(id, 1);
    }

    private static String part(String id, int index) {
        // Splits into at most five parts, so part 4 keeps anything after the fourth colon. A
        // missing index gives an empty string, not an exception.
        String[] parts = id.split(":", 5);
        return index < parts.length ? parts[index] : "";
    }

    @Override
    public void method_25432() {
        // Closes any open dialog first, so it does not carry over to the next screen.
        ValretixModal.close();
        super.method_25432();
    }

    /**
     * Holds one laid-out line of the page: its rectangle, a kind-and-settings id, and the text to
     * show.
     */
    private static final class Row {
        private int x;
        private int y;
        private int w;
        private int h;
        private String id;
        private String label;
    }
}
