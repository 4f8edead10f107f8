package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;

import net.valretix.client.ui.ValretixLayout;

/**
 * Self-test of the menu fit: computes the layout of the hub and the menu
 * panel at two window sizes and reports whether anything leaves the
 * panel, collides, or gets unusably small.
 */
public final class ValretixFit {
    private ValretixFit() {
    }

    /** Checks both sizes; an empty list means everything fits. */
    public static List<String> problems() {
        List<String> problems = new ArrayList<>();
        // A small and a large window are tested; the checks repeat the layout arithmetic instead
        // of drawing.
        checkHub(320, 180, problems);
        checkHub(960, 540, problems);
        checkMenu(320, 180, problems);
        checkMenu(960, 540, problems);
        return problems;
    }

    private static void checkHub(int screenW, int screenH, List<String> problems) {
        ValretixLayout.Frame frame = ValretixLayout.hub(screenW, screenH);
        String where = "hub " + screenW + "x" + screenH;
        if (frame.x() < 0 || frame.y() < 0
                || frame.x() + frame.w() > screenW
                || frame.y() + frame.h() > screenH) {
            problems.add(where + " panel leaves the window");
        }
        // Subtracts the frame padding, a 100 px side column and a 20 px gap from the frame width.
        int contentW = frame.w() - 18 - 100 - 20; // content = right part
        if (contentW < 80) {
            problems.add(where + " content is only " + contentW + " wide");
        }
        int contentH = frame.h() - 32;
        if (contentH < 60) {
            problems.add(where + " content is only " + contentH + " tall");
        }
        // Back sits at the content's left edge, Info at the right.
        int backX = 126;
        int infoX = frame.w() - 40;
        if (backX + 40 > infoX) {
            problems.add(where + " Back overlaps Info");
        }
    }

    private static void checkMenu(int screenW, int screenH, List<String> problems) {
        // Panel caps of 240 by 250 with an 8 px margin; at 320x180 this gives a 240x164 panel at
        // (40, 8).
        int w = Math.min(240, Math.max(1, screenW - 16));
        int h = Math.min(250, Math.max(1, screenH - 16));
        int x = (screenW - w) / 2;
        int y = (screenH - h) / 2;
        String where = "menu " + screenW + "x" + screenH;
        if (x < 0 || y < 0 || x + w > screenW || y + h > screenH) {
            problems.add(where + " panel leaves the window");
        }
        // These match ValretixChrome's BACK_FROM_LEFT 8, BACK_ROW_Y 7 and the 40 by 14 button size;
        // at 320x180, Back is at 48 and Info at 232.
        int backX = x + 8;
        int rowY = y + 7;
        int infoX = x + w - 8 - 40;
        if (!inside(x, y, w, h, backX, rowY, 40, 14)) {
            problems.add(where + " Back leaves the panel");
        }
        if (!inside(x, y, w, h, infoX, rowY, 40, 14)) {
            problems.add(where + " Info leaves the panel");
        }
        if (backX + 40 > infoX) {
            problems.add(where + " Back overlaps Info");
        }
        // The same 18 px inset that ValretixChrome.Frame.width() removes.
        int inner = w - 18;
        if (inner < 40) {
            problems.add(where + " button row is only " + inner + " wide");
        }
    }

    private static boolean inside(int px, int py, int pw, int ph, int x, int y, int w, int h) {
        // Edges may touch; only crossing the panel's border counts as leaving it.
        return x >= px && y >= py && x + w <= px + pw && y + h <= py + ph;
    }
}
