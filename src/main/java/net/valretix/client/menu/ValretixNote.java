package net.valretix.client.menu;

import java.util.List;

import net.valretix.client.theme.AstroTheme;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

/**
 * The non-blocking note. NOT a modal: a small card near the bottom that shows
 * a transient line and fades out after a few seconds, without stealing focus
 * from what you were doing.
 */
public final class ValretixNote {
	private static String text = "";
	private static long until;

	private ValretixNote() {
	}

	/** Show a note for a few seconds. Replaces any current note. */
	public static void show(String value) {
		text = value == null ? "" : value;
		// Each call restarts the full 7-second lifetime.
		until = System.currentTimeMillis() + 7_000L;
	}

	public static void render(class_332 graphics, class_9779 delta) {
		if (text.isEmpty() || System.currentTimeMillis() > until) {
			return;
		}
		class_310 client = class_310.method_1551();
		if (client == null) {
			return;
		}
		class_327 font = AstroFonts.menuFont();
		if (font == null) {
			font = client.field_1772;
		}
		int screenW = client.method_22683().method_4486();
		int screenH = client.method_22683().method_4502();
		// Wrap to a few centered lines near the bottom, fading out near the end.
		int max = Math.min(280, screenW - 24);
		List<String> lines = AstroTheme.wrap(font, text, max - 16);
		if (lines.isEmpty()) {
			return;
		}
		int w = 0;
		for (String line : lines) {
			w = Math.max(w, font.method_1727(line));
		}
		w = Math.min(max, w + 16);
		int h = lines.size() * 11 + 10;
		int x = ValretixHudLayout.placeX("tips", (screenW - w) / 2, w, screenW);
		// The default position is 70 px above the bottom edge, measured to the card's base.
		int y = ValretixHudLayout.placeY("tips", screenH - 70 - h, h, screenH);
		ValretixHudLayout.mark("tips", x, y, w, h);
		float life = (until - System.currentTimeMillis()) / 7_000f;
		// Alpha holds at 230 until the last 15% of the 7 s, about 1.05 s. It then fades linearly
		// from 230, so 0.5 s left gives about 110.
		int alpha = life < 0.15f ? Math.round(230 * class_3532.method_15363(life / 0.15f, 0f, 1f)) : 230;
		// Alpha goes in the top byte over a near-black fill.
		AstroTheme.fillRounded(graphics, x, y, w, h, 6, (alpha << 24) | 0x121212);
		int lineY = y + 6;
		for (String line : lines) {
			graphics.method_51433(font, line, x + 8, lineY, AstroTheme.TEXT, false);
			lineY += 11;
		}
	}
}
