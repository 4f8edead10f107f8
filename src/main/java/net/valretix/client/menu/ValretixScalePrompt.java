package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixDeck;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_446;

/**
 * A prompt that suggests a better GUI scale when the menu opens, until the
 * player switches, opens the video settings, or keeps their own scale.
 */
public final class ValretixScalePrompt {
    /** The GUI scale the menu looks best at. */
    public static final int BEST = 3;

    private static final String KEEP = "ui.scaleKept";

    /**
     * Closed by any button or Escape; only a change of scale or recommendation can open it again.
     */
    private static boolean open;
    /**
     * Last scale and recommendation checked; -1 forces a check on first use.
     */
    private static int seenScale = -1;
    private static int seenBest = -1;

    /**
     * Parallel lists: RECTS[i] holds x, y, width and height of the hit area for ACTIONS[i],
     * rebuilt every frame by render.
     */
    private static final List<int[]> RECTS = new ArrayList<>();
    private static final List<Runnable> ACTIONS = new ArrayList<>();

    private ValretixScalePrompt() {}

    /** The best useful GUI scale for the current window, capped at {@link #BEST}. */
    public static int recommended() {
        // Clamped to 1..BEST: a window whose max scale is 2 gives 2, a large one gives 3.
        return Math.max(1, Math.min(BEST, maxScale()));
    }

    /** Re-checks only when the scale or the recommendation changed; a kept scale is not asked about. */
    public static void onMenuOpen() {
        // Nothing is checked while the tour is asking or running, so the two never overlap.
        if (ValretixTour.shouldAsk() || ValretixTour.active() || ValretixTour.picking) return;
        int scale = currentScale();
        int best = recommended();
        // An unchanged pair leaves open as it is, so a dismissed prompt stays closed.
        if (scale == seenScale && best == seenBest) return;
        seenScale = scale;
        seenBest = best;
        // Opens only if the scale differs from the recommendation and from the kept scale stored
        // under KEEP.
        open = scale != best && scale != ValretixStudio.num(KEEP, 0);
    }

    public static boolean isOpen() { return open; }

    public static void render(class_332 g, int screenW, int screenH, int mouseX, int mouseY) {
        // Cleared before the open check, so a closed prompt leaves no stale hit areas for click.
        RECTS.clear();
        ACTIONS.clear();
        onMenuOpen();
        if (!open) return;
        class_327 font = ValretixDeck.font();
        int best = recommended();
        String title = "Heads up!";
        String body = "Your GUI scale is " + currentScale() + ". The Valretix menu looks best at GUI scale "
            + best + ". You can switch it now, change it yourself in the Video Settings, or keep the current one. If you choose to keep yours, this will only show again when you pick another scale.";
        int w = Math.min(300, screenW - 20);
        List<String> lines = AstroTheme.wrap(font, body, w - 20);
        // Title band 26, 11 per text line, then gaps and a 16-high button row: 5 lines gives
        // 26+55+10+16+12 = 119.
        int h = 26 + lines.size() * 11 + 10 + 16 + 12;
        int x = (screenW - w) / 2;
        // Centred, but never closer than 6 to the top on short screens.
        int y = Math.max(6, (screenH - h) / 2);

        g.method_51448().pushMatrix();
        g.method_25294(0, 0, screenW, screenH, 0x88000000);
        g.method_25294(x, y, x + w, y + h, 0xF0101216);
        ValretixDeck.outline(g, x, y, w, h, ValretixDeck.EDGE);
        g.method_25294(x, y, x + w, y + 2, 0xFF7BB1E0);

        ValretixDeck.text(g, title, x + 10, y + 10, ValretixDeck.TEXT);
        int lineY = y + 26;
        for (String line : lines) {
            ValretixDeck.text(g, line, x + 10, lineY, ValretixDeck.DIM);
            lineY += 11;
        }

        // Collects each button's hit area and action as it is drawn; bind is not used.
        ValretixDeck.Hits hits = (rectX, rectY, rectW, rectH, action, bind) -> {
            RECTS.add(new int[] {rectX, rectY, rectW, rectH});
            ACTIONS.add(action);
        };
        int bx = x + 10;
        // The button row sits 10 above the bottom edge.
        int by = y + h - 16 - 10;
        // button returns the drawn width, so each next button starts 6 further right.
        bx += ValretixDeck.button(g, bx, by, "Set to " + best, ValretixDeck.TEXT, mouseX, mouseY, false, () -> {
            open = false;
            setScale(best);
        }, hits) + 6;
        bx += ValretixDeck.button(g, bx, by, "Video Settings", ValretixDeck.TEXT, mouseX, mouseY, false, () -> {
            open = false;
            openVideoSettings(class_310.method_1551().field_1755);
        }, hits) + 6;
        ValretixDeck.button(g, bx, by, "Keep mine", ValretixDeck.DIM, mouseX, mouseY, false, () -> {
            open = false;
            // Stores the scale as read at click time.
            ValretixStudio.setNum(KEEP, currentScale());
        }, hits);
        g.method_51448().popMatrix();
    }

    public static boolean click(double mouseX, double mouseY) {
        if (!open) return false;
        // The first matching rectangle runs; left and top edges count as inside, right and bottom
        // do not.
        for (int i = 0; i < RECTS.size(); i++) {
            int[] r = RECTS.get(i);
            if (mouseX >= r[0] && mouseX < r[0] + r[2] && mouseY >= r[1] && mouseY < r[1] + r[3]) {
                ACTIONS.get(i).run();
                break;
            }
        }
        return true; // modal: swallow every click while the prompt is up
    }

    public static boolean key(int key) {
        if (!open) return false;
        // Escape closes the prompt; it asks again only after the scale changes.
        if (key == 256) {
            open = false;
        }
        // Every key is swallowed while the prompt is open.
        return true;
    }

    private static int currentScale() {
        // The window's scale factor is rounded so it compares with whole-number scales.
        return Math.round(class_310.method_1551().method_22683().method_4495());
    }

    private static int maxScale() {
        class_310 client = class_310.method_1551();
        return client.method_22683().method_4476(0, client.method_1573());
    }

    private static void setScale(int scale) {
        class_310 client = class_310.method_1551();
        client.field_1690.method_42474().method_41748(scale);
        client.field_1690.method_1640();
        client.method_15993();
    }

    private static void openVideoSettings(class_437 back) {
        class_310 client = class_310.method_1551();
        // The screen in field_1755 at click time is passed as back to the new screen.
        client.method_1507(new class_446(back, client, client.field_1690));
    }
}
