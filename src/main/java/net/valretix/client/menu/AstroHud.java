package net.valretix.client.menu;

import java.util.List;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixDeck;
import net.valretix.client.ui.ValretixUi;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** The on-screen list of enabled cheats. */
public final class AstroHud {
    private AstroHud() {
    }

    public static void render(class_332 graphics, class_9779 delta) {
        // Skip while the Deck covers the HUD.
        if (ValretixDeck.covering(false)) return;
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null || minecraft.field_1690.field_1842) return;

        List<AstroMenuRegistry.Entry> active = AstroMenuRegistry.hudEntries();
        if (active.isEmpty()) return;

        class_327 font = AstroFonts.menuFont();
        if (font == null) font = minecraft.field_1772;

        int screenW = minecraft.method_22683().method_4486();
        int screenH = minecraft.method_22683().method_4502();
        int x = ValretixHudLayout.placeX("cheats", screenW - 120, 80, screenW);
        int y = ValretixHudLayout.placeY("cheats", 6, 14, screenH);
        int top = y;
        int widest = 40;
        int shown = 0;
        int extra = 0;

        for (AstroMenuRegistry.Entry entry : active) {
            if (shown >= 13) {
                extra++;
                continue;
            }
            shown++;
            String text = entry.name;
            int textW = font.method_1727(text);
            int w = textW + 18;
            widest = Math.max(widest, w);

            int tint = ValretixUi.categoryRgb(AstroMenuRegistry.categoryOf(entry));
            if (ValretixUi.glowOn()) {
                AstroTheme.glow(graphics, x, y, w, 14, 7, tint, 0.35f);
            }
            AstroTheme.fillRounded(graphics, x, y, w, 14, 7, ValretixUi.argb(tint, 192));
            AstroTheme.fillRounded(graphics, x + 1, y + 1, w - 2, 12, 6, AstroTheme.SURFACE);
            AstroTheme.fillRounded(graphics, x + 5, y + 5, 4, 4, 2,
                    ValretixUi.argb(tint, 255));
            graphics.method_51433(font, text, x + 12, y + 3, AstroTheme.TEXT, false);

            y += 16;
        }
        ValretixHudLayout.mark("cheats", x, top, widest, Math.max(14, y - top));
        if (extra > 0) {
            String more = "+" + extra + " more";
            graphics.method_51433(font, more, x + 6, y + 3, 0xFF5EE07A, false);
        }
    }
}
