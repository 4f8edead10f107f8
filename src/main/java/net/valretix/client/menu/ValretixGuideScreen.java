/*
 * Shows a scrollable, read-only text page built from the tutorial.txt resource, which the
 * constructor reads once into raw lines. Each frame re-wraps those lines to the frame width,
 * recomputes the scroll limit and draws only the rows that overlap the clipped text area. The
 * wheel moves the scroll offset within the limit stored by the last frame, and a click or Escape
 * leaves the page.
 */
package net.valretix.client.menu;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixScreen;
import net.valretix.client.ui.ValretixUi;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

public final class ValretixGuideScreen extends ValretixScreen {
    /**
     * Screen that was open when open() ran; a click returns to it.
     */
    private final class_437 parent;
    private final List<String> lines = new ArrayList<>();
    private int scroll;
    private int maxScroll;
    /**
     * Set when the resource could not be read, so rendering also draws the not-found notice over
     * the text in a warning colour.
     */
    private boolean missing;

    private ValretixGuideScreen(class_437 parent) {
        super(class_2561.method_43470("Mod Information"));
        this.parent = parent;
        load();
    }

    /**
     * Does nothing when there is no client instance; otherwise it sets the slide direction forward
     * before switching to the new page.
     */
    public static void open() {
        class_310 client = class_310.method_1551();
        if (client != null) {
            ValretixUi.slideNext(1);
            client.method_1507(new ValretixGuideScreen(client.field_1755));
        }
    }

    private void load() {
        String text = read();
        if (text == null) {
            missing = true;
            lines.add("tutorial.txt was not found.");
            return;
        }
        // CRLF and lone CR become LF first, so "a\r\nb\rc" yields three lines; the -1 limit keeps
        // trailing empty strings, so blank lines at the end of the file survive as spacing.
        for (String line : text.replace("\r\n", "\n").replace('\r', '\n').split("\n", -1)) {
            lines.add(line);
        }
    }

    private static String read() {
        // The resource is looked up at the class loader root; an absent resource and any read
        // error both give null, which load treats as missing.
        try (InputStream in = ValretixGuideScreen.class.getClassLoader().getResourceAsStream("tutorial.txt")) {
            if (in == null) {
                return null;
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        ValretixUi.blurBehind(partialTick);
        ValretixUi.tickFrame();
        // endSlide runs in finally so the slide state opened by beginSlide is closed even if
        // drawing the page throws.
        ValretixUi.beginSlide(graphics, this);
        try {
            renderPage(graphics, mouseX, mouseY, partialTick);
        } finally {
            ValretixUi.endSlide(graphics);
        }
    }

    private void renderPage(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        AstroTheme.beginScreen(this);
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        AstroTheme.drawPanel(graphics, frame.x, frame.y, frame.w, frame.h, null);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        ValretixChrome.paintPlain(graphics, slots.backX, slots.backY, 40, 14, "Back");
        ValretixUi.breadcrumb(graphics, this.field_22793, frame.x + frame.w / 2, slots.titleY,
                ValretixUi.currentCategoryName(), "Mod Information", ValretixUi.currentAccent(), false);
        int x = frame.left();
        int top = frame.y + 28;
        int bottom = frame.y + frame.h - 8;
        int width = frame.width();
        // Wrapping runs every frame, so a resize changes the line breaks at once; empty lines are
        // kept as one blank row instead of being passed to wrap.
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            if (line.isEmpty()) {
                wrapped.add("");
                continue;
            }
            wrapped.addAll(AstroTheme.wrap(this.field_22793, line, width));
        }
        // Each row is 11 pixels tall. For example 40 rows give 440 pixels; with a frame 236 high
        // the view is 236 minus 28 and 8, so 200 pixels, and maxScroll is 240. Scroll is clamped
        // here because the text may have shrunk since the last frame.
        int total = wrapped.size() * 11;
        maxScroll = Math.max(0, total - (bottom - top));
        scroll = class_3532.method_15340(scroll, 0, maxScroll);
        graphics.method_44379(frame.x + 4, top, frame.x + frame.w - 4, bottom);
        int y = top - scroll;
        for (String line : wrapped) {
            // Rows partly above top or below bottom are still drawn; the scissor set just before
            // clips them to the frame interior.
            if (y + 11 >= top && y < bottom) {
                graphics.method_51433(this.field_22793, line, x, y, AstroTheme.TEXT, false);
            }
            y += 11;
        }
        graphics.method_44380();
        if (missing) {
            graphics.method_51433(this.field_22793, "tutorial.txt was not found.", x, top, -1946805, false);
        }
    }

    /**
     * Any click closes the page and returns to the parent; a left click inside the 40 by 14 Back
     * area only changes the slide direction to backward first.
     */
    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        ValretixChrome.Slots slots = ValretixChrome.slots(this, frame);
        if (button == 0 && mouseX >= slots.backX && mouseX < slots.backX + 40
                && mouseY >= slots.backY && mouseY < slots.backY + 14) {
            ValretixUi.slideNext(-1);
        }
        ValretixUi.forgetPage();
        this.field_22787.method_1507(parent);
        return true;
    }

    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the sign of the wheel delta counts, so each event moves 16 pixels whatever its
        // size, and a positive scrollY moves toward the top. The limit comes from the last render,
        // so it is 0 before the first frame.
        scroll = class_3532.method_15340(scroll - (int) Math.signum(scrollY) * 16, 0, maxScroll);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        // Escape (key code 256) goes back to the parent only when the menu.escapeBack flag is on;
        // otherwise null is passed and the screen closes. Every other key is consumed too.
        if (key == 256) {
            this.field_22787.method_1507(ValretixStudio.flag("menu.escapeBack", false) ? parent : null);
            return true;
        }
        return true;
    }
}
