package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixUi;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * An in-menu information pop-up that renders INSIDE whatever screen is open.
 * For notes and "here is how this works" text: it floats over the live menu,
 * the background stays visible, and Close leaves you exactly where you were.
 *
 * Docked beside the panel it stands on when there is screen to its left or
 * right, otherwise it widens over the panel. Slides in on opening; Close
 * dismisses it.
 */
public final class ValretixModal {
	/**
	 * All state is static, so only one pop-up exists at a time.
	 */
	private static String title = "";
	private static String body = "";
	private static boolean open;
	private static boolean docked;
	private static long openedAt;
	private static int boxX;
	private static int boxY;
	private static int boxW;
	private static int boxH;
	/**
	 * The Close position is stored during draw for the hit test in click. It stays 0 until the
	 * first draw.
	 */
	private static int closeX;
	private static int closeY;
	private static final int CLOSE_W = 56;
	private static final int CLOSE_H = 14;
	// The docked width. It only applies when there is screen room to dock
	// beside the panel.
	private static final int SIDE_W = 150;

	private ValretixModal() {
	}

	/** Open (or replace) the pop-up with a title and body. */
	public static void open(String nextTitle, String nextBody) {
		// Re-opening the SAME note while it is open closes it again.
		boolean same = open && title.equals(nextTitle == null ? "" : nextTitle);
		title = nextTitle == null ? "" : nextTitle;
		body = nextBody == null ? "" : nextBody;
		open = !same;
		// Restarts the slide-in animation.
		openedAt = System.currentTimeMillis();
	}

	public static boolean isOpen() {
		return open;
	}

	/**
	 * True when the pop-up is open and not docked beside the panel, so it
	 * covers part of the panel.
	 */
	public static boolean blocking() {
		return open && !docked;
	}

	public static void close() {
		open = false;
	}

	/**
	 * Render the pop-up over the open menu. {@code panelX/Y/W/H} is the central
	 * panel it stands on, so it can dock beside it.
	 */
	public static void render(class_332 graphics, class_327 font, int panelX, int panelY, int panelW, int panelH,
			int mouseX, int mouseY) {
		// Panels under 40 px in either dimension get no pop-up.
		if (!open || font == null || panelW < 40 || panelH < 40) {
			return;
		}
		graphics.method_51448().pushMatrix();
		graphics.method_51448().translate(0.0F, 0.0F);
		// The finally block restores the matrix stack even if drawing throws.
		try {
			draw(graphics, font, panelX, panelY, panelW, panelH);
		} finally {
			graphics.method_51448().popMatrix();
		}
	}

	private static void draw(class_332 graphics, class_327 font, int panelX, int panelY, int panelW, int panelH) {
		// Dock beside the panel when either side has screen room, else widen
		// over the panel edges.
		int screenW = graphics.method_51421();
		// Keeps an 8 px margin to the screen edge; the box itself sits 6 px from the panel.
		int roomRight = screenW - (panelX + panelW) - 8;
		int roomLeft = panelX - 8;
		// The right side is preferred when both sides have room.
		docked = roomRight >= SIDE_W || roomLeft >= SIDE_W;
		if (docked) {
			boxW = SIDE_W;
			boxX = roomRight >= SIDE_W ? panelX + panelW + 6 : panelX - SIDE_W - 6;
		} else {
			boxW = Math.max(80, panelW - 28);
			boxX = panelX + (panelW - boxW) / 2;
		}
		// Size the box to the WRAPPED body, clamped to the panel height. When
		// the content needs more room than an undocked box offers, widen it.
		int screenH = graphics.method_51443();
		int textW = boxW - 16;
		List<String> lines = wrapBody(font, textW);
		// Height budget: 12 top, 18 title, 11 per body line and 22 footer, so 5 lines need 107 px.
		int needed = 12 + 18 + lines.size() * 11 + 22;
		int room = panelH - (docked ? 0 : 16);
		// Widens to 360 px, or the screen width minus 16 if smaller, then re-centres, clamps and
		// re-wraps at the new width.
		if (needed > room && !docked && boxW < 360) {
			boxW = Math.min(360, screenW - 16);
			boxX = panelX + (panelW - boxW) / 2;
			boxX = Math.max(8, Math.min(boxX, screenW - 8 - boxW));
			textW = boxW - 16;
			lines = wrapBody(font, textW);
			needed = 12 + 18 + lines.size() * 11 + 22;
		}
		// Give the body the height it needs, up to the screen height; anything
		// beyond that is clipped.
		if (needed > room) {
			// Allows growth up to the screen height minus 16 px of margins.
			room = Math.max(room, screenH - 16);
		}
		boxH = Math.min(room, needed);
		boxY = docked ? panelY : panelY + (panelH - boxH) / 2;
		boxY = Math.max(8, Math.min(boxY, screenH - 8 - boxH));

		// Slide in (none when animations are off).
		float in = Math.min(1f, (System.currentTimeMillis() - openedAt) / 160f);
		int slide = ValretixUi.animations() ? Math.round((1f - in) * 12) * (boxX > panelX ? -1 : 1) : 0;
		int x = boxX + slide;
		int accent = AstroTheme.EDGE_HOT;
		if (ValretixUi.glowOn()) {
			AstroTheme.glow(graphics, x, boxY, boxW, boxH, 8, 0x9AD0FF, 0.5f * in);
		}
		AstroTheme.fillRounded(graphics, x, boxY, boxW, boxH, 8, accent);
		AstroTheme.fillRounded(graphics, x + 1, boxY + 1, boxW - 2, boxH - 2, 7, AstroTheme.SURFACE);
		AstroTheme.fillRounded(graphics, x + 1, boxY + 1, boxW - 2, 3, 2, 0xCC9AD0FF);

		// Title, then the body clipped between header and footer.
		graphics.method_51433(font, AstroTheme.fit(font, title, textW), x + 8, boxY + 9, AstroTheme.TEXT, false);
		graphics.method_44379(x + 4, boxY + 22, x + boxW - 4, boxY + boxH - 22);
		int lineY = boxY + 24;
		for (String line : lines) {
			if (lineY > boxY + boxH - 24) break;
			graphics.method_51433(font, line, x + 8, lineY, AstroTheme.TEXT_DIM, false);
			lineY += 11;
		}
		graphics.method_44380();

		// Stored without the slide offset, so during the slide the hit area sits at the resting
		// position, not the drawn one.
		closeX = boxX + boxW - CLOSE_W - 8;
		closeY = boxY + boxH - CLOSE_H - 6;
		ValretixChrome.paintPlain(graphics, closeX + slide, closeY, CLOSE_W, CLOSE_H, "Close");
	}

	private static List<String> wrapBody(class_327 font, int textW) {
		List<String> lines = new ArrayList<>();
		// Explicit newlines stay as line breaks; each paragraph is wrapped on its own.
		for (String line : body.split("\n")) {
			lines.addAll(AstroTheme.wrap(font, line, textW));
		}
		return lines;
	}

	/** Consume a click: the Close button dismisses; a click inside the note is
	 *  consumed; a click outside is consumed unless the note is docked.
	 *  Returns true when the click was consumed. */
	public static boolean click(double mouseX, double mouseY) {
		if (!open) {
			return false;
		}
		// The Close button dismisses outright.
		if (mouseX >= closeX && mouseX < closeX + CLOSE_W && mouseY >= closeY && mouseY < closeY + CLOSE_H) {
			open = false;
			return true;
		}
		boolean inside = mouseX >= boxX && mouseX < boxX + boxW && mouseY >= boxY && mouseY < boxY + boxH;
		// Outside clicks pass through to the menu only while the note is docked beside the panel.
		return inside || !docked;
	}
}
