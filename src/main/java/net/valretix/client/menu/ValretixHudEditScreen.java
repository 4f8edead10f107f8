/*
 * Lets the player drag HUD panels to new positions, drawing an outline for each panel's recorded
 * box plus a row of Done, Cancel, Reset and Reset all buttons. The constructor snapshots the saved
 * layout; Cancel and Escape restore that snapshot, while each drag writes through
 * ValretixHudLayout.move at once. A press picks the panel under the cursor and remembers the grab
 * offset, a drag moves it clamped to the screen, and a release drops it. Panels missing from the
 * recorded boxes are seeded each frame from sample text so all of them can be grabbed.
 */
package net.valretix.client.menu;

import java.util.Map;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixForm;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ValretixHudEditScreen extends class_437 {
    /**
     * Saved positions as they were when the editor opened; put back on cancel.
     */
    private final Map<String, int[]> snapshot;
    /**
     * Id of the panel being dragged, null when none; last keeps the most recently grabbed id after
     * release for the Reset button.
     */
    private String held;
    private String last;
    /**
     * Offset from the box's top-left corner to the press point, so the box keeps its place under
     * the cursor instead of jumping.
     */
    private int grabX;
    private int grabY;

    private final ValretixForm form = new ValretixForm();

    public ValretixHudEditScreen() {
        super(class_2561.method_43470("Edit HUD"));
        this.snapshot = ValretixHudLayout.copy();
    }

    public boolean method_25421() {
        return false;
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        AstroTheme.beginScreen(this);
        int screenW = this.field_22789;
        int screenH = this.field_22790;
        // Seeding runs before the outline loop so panels with no recorded box still get one this
        // frame.
        seed(screenW, screenH);
        for (String id : ValretixHudLayout.IDS) {
            int[] box = ValretixHudLayout.mark(id);
            if (box == null) {
                continue;
            }
            int x0 = box[0];
            int y0 = box[1];
            int w = box[2];
            int h = box[3];
            // Four 1-pixel fills draw a white outline just inside the box edges.
            graphics.method_25294(x0, y0, x0 + w, y0 + 1, 0xFFFFFFFF);
            graphics.method_25294(x0, y0 + h - 1, x0 + w, y0 + h, 0xFFFFFFFF);
            graphics.method_25294(x0, y0, x0 + 1, y0 + h, 0xFFFFFFFF);
            graphics.method_25294(x0 + w - 1, y0, x0 + w, y0 + h, 0xFFFFFFFF);
        }
        // Button row width is the screen width less 40, held between 160 and 360; a 300-wide
        // screen gives 260, centred at x 20.
        int buttonW = Math.min(360, Math.max(160, screenW - 40));
        int y = screenH / 2 - 8;
        int x = (screenW - buttonW) / 2;
        String hint = "Drag a panel. Right-click resets that one. Escape cancels.";
        int hintW = this.field_22793.method_1727(hint);
        graphics.method_51433(this.field_22793, hint, Math.max(8, (screenW - hintW) / 2), y - 16, AstroTheme.TEXT,
                false);
        if (!ValretixStudio.flag("overlay.light", false)) {
            graphics.method_51433(this.field_22793, "Light overlay off",
                    Math.max(8, (screenW - this.field_22793.method_1727("Light overlay off")) / 2), y - 28,
                    AstroTheme.TEXT_DIM, false);
        }
        String reset = last == null ? "Reset last" : "Reset " + last;
        // Buttons are rebuilt each frame because the reset label follows last; the runnables are
        // in the same order as the labels.
        form.clear();
        form.share(graphics, this.field_22793, x, y, buttonW,
                new String[] { "Done", "Cancel", reset, "Reset all" }, null,
                new Runnable[] { () -> this.field_22787.method_1507(null), () -> {
                    // Cancel puts back the snapshot before closing, undoing every drag and reset
                    // made while the editor was open.
                    ValretixHudLayout.restore(snapshot);
                    this.field_22787.method_1507(null);
                }, () -> {
                    // Reset last does nothing until some panel has been grabbed.
                    if (last != null) {
                        ValretixHudLayout.reset(last);
                    }
                }, ValretixHudLayout::resetAll },
                mouseX, mouseY);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        ValretixForm.flushTip(graphics, this.field_22793, mouseX, mouseY);
    }

    private void seed(int screenW, int screenH) {
        box("fps", "FPS 000", 4, 4, screenW, screenH);
        box("facing", "East", 4, 18, screenW, screenH);
        box("coords", "0.0  0.0  0.0", 4, 32, screenW, screenH);
        box("biome", "plains", 4, 46, screenW, screenH);
        box("light", "Light 0 sky 0", 4, 60, screenW, screenH);
        box("clock", "00:00", 4, 74, screenW, screenH);
        box("days", "Days 0", 4, 88, screenW, screenH);
        box("look", "Look at a block or mob", 4, screenH - 64, screenW, screenH);
        box("timer", "Timer 0:00", 4, screenH - 48, screenW, screenH);
        box("watch", "Stopwatch 0:00", 4, screenH - 32, screenW, screenH);
        box("cheats", "Cheats", screenW - 120, 6, screenW, screenH);
        box("alerts", "Alert", screenW / 2 - 40, 8, screenW, screenH);
        box("tips", "Tip", 8, screenH / 2, screenW, screenH);
    }

    /**
     * An existing mark is left untouched; otherwise the box is sized from the sample text plus 8
     * pixels of padding and a fixed height of 12, placed at the saved or fallback position clamped
     * onto the screen.
     */
    private void box(String id, String sample, int fallbackX, int fallbackY, int screenW, int screenH) {
        if (ValretixHudLayout.mark(id) != null) {
            return;
        }
        int w = this.field_22793.method_1727(sample) + 8;
        int x = ValretixHudLayout.placeX(id, fallbackX, w, screenW);
        int y = ValretixHudLayout.placeY(id, fallbackY, 12, screenH);
        ValretixHudLayout.mark(id, x, y, w, 12);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        // Left clicks go to the buttons first; only a click the form does not take can start a
        // drag.
        if (button == 0 && form.click(mouseX, mouseY)) {
            return true;
        }
        if (button == 1) {
            // Right click resets the panel under the cursor to its default position; the click is
            // consumed even when nothing is hit.
            String id = ValretixHudLayout.hit(mouseX, mouseY);
            if (id != null) {
                ValretixHudLayout.reset(id);
            }
            return true;
        }
        if (button == 0) {
            // A left click on empty space sets held to null, so later drag events do nothing.
            held = ValretixHudLayout.hit(mouseX, mouseY);
            if (held != null) {
                last = held;
                int[] box = ValretixHudLayout.mark(held);
                grabX = box == null ? 0 : (int) mouseX - box[0];
                grabY = box == null ? 0 : (int) mouseY - box[1];
                this.method_25398(true);
            }
        }
        return true;
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        if (held == null || button != 0) {
            return true;
        }
        int[] box = ValretixHudLayout.mark(held);
        // Falls back to a 40 by 12 size if the mark is gone, so clamping still has a size.
        int w = box == null ? 40 : box[2];
        int h = box == null ? 12 : box[3];
        // Keeps the box on screen: with a 320-wide screen, a 60-wide box, mouse x 310 and grab
        // offset 5, x is min(305, 260) = 260.
        int x = ValretixHudLayout.clamp((int) mouseX - grabX, w, this.field_22789);
        int y = ValretixHudLayout.clamp((int) mouseY - grabY, h, this.field_22790);
        // move saves the file on every drag event; the mark is updated too so the outline and hit
        // testing follow the cursor in the same frame.
        ValretixHudLayout.move(held, x, y);
        ValretixHudLayout.mark(held, x, y, w, h);
        return true;
    }

    @Override
    public boolean method_25406(class_11909 event) {
        int button = event.method_74245();
        if (button == 0) {
            held = null;
        }
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        // Escape acts like Cancel; other keys are swallowed.
        if (key == 256) {
            ValretixHudLayout.restore(snapshot);
            this.field_22787.method_1507(null);
            return true;
        }
        return true;
    }
}
