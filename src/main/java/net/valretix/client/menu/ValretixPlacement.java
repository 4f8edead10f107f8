package net.valretix.client.menu;

import java.util.ArrayList;
import java.util.List;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixUi;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * The one-time placement questions that follow a size choice (size 1 asks for a side, size 2 asks
 * for a corner), plus a paged notice card in the same skin.
 */
public final class ValretixPlacement {

	private ValretixPlacement() {
	}

	private static final String SIDE_TITLE = "Panel side";
	private static final String SIDE_TEXT =
		"This mode will put the menu on the side of your screen. For comfort please choose which side you prefer to have it on. Left or right."
			+ " This is also customizable in this menu if you don't like your choice.";
	private static final String QUICK_TITLE = "Panel corner";
	private static final String QUICK_TEXT =
		"This mode will put the menu in a corner of your screen. For comfort please choose which corner you prefer to have it in."
			+ " This is also customizable in this menu if you don't like your choice.";
	/** Corner names, indexed by the value stored in ui.corner. */
	public static final String[] CORNERS = new String[] { "Top right", "Top left", "Bottom left", "Bottom right" };

	/** 0 = closed, 1 = asking side, 2 = asking corner, 3 = showing a notice. */
	private static int asking;
	/**
	 * The notice fields are only read while asking is 3.
	 */
	private static String noticeTitle = "";
	private static String[] noticePages = new String[0];
	private static int noticePage;
	private static String noticeFlag;
	private static long openedAt;

	// Click dispatch, rebuilt each frame.
	private static final List<int[]> BOXES = new ArrayList<>();
	private static final List<Runnable> ACTIONS = new ArrayList<>();

	/** A size was just chosen: ask where the menu should live, when the size needs to know. */
	public static void sizeChanged(int size) {
		// Any size other than 1 or 2 closes the question instead of asking.
		asking = size != 1 && size != 2 ? 0 : size;
		openedAt = System.currentTimeMillis();
	}

	/**
	 * Shows a paged notice in the same layout the corner/side questions use, with a Next/Close
	 * button instead of an answer. Sets {@code seenFlag} when it closes.
	 */
	public static void notice(String title, String[] pages, String seenFlag) {
		asking = 3;
		noticeTitle = title;
		noticePages = pages;
		noticePage = 0;
		noticeFlag = seenFlag;
		openedAt = System.currentTimeMillis();
	}

	public static boolean open() {
		return asking != 0;
	}

	public static void close() {
		// The seen flag is set only when a notice closes. A null flag, or closing a side or corner
		// question, sets nothing.
		if (asking == 3 && noticeFlag != null) {
			ValretixStudio.setFlag(noticeFlag, true);
		}
		asking = 0;
	}

	public static void render(class_332 graphics, class_327 font, int screenW, int screenH, int mouseX, int mouseY) {
		// Boxes are cleared before the early return, so after closing no click can hit a box from
		// an earlier frame.
		BOXES.clear();
		ACTIONS.clear();
		if (asking == 0) {
			return;
		}
		float in = class_3532.method_15363((System.currentTimeMillis() - openedAt) / 220.0f, 0.0f, 1.0f);
		float eased = ValretixUi.animations() ? 1.0f - (1.0f - in) * (1.0f - in) * (1.0f - in) : 1.0f;
		graphics.method_51448().pushMatrix();
		graphics.method_51448().translate(0.0f, 0.0f);
		try {
			ValretixOnboarding.scrim(graphics, 0, 0, screenW, screenH, eased);
			if (asking == 3) {
				renderNotice(graphics, font, screenW, screenH, mouseX, mouseY, eased);
				// Returning here still runs the finally block, so the matrix is popped.
				return;
			}
			boolean side = asking == 1;
			int accent = ValretixUi.categoryRgb("home");
			int w = Math.min(280, screenW - 16);
			List<String> body = AstroTheme.wrap(font, side ? SIDE_TEXT : QUICK_TEXT, w - 32);
			// Side is one row under the text, corner is two rows; computed before the card so the size is exact.
			int buttonRows = side ? 1 : 2;
			// Four body lines and two button rows give 34 + 44 + 12 + 48 + 8 = 146.
			int h = 34 + body.size() * 11 + 12 + buttonRows * 24 + 8;
			int x = (screenW - w) / 2;
			int y = Math.max(4, (screenH - h) / 2) + Math.round((1.0f - eased) * 12.0f);
			ValretixOnboarding.card(graphics, x, y, w, h, accent, eased);
			graphics.method_51433(font, side ? SIDE_TITLE : QUICK_TITLE, x + 16, y + 14, AstroTheme.TEXT, false);
			int line = y + 30;
			for (String row : body) {
				graphics.method_51433(font, row, x + 16, line, AstroTheme.TEXT_DIM, false);
				line += 11;
			}
			int buttonsY = line + 10;
			// Two buttons per row with an 8 px gap. At w = 280 each is 120 wide.
			int bw = (w - 32 - 8) / 2;
			ValretixOnboarding.Hits hits = (hx, hy, hw, hh, action) -> {
				BOXES.add(new int[] { hx, hy, hw, hh });
				ACTIONS.add(action);
			};
			if (side) {
				// ui.dock: 1 = left, 0 = right (the default).
				boolean left = ValretixStudio.num("ui.dock", 0) == 1;
				button(graphics, font, x + 16, buttonsY, bw, "Left", left, accent, mouseX, mouseY, hits, () -> pick("ui.dock", 1));
				button(graphics, font, x + 16 + bw + 8, buttonsY, bw, "Right", !left, accent, mouseX, mouseY, hits, () -> pick("ui.dock", 0));
			} else {
				int corner = ValretixStudio.num("ui.corner", 0);
				// Top left and top right go in the first row, the two bottom corners in the
				// second, so each button sits where its corner is. The column is i % 2 and the row
				// is i / 2.
				int[] order = new int[] { 1, 0, 2, 3 };
				for (int i = 0; i < order.length; i++) {
					int c = order[i];
					int bx = x + 16 + (i % 2) * (bw + 8);
					int by = buttonsY + (i / 2) * 24;
					button(graphics, font, bx, by, bw, CORNERS[c], corner == c, accent, mouseX, mouseY, hits,
						() -> pick("ui.corner", c));
				}
			}
		} finally {
			graphics.method_51448().popMatrix();
		}
	}

	/** The notice card, in the same skin as the two questions, with a page counter when there are several pages. */
	private static void renderNotice(class_332 graphics, class_327 font, int screenW, int screenH, int mouseX, int mouseY, float eased) {
		int accent = ValretixUi.categoryRgb("home");
		int w = Math.min(280, screenW - 16);
		// The page index is clamped. With no pages the body is empty and the single button reads
		// Close.
		String text = noticePages.length == 0 ? "" : noticePages[class_3532.method_15340(noticePage, 0, noticePages.length - 1)];
		List<String> body = AstroTheme.wrap(font, text, w - 32);
		int h = 34 + body.size() * 11 + 12 + 24 + 4;
		int x = (screenW - w) / 2;
		int y = Math.max(4, (screenH - h) / 2) + Math.round((1.0f - eased) * 12.0f);
		ValretixOnboarding.card(graphics, x, y, w, h, accent, eased);
		graphics.method_51433(font, noticeTitle, x + 16, y + 14, AstroTheme.TEXT, false);
		if (noticePages.length > 1) {
			String counter = (noticePage + 1) + " / " + noticePages.length;
			graphics.method_51433(font, counter, x + w - 16 - font.method_1727(counter), y + 14, AstroTheme.TEXT_DISABLED, false);
		}
		int line = y + 30;
		for (String row : body) {
			graphics.method_51433(font, row, x + 16, line, AstroTheme.TEXT_DIM, false);
			line += 11;
		}
		boolean last = noticePage >= noticePages.length - 1;
		String label = last ? "Close" : "Next";
		int bw = font.method_1727(label) + 28;
		ValretixOnboarding.Hits hits = (hx, hy, hw, hh, action) -> {
			BOXES.add(new int[] { hx, hy, hw, hh });
			ACTIONS.add(action);
		};
		// Next only advances the page; only Close sets the seen flag.
		ValretixOnboarding.primary(graphics, font, x + w - 16 - bw, line + 10, bw, label, accent, mouseX, mouseY, hits, () -> {
			if (last) {
				close();
			} else {
				noticePage++;
			}
			ValretixSounds.click();
		});
	}

	private static void button(
		class_332 graphics, class_327 font, int x, int y, int w, String label, boolean current, int accent,
		int mouseX, int mouseY, ValretixOnboarding.Hits hits, Runnable action
	) {
		if (current) {
			ValretixOnboarding.primary(graphics, font, x, y, w, label, accent, mouseX, mouseY, hits, action);
		} else {
			ValretixOnboarding.secondary(graphics, font, x, y, w, label, mouseX, mouseY, hits, action);
		}
	}

	/**
	 * Saves the answer, closes the question and plays the click. This runs from a click handler,
	 * not during drawing.
	 */
	private static void pick(String key, int value) {
		ValretixStudio.setNum(key, value);
		asking = 0;
		ValretixSounds.click();
	}

	/** Routes a click while the question is up. Anything off-button is swallowed so it cannot reach the menu behind. */
	public static boolean click(double mouseX, double mouseY) {
		if (asking == 0) {
			return false;
		}
		// The first registered box containing the point wins.
		for (int i = 0; i < BOXES.size(); i++) {
			int[] b = BOXES.get(i);
			if (mouseX >= b[0] && mouseX < b[0] + b[2] && mouseY >= b[1] && mouseY < b[1] + b[3]) {
				ACTIONS.get(i).run();
				return true;
			}
		}
		// A click off every button still returns true, so it is swallowed.
		return true;
	}
}
