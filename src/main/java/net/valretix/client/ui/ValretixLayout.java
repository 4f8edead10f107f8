package net.valretix.client.ui;

import net.valretix.client.menu.ValretixStudio;

public final class ValretixLayout {
    public record Frame(int x, int y, int w, int h) {
    }

    private ValretixLayout() {
    }

    public static int size() {
        int s = ValretixStudio.num("ui.size", 0);
        return s < 0 || s > 2 ? 0 : s;
    }

    public static float pageScale() {
        return switch (size()) {
            case 1 -> 0.94F;
            case 2 -> 0.88F;
            default -> 1.0F;
        };
    }

    public static Frame hub(int screenW, int screenH) {
        int margin = 16;
        int maxW = size() == 0 ? 640 : (size() == 1 ? 480 : 250);
        int maxH = size() == 0 ? 480 : (size() == 1 ? 330 : 216);
        int w = Math.max(size() == 2 ? 240 : 320, Math.min(maxW, screenW - margin));
        int h = Math.max(216, Math.min(maxH, screenH - margin));
        if (w > screenW - 8) {
            w = Math.max(1, screenW - 8);
        }
        if (h > screenH - 8) {
            h = Math.max(1, screenH - 8);
        }
        return new Frame((screenW - w) / 2, (screenH - h) / 2, w, h);
    }

    public static int share(int innerWidth, int count, int gap) {
        if (count <= 1) {
            return Math.max(1, innerWidth);
        }
        return Math.max(24, (innerWidth - gap * (count - 1)) / count);
    }
}
