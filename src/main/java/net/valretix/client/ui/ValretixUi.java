/*
 * Keeps the menu's shared drawing state in static fields and draws its common widgets from that
 * state. Each frame, tickFrame must run before ease, so that eased values step by a measured and
 * bounded frame time. beginSlide and endSlide wrap a screen's drawing in a pushed and popped pose.
 * slideNext must be called before the new screen's first frame for its direction to apply. Flash
 * times, eased values and item stacks sit in maps keyed by caller strings, and the display
 * switches are read from ValretixStudio flags on every call.
 */
package net.valretix.client.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valretix.client.menu.AstroMenuMemory;
import net.valretix.client.menu.ValretixStudio;
import net.valretix.client.menu.ValretixTheme;
import net.valretix.client.theme.AstroTheme;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Shared menu pieces: page colours, the display switches (glow, animations, blur), per-frame
 * easing and click flashes, the page slide, and the common widgets (rows, cards, breadcrumb,
 * scrollbar, hint line, item pictures).
 */
public final class ValretixUi {
    /** Gold of the star marks, the same as Home's "Starred" heading. */
    private static final int STAR = 0xFFFFC94D;
    /**
     * The separator between the breadcrumb's parent and current text. Its width counts in
     * crumbWidth, so changing it moves where a breadcrumb is centred.
     */
    private static final String CRUMB = "  \u203A  ";
    /** How long a click flash takes to fade out. */
    private static final long FLASH_MS = 500L;
    /** Page slide: the same 14 px and 220 ms as the hub's own page switch. */
    private static final long SLIDE_NANOS = 220_000_000L;
    /**
     * The largest sideways offset, at a slide's first frame; beginSlide scales it by the cube of
     * the time left.
     */
    private static final float SLIDE_PX = 14f;

    /**
     * Flash start times in wall-clock milliseconds, keyed by row id. An entry is removed only when
     * flashLevel reads it after it has faded.
     */
    private static final Map<String, Long> FLASHES = new HashMap<>();
    /**
     * The last eased value per key. Entries are never removed here, so a key reused for another
     * control starts from the old control's value.
     */
    private static final Map<String, Float> EASED = new HashMap<>();
    /**
     * Item stacks cached by id, including the empty stack for an unknown id, so the registry is
     * looked up once per id.
     */
    private static final Map<String, class_1799> PICTURES = new HashMap<>();

    /**
     * The nanoTime of the previous tickFrame, or 0 before the first call.
     */
    private static long lastFrame;
    /**
     * Seconds between the last two frames, always kept within 0..0.05.
     */
    private static float frameDt = 0.016f;
    /** Direction for the next screen's slide: 1 forward, -1 back, 0 none. */
    private static int nextSlide;
    /**
     * The screen whose slide is running; a different screen instance restarts the slide.
     */
    private static class_437 slideScreen;
    /**
     * Copied from nextSlide when a slide starts; 0 gives no shift.
     */
    private static int slideDir;
    /**
     * The nanoTime when the current slide began.
     */
    private static long slideStart;
    /** The page on screen ("list:...", "page:...", "studio:...", "tools:..."), or null. */
    private static String page;

    private ValretixUi() {
    }

    /** {@code rgb} (its own alpha dropped) with {@code alpha} 0..255 on top. */
    public static int argb(int rgb, int alpha) {
        // Alpha is clamped: argb(0x5AA9FF, 300) gives 0xFF5AA9FF, and a negative alpha gives a
        // fully transparent colour.
        return class_3532.method_15340(alpha, 0, 255) << 24 | rgb & 0xFFFFFF;
    }

    /**
     * The RGB colour of a page. A dotted catalog page id ("world.time") takes the colour of the
     * part before the dot; food pages belong to Items and entity pages to World.
     */
    public static int categoryRgb(String id) {
        // "world.time" becomes "world" and "combat" stays "combat". A null id becomes "", which
        // falls to the default light blue.
        String head = id == null ? "" : id.contains(".") ? id.substring(0, id.indexOf('.')) : id;
        return switch (head) {
            case "player" -> 0x5AA9FF;
            case "combat" -> 0xFF6A6A;
            case "world", "entity" -> 0x4FD18B;
            case "visuals", "xray" -> 0xB28CFF;
            case "items", "food" -> 0xFFC94D;
            case "tools" -> 0xE8883A;
            case "settings", "keys" -> 0xC6C6C6;
            case "waypoints" -> 0x3EC6D6;
            default -> 0x9AD0FF;
        };
    }

    /** The colour of the category the menu is on. */
    public static int currentAccent() {
        return categoryRgb(AstroMenuMemory.category());
    }

    /** The name of the category the menu is on, for the left half of a breadcrumb. */
    public static String currentCategoryName() {
        return ValretixPages.of(AstroMenuMemory.category()).title();
    }

    private static boolean performance() {
        // Off unless set; when on, it overrides the glow, animation and blur switches.
        return ValretixStudio.flag("ui.performance", false);
    }

    /** Glow on selected items; performance mode turns it off. */
    public static boolean glowOn() {
        return !performance() && ValretixStudio.flag("ui.glow", true);
    }

    /** Animations and page slides; performance mode turns them off. */
    public static boolean animations() {
        return !performance() && ValretixStudio.flag("ui.animations", true);
    }

    /** Blur the world behind the menu when the blur setting is on. */
    public static void blurBehind(float partialTick) {
        // Blur is opt-in (off by default), and performance mode suppresses it even when set.
        if (performance() || !ValretixStudio.flag("ui.blur", false)) {
            return;
        }
        class_310 client = class_310.method_1551();
        // The blur call is skipped when the client or its field_1773 is null.
        if (client != null && client.field_1773 != null) {
            client.field_1773.method_57796();
        }
    }

    /** Call once per frame before drawing: measures the frame time that {@link #ease} steps by. */
    public static void tickFrame() {
        long now = System.nanoTime();
        // The first call assumes a 16 ms frame; after that, the nanoTime difference is converted
        // to seconds.
        float dt = lastFrame == 0L ? 0.016f : (now - lastFrame) * 1.0e-9f;
        lastFrame = now;
        // The same bounds as the hub's own frame time, so a stall cannot snap every control.
        frameDt = dt < 0f || dt > 0.05f ? 0.016f : dt;
    }

    /**
     * The value kept under {@code key}, moved one frame toward {@code target}. A key seen for
     * the first time, or any key with animations off, is at its target at once.
     */
    public static float ease(String key, float target) {
        Float current = EASED.get(key);
        // A first-seen key, or any key while animations are off, jumps straight to the target.
        // Otherwise ValretixMotion.towards steps the value with the bounded frame time.
        float next = current == null || !animations() ? target : ValretixMotion.towards(current, target, frameDt);
        // Stored so the next frame continues from this value.
        EASED.put(key, next);
        return next;
    }

    /** Light up the row with this id; it fades out over half a second. */
    public static void flash(String id) {
        if (id != null) {
            // Flashing the same id again restarts its fade from full.
            FLASHES.put(id, System.currentTimeMillis());
        }
    }

    /** 1 right after {@link #flash}, falling to 0. */
    public static float flashLevel(String id) {
        Long at = id == null ? null : FLASHES.get(id);
        if (at == null) {
            return 0f;
        }
        // For example, 200 ms after a flash, left = 1 - 200/500 = 0.6.
        float left = 1f - (System.currentTimeMillis() - at) / (float) FLASH_MS;
        if (left <= 0f) {
            // Expired entries are removed only here, so a flash that is never read again stays in
            // the map.
            FLASHES.remove(id);
            return 0f;
        }
        return left;
    }

    /** Call before opening a screen: it slides in from the right (1) or the left (-1). */
    public static void slideNext(int dir) {
        nextSlide = dir;
    }

    /**
     * Start drawing {@code screen} shifted by its slide; always pair with {@link #endSlide}. A
     * screen starts its slide on its first frame, in the direction {@link #slideNext} asked for.
     */
    public static void beginSlide(class_332 g, class_437 screen) {
        // Compared by identity, so a new instance of the same screen class slides again. The
        // requested direction is consumed, so only one screen gets it.
        if (screen != slideScreen) {
            slideScreen = screen;
            slideDir = nextSlide;
            nextSlide = 0;
            slideStart = System.nanoTime();
        }
        // t runs from 0 to 1 over 220 ms and then stays at 1.
        float t = class_3532.method_15363((System.nanoTime() - slideStart) / (float) SLIDE_NANOS, 0f, 1f);
        float left = 1f - t;
        // Cubic ease-out: at 110 ms, left is 0.5 and the offset is 0.125 * 14 = 1.75 px times the
        // direction. A direction of 1 starts the screen shifted right.
        float offset = animations() ? left * left * left * SLIDE_PX * slideDir : 0f;
        // The pose is pushed even when the offset is 0, so endSlide always has a matrix to pop.
        g.method_51448().pushMatrix();
        g.method_51448().translate(offset, 0f);
    }

    public static void endSlide(class_332 g) {
        // Pops the matrix pushed by beginSlide. Calling this without that push unbalances the pose
        // stack.
        g.method_51448().popMatrix();
    }

    /** Remember the page on screen. */
    public static void rememberPage(String key) {
        page = key;
    }

    /** The page last on screen, or null. */
    public static String page() {
        return page;
    }

    /** The menu is back on a category, not on a page. */
    public static void forgetPage() {
        page = null;
    }

    /** A list row without a side text. */
    public static void row(class_332 g, class_327 font, int x, int y, int w, int h, String label, String item,
                           boolean hot, float flash, float knob, boolean starred, int rgb) {
        // Delegates with side null and dot false, so a starred row shows the star glyph before its
        // label.
        row(g, font, x, y, w, h, label, null, item, hot, flash, knob, starred, rgb, false);
    }

    /** A list row without the star dot. */
    public static void row(class_332 g, class_327 font, int x, int y, int w, int h, String label, String side,
                           String item, boolean hot, float flash, float knob, boolean starred, int rgb) {
        // Delegates with dot false.
        row(g, font, x, y, w, h, label, side, item, hot, flash, knob, starred, rgb, false);
    }

    /**
     * A list row: an optional star dot, the item picture, the label, then at the right the side
     * text and, for a knob of 0..1, a switch (-1 means none). {@code dot} gives the row the star
     * dot in its first 15 px, lit when starred; without it a starred row shows a star before the
     * label. {@code flash} 0..1 washes the row in its colour.
     */
    public static void row(class_332 g, class_327 font, int x, int y, int w, int h, String label, String side,
                           String item, boolean hot, float flash, float knob, boolean starred, int rgb, boolean dot) {
        // A row narrower or shorter than 8 px draws nothing.
        if (w < 8 || h < 8) {
            return;
        }
        // The outer shape in edge or row colour, with the inner one inset by 1, leaves a border.
        AstroTheme.fillRounded(g, x, y, w, h, 5, hot ? argb(rgb, 221) : AstroTheme.EDGE);
        AstroTheme.fillRounded(g, x + 1, y + 1, w - 2, h - 2, 4,
                hot ? AstroTheme.BUTTON_HOVER_FILL : AstroTheme.BUTTON_FILL);
        // Flashes below 0.01 are skipped; a fresh flash gives alpha 80.
        if (flash > 0.01f) {
            AstroTheme.fillRounded(g, x, y, w, h, 5, argb(rgb, Math.round(80 * flash)));
        }
        // Vertically centres the 8 px text line.
        int ty = y + (h - 8) / 2;
        int left = x + 6;
        if (dot) {
            // A 6 px dot, centred vertically and starting 5 px in. Content starts after the dot's
            // 15 px.
            AstroTheme.fillRounded(g, x + 5, y + (h - 6) / 2, 6, 6, 3, starred ? STAR : AstroTheme.EDGE);
            left = x + 15;
        } else if (starred) {
            g.method_51433(font, "\u2605", left, ty, STAR, false);
            // The label moves right by the star's width plus 3 px.
            left += font.method_1727("\u2605") + 3;
        }
        // The picture is at most 16 px and shrinks for short rows: a 14 px row gets a 10 px
        // picture.
        int size = Math.min(16, h - 4);
        // left advances only when the picture was drawn, so an unknown item id leaves no gap.
        if (item != null && picture(g, item, left, y + (h - size) / 2, size)) {
            left += size + 4;
        }
        int right = x + w - 6;
        // A knob of 0 still draws a switch, in the off state; only a negative knob draws none. The
        // switch takes 20 px plus a 6 px gap.
        if (knob >= 0f) {
            right -= 20;
            drawSwitch(g, right, y + (h - 10) / 2, knob);
            right -= 6;
        }
        if (side != null && !side.isEmpty()) {
            // The side text never takes more than half of what is left.
            String shown = AstroTheme.fit(font, side, Math.max(0, (right - left) / 2));
            // The side text is right-aligned. With left at 30 and right at 200, it may take at
            // most 85 px.
            right -= font.method_1727(shown);
            g.method_51433(font, shown, right, ty, hot ? argb(rgb, 255) : AstroTheme.TEXT_DIM, false);
            right -= 6;
        }
        // The label gets whatever width remains between left and right.
        g.method_51433(font, AstroTheme.fit(font, label, right - left), left, ty, AstroTheme.TEXT, false);
    }

    /**
     * A card: the item picture at the top left, a switch at the top right for a knob of 0..1,
     * and the title on up to two lines at the bottom. A switched-on card is tinted in its colour.
     */
    public static void card(class_332 g, class_327 font, int x, int y, int w, int h, String title, String item,
                            boolean hot, float flash, float knob, boolean starred, int rgb) {
        if (w < 8 || h < 8) {
            return;
        }
        AstroTheme.fillRounded(g, x, y, w, h, 6, hot ? argb(rgb, 221) : AstroTheme.EDGE);
        AstroTheme.fillRounded(g, x + 1, y + 1, w - 2, h - 2, 5,
                hot ? AstroTheme.BUTTON_HOVER_FILL : AstroTheme.BUTTON_FILL);
        // A tint only while the knob is above 0, scaling with it up to alpha 64 in the light theme
        // and 48 otherwise.
        if (knob > 0f) {
            AstroTheme.fillRounded(g, x + 1, y + 1, w - 2, h - 2, 5,
                    argb(rgb, Math.round((AstroTheme.LIGHT ? 64 : 48) * knob)));
        }
        if (flash > 0.01f) {
            AstroTheme.fillRounded(g, x, y, w, h, 6, argb(rgb, Math.round(80 * flash)));
        }
        if (item != null) {
            picture(g, item, x + 6, y + 5, 14);
        }
        int right = x + w - 6;
        // The same rule as in row: a knob of 0 draws an off switch.
        if (knob >= 0f) {
            right -= 20;
            drawSwitch(g, right, y + 6, knob);
            right -= 4;
        }
        if (starred) {
            // The star sits just left of the switch, or at the right margin when there is no
            // switch.
            g.method_51433(font, "\u2605", right - font.method_1727("\u2605"), y + 6, STAR, false);
        }
        // Wraps within 6 px margins on both sides.
        List<String> lines = AstroTheme.wrap(font, title, w - 12);
        int count = Math.min(2, lines.size());
        // The title is anchored to the bottom. With h 60 and two lines, they start at y+36 and
        // y+46.
        int ty = y + h - 4 - count * 10;
        for (int i = 0; i < count; i++) {
            String line = lines.get(i);
            // The second line says "..." when the title runs past two lines.
            if (i == 1 && lines.size() > 2) {
                line = AstroTheme.fit(font, line + " ...", w - 12);
            }
            g.method_51433(font, line, x + 6, ty, AstroTheme.TEXT, false);
            ty += 10;
        }
    }

    /** The 20x10 switch; t 0 is off, 1 is on in the theme's on colour. */
    private static void drawSwitch(class_332 g, int x, int y, float t) {
        int on = ValretixTheme.onRgb();
        // Both layers blend by t, so an eased knob between 0 and 1 animates the colours.
        AstroTheme.fillRounded(g, x, y, 20, 10, 5, AstroTheme.lerp(AstroTheme.EDGE, argb(on, 208), t));
        AstroTheme.fillRounded(g, x + 1, y + 1, 18, 8, 4, AstroTheme.lerp(AstroTheme.TRACK_OFF, argb(on, 168), t));
        // The 6 px thumb travels 10 px: from x+2 when off to x+12 when on.
        AstroTheme.fillRounded(g, x + 2 + Math.round(t * 10), y + 2, 6, 6, 3, 0xFFF4F4F4);
    }

    private static int crumbWidth(class_327 font, String parent, String current) {
        int width = font.method_1727(current == null ? "" : current);
        // An empty parent counts as no parent, so only the current text's width counts.
        return parent == null || parent.isEmpty() ? width : width + font.method_1727(parent + CRUMB);
    }

    /** Where a breadcrumb centred on {@code centerX} starts. */
    public static int crumbLeft(class_327 font, int centerX, String parent, String current) {
        // For example, a total width of 100 centred on 200 starts at 150.
        return centerX - crumbWidth(font, parent, current) / 2;
    }

    /**
     * "Parent › Current" centred on {@code centerX}. A hot parent is drawn in {@code rgb}.
     * Returns the right edge of the parent, the part a click on goes back, or 0 with no parent.
     */
    public static int breadcrumb(class_332 g, class_327 font, int centerX, int y, String parent, String current,
                                 int rgb, boolean hot) {
        int x = crumbLeft(font, centerX, parent, current);
        String now = current == null ? "" : current;
        if (parent == null || parent.isEmpty()) {
            g.method_51433(font, now, x, y, AstroTheme.TEXT, false);
            return 0;
        }
        g.method_51433(font, parent, x, y, hot ? argb(rgb, 255) : AstroTheme.TEXT_DIM, false);
        // The returned end lets a caller test a click between crumbLeft and this edge.
        int end = x + font.method_1727(parent);
        g.method_51433(font, CRUMB, end, y, AstroTheme.TEXT_DISABLED, false);
        g.method_51433(font, now, end + font.method_1727(CRUMB), y, AstroTheme.TEXT, false);
        return end;
    }

    /**
     * The deck's scrollbar; the thumb is muted at rest and takes the full colour while hovered
     * or dragged.
     */
    public static void scrollbar(class_332 g, int x, int top, int track, int offset, int maxOffset, boolean hot,
                                 int rgb) {
        // At rest, the colour is blended halfway toward TEXT_DIM and passed with its alpha
        // dropped.
        ValretixDeck.scrollbar(g, x, top, track, offset, maxOffset,
                hot ? rgb : AstroTheme.lerp(rgb, AstroTheme.TEXT_DIM, 0.5f) & 0xFFFFFF);
    }

    /** The hint line under a page: a dot in the page colour and the text, cut to the width. */
    public static void hintBar(class_332 g, class_327 font, int x, int y, int w, String text, int rgb) {
        // The 4 px dot sits 2 px down; the text starts 9 px in, so 9 px of the width goes to the
        // dot and the gap.
        AstroTheme.fillRounded(g, x, y + 2, 4, 4, 2, argb(rgb, 255));
        g.method_51433(font, AstroTheme.fit(font, text, w - 9), x + 9, y, AstroTheme.TEXT_DIM, false);
    }

    /**
     * Draw the item with this id ("minecraft:clock") in a {@code size}-pixel square at x, y.
     * Returns false, drawing nothing, for an id that names no item.
     */
    public static boolean picture(class_332 g, String item, int x, int y, int size) {
        // A null id or a size of zero or less draws nothing.
        if (item == null || size <= 0) {
            return false;
        }
        // The stack is cached on first use; an empty cached stack makes every later call for that
        // id return false at once.
        class_1799 stack = PICTURES.computeIfAbsent(item, ValretixUi::stackOf);
        if (stack.method_7960()) {
            return false;
        }
        // Items are drawn 16 px square, so the pose is scaled to the size asked for.
        g.method_51448().pushMatrix();
        g.method_51448().translate(x, y);
        // For example, a size of 14 scales by 0.875.
        g.method_51448().scale(size / 16f, size / 16f);
        g.method_51427(stack, 0, 0);
        g.method_51448().popMatrix();
        return true;
    }

    private static class_1799 stackOf(String id) {
        // Gives null for text that does not parse as an identifier.
        class_2960 key = class_2960.method_12829(id);
        if (key == null) {
            return class_1799.field_8037;
        }
        // An id that parses but is not in the item registry also gives the empty stack.
        return class_7923.field_41178.method_17966(key).map(found -> new class_1799(found)).orElse(class_1799.field_8037);
    }

    /** Hue (0..1 of a turn), saturation and lightness of an RGB colour; its alpha is ignored. */
    public static float[] toHsl(int rgb) {
        float r = (rgb >> 16 & 255) / 255f;
        float g = (rgb >> 8 & 255) / 255f;
        float b = (rgb & 255) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2f;
        // Grey: hue and saturation are both 0.
        if (max == min) {
            return new float[] {0f, 0f, l};
        }
        float d = max - min;
        // Pure red: max 1, min 0, l 0.5, d 1, s = 1/1 = 1.
        float s = l > 0.5f ? d / (2f - max - min) : d / (max + min);
        float h;
        if (max == r) {
            // Adding 6 wraps a negative hue (blue above green) into 5..6.
            h = (g - b) / d + (g < b ? 6f : 0f);
        } else if (max == g) {
            h = (b - r) / d + 2f;
        } else {
            h = (r - g) / d + 4f;
        }
        // The sector value 0..6 becomes a fraction of a turn. Red gives {0, 1, 0.5}.
        return new float[] {h / 6f, s, l};
    }

    /** The RGB colour (no alpha) for a hue, saturation and lightness from {@link #toHsl}. */
    public static int hsl(float h, float s, float l) {
        // The inverse of toHsl; q and p are the upper and lower channel levels.
        float q = l < 0.5f ? l * (1f + s) : l + s - l * s;
        float p = 2f * l - q;
        // Red is sampled a third of a turn ahead and blue a third behind; channel wraps both into
        // 0..1.
        return channel(p, q, h + 1f / 3f) << 16 | channel(p, q, h) << 8 | channel(p, q, h - 1f / 3f);
    }

    private static int channel(float p, float q, float t) {
        // One wrap is enough because h in 0..1 with a ±1/3 offset stays within -1/3..4/3.
        if (t < 0f) {
            t += 1f;
        }
        if (t > 1f) {
            t -= 1f;
        }
        // For {0, 1, 0.5}: q is 1 and p is 0. Red at t = 1/3 gives q, so 255; green at t = 0 gives
        // p, so 0; blue wraps to 2/3 and gives p, so 0. The result is 0xFF0000.
        float v = t < 1f / 6f ? p + (q - p) * 6f * t
                : t < 0.5f ? q
                : t < 2f / 3f ? p + (q - p) * (2f / 3f - t) * 6f
                : p;
        return class_3532.method_15340(Math.round(v * 255f), 0, 255);
    }
}
