/*
 * Shows a small centred panel with a timer message and an OK button, then hands control back to
 * the screen that was open before it. open stores the client's field_1755 screen as the parent,
 * the render method draws the panel, the wrapped text and the button, and any mouse click or key
 * press reopens that parent.
 */
package net.valretix.client.menu;

import net.valretix.client.theme.AstroTheme;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Compact timer-finished panel; any click or key press returns to the previous screen. */
public final class ValretixTimerAlert extends class_437 {
    private final class_437 parent;
    private final String message;

    private ValretixTimerAlert(class_437 parent, String message) {
        super(class_2561.method_43470("Timer"));
        this.parent = parent;
        this.message = message == null ? "Timer finished." : message;
    }

    public static void open(String message) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft != null) {
            minecraft.method_1507(new ValretixTimerAlert(minecraft.field_1755, message));
        }
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        ValretixChrome.Frame frame = ValretixChrome.frame(this);
        // Width is capped at 220 and kept 12 px inside each side of the frame; for example, a
        // 200-wide frame gives w = 176 and x = frame.x + 12.
        int w = Math.min(220, frame.w - 24), h = 70;
        int x = frame.x + (frame.w - w) / 2, y = frame.y + (frame.h - h) / 2;
        AstroTheme.drawPanel(graphics, x, y, w, h, null);
        int lineY = y + 10;
        for (String line : AstroTheme.wrap(this.field_22793, message, w - 16)) {
            graphics.method_51433(this.field_22793, line, x + 8, lineY, AstroTheme.TEXT, false);
            lineY += 11;
        }
        // The 52×14 button sits 12 px from the right edge and 8 px from the bottom; hot only draws
        // the highlight line.
        int bx = x + w - 64, by = y + h - 22;
        boolean hot = mouseX >= bx && mouseX < bx + 52 && mouseY >= by && mouseY < by + 14;
        ValretixChrome.paintPlain(graphics, bx, by, 52, 14, "OK");
        if (hot) graphics.method_25294(bx, by, bx + 52, by + 1, AstroTheme.EDGE_HOT);
    }

    @Override
    public boolean method_25402(
        class_11909 event,
        boolean doubleClick
    ) {
        // A click anywhere closes the alert, not only a click on OK, and returning true consumes
        // the event.
        this.field_22787.method_1507(parent);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        this.field_22787.method_1507(parent);
        return true;
    }
}
