/*
 * Draws and drives the first-open tour over the menu panel, reading shared static state in
 * ValretixTour (step, picking, changedAt, shouldAsk) to choose one of three cards each frame: the
 * welcome question, the simple/advanced picker, or a numbered step card. Rendering and key
 * handling test that state in the same priority order: welcome first, then picker, then step. Each
 * drawn button hands its box and action to the caller's Hits collector, so the caller routes
 * clicks, while key reports whether it swallowed a key. focusCategory and highlighted let the menu
 * move its sidebar and outline rows to match the current step.
 */
package net.valretix.client.menu;

import java.util.List;
import java.util.Set;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixUi;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import org.lwjgl.glfw.GLFW;

/**
 * The first-open tour: a welcome card, then four steps where the menu dims, the page you are
 * standing on lights up, the rows that matter for that step are outlined, and one card walks you
 * to the next thing. A simple/advanced picker can also be shown on top of the menu.
 */
public final class ValretixOnboarding {

	/**
	 * Static members only; never instantiated.
	 */
	private ValretixOnboarding() {
	}

	/** One step of the walkthrough. */
	public record Step(String category, String title, String body, Set<String> highlight) {
	}

	/** The four steps, in order. */
	public static final Step[] STEPS = new Step[] {
		new Step("player", "Player",
			"Everything about you: fly, run faster, walk on water, never take fall damage, heal and eat on your own." + " Every row is a switch."
				+ " Click once and it stays on until you click again.",
			Set.of("fly", "speed", "fall")),
		new Step("world", "World",
			"Influence the world around you with the ability to change the weather, time, and difficulty of your world."
				+ " With useful features like being able to set waypoints to find your way back to places.",
			Set.of("time", "break", "waypointspage")),
		new Step("visuals", "Visuals",
			"See the things that other people can't. X-Ray showing you the ores you want to mine, ESP outlining mobs"
				+ " through walls, Tracers drawing straight lines to entities you can't see.",
			Set.of("xray", "esp", "night")),
		new Step("settings", "Settings",
			"Set up the initial look of the menu as you prefer. Like a different menu size, different themes and accents."
				+ " Here you can also change the values of cheats like swim speed, reach, and so on.",
			Set.of("theme", "keyspage", "settings"))
	};

	/** Blurb for the Simple choice in the picker. */
	private static final String SIMPLE_TEXT =
		"The easier mode with only the most useful cheats. Complex features are hidden away. Recommended for new players.";

	/** Blurb for the Advanced choice in the picker. */
	private static final String ADVANCED_TEXT =
		"Every feature Valretix has. Every cheat, list, tools, features and/or complex features are shown with a higher level ability to customize them. Like overlays, sliders, timers, notes, auto-enable.";

	/** The category the sidebar should be standing on for the current step, or null when none. */
	public static String focusCategory() {
		// The bounds check matters because ValretixTour.step can sit outside the array, for example
		// before the tour starts or after it ends. A running step takes priority over the welcome
		// question.
		if (ValretixTour.step >= 0 && ValretixTour.step < STEPS.length) {
			return STEPS[ValretixTour.step].category();
		}
		// This branch is reached only when no step is running.
		if (ValretixTour.shouldAsk()) {
			return "home";
		}
		// Null is also returned while the picker is open, because neither branch checks
		// ValretixTour.picking.
		return null;
	}

	/** True while the tour wants this feature row outlined. */
	public static boolean highlighted(String entryId) {
		// Uses the same bounds as focusCategory, so an out-of-range step outlines nothing; ids
		// must match the step's highlight set exactly.
		return ValretixTour.step >= 0 && ValretixTour.step < STEPS.length && STEPS[ValretixTour.step].highlight().contains(entryId);
	}

	/** Pulse strength for the highlight border, a sine with a steady period so it reads as "look here". */
	public static float pulse() {
		// t is the phase, 0 to 1, of a 1400 ms cycle. For example, 350 ms into a cycle gives t =
		// 0.25 and sin(pi/2) = 1, so the pulse is 1.0; at 1050 ms it is 0.0. The result always
		// stays within 0..1.
		double t = (System.currentTimeMillis() % 1400) / 1400.0;
		return (float) (0.5 + 0.5 * Math.sin(t * Math.PI * 2));
	}

	/**
	 * Draws whatever the tour needs right now (nothing once it is finished or skipped).
	 */
	public static void render(
		class_332 graphics,
		class_327 font,
		int screenW,
		int screenH,
		int px,
		int py,
		int pw,
		int ph,
		int contentX,
		int contentW,
		int mouseX,
		int mouseY,
		Hits hits
	) {
		// Linear progress from 0 to 1 over the 220 ms after ValretixTour.changedAt, held to 0..1;
		// for example, 110 ms after a change gives 0.5.
		float in = class_3532.method_15363((System.currentTimeMillis() - ValretixTour.changedAt) / 220.0f, 0.0f, 1.0f);
		// Cubic ease-out, 1 - (1 - in)^3, so in = 0.5 gives 0.875. With animations off it is fixed
		// at 1, so cards appear already in place with the full dim.
		float eased = ValretixUi.animations() ? 1.0f - (1.0f - in) * (1.0f - in) * (1.0f - in) : 1.0f;
		// Push and pop wrap the drawing in try/finally so the matrix stack is restored even if a
		// card throws; the zero translate moves nothing.
		graphics.method_51448().pushMatrix();
		graphics.method_51448().translate(0.0f, 0.0f);
		try {
			// Same priority order as key(), so the card on screen is the one the keyboard acts on.
			if (ValretixTour.shouldAsk()) {
				welcome(graphics, font, screenW, px, py, pw, ph, mouseX, mouseY, hits, eased);
			} else if (ValretixTour.picking) {
				picker(graphics, font, screenW, px, py, pw, ph, mouseX, mouseY, hits, eased);
			} else if (ValretixTour.step >= 0 && ValretixTour.step < STEPS.length) {
				step(graphics, font, screenW, px, py, pw, ph, contentX, contentW, mouseX, mouseY, hits, eased);
			}
		} finally {
			graphics.method_51448().popMatrix();
		}
	}

	/** Keyboard for the tour cards. Returns true when it consumed the key. */
	public static boolean key(int key) {
		// Both the main Enter key and the keypad Enter count as confirm.
		boolean enter = key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER;
		if (ValretixTour.shouldAsk()) {
			if (enter) {
				ValretixTour.answer(true);
			} else if (key == GLFW.GLFW_KEY_ESCAPE) {
				ValretixTour.answer(false);
			}
			// While the welcome question is up, every key is consumed, even unused ones, so
			// nothing reaches the menu behind.
			return true;
		}
		if (ValretixTour.picking) {
			// Escape in the picker does the same as clicking the Advanced choice, which also calls
			// choose(false).
			if (key == GLFW.GLFW_KEY_ESCAPE) {
				ValretixTour.choose(false);
			}
			return true;
		}
		// Right or Enter mirrors Continue/Finish, Left mirrors Back, and Escape mirrors Skip.
		if (ValretixTour.step >= 0) {
			if (enter || key == GLFW.GLFW_KEY_RIGHT) {
				ValretixTour.next();
			} else if (key == GLFW.GLFW_KEY_LEFT) {
				ValretixTour.back();
			} else if (key == GLFW.GLFW_KEY_ESCAPE) {
				ValretixTour.skip();
			}
			return true;
		}
		// False only when no tour card is active, leaving the key to the caller.
		return false;
	}

	private static void welcome(
		class_332 graphics, class_327 font, int screenW, int px, int py, int pw, int ph, int mouseX, int mouseY, Hits hits, float eased
	) {
		scrim(graphics, px, py, pw, ph, eased);
		int accent = ValretixUi.categoryRgb("home");
		// Width is at most 270 and may overhang the panel if the screen allows. For example, pw =
		// 200 and screenW = 220 give max(160, min(270, 204)) = 204.
		int w = Math.min(270, Math.max(pw - 40, Math.min(270, screenW - 16)));
		List<String> body = AstroTheme.wrap(
			font,
			"Would you like a quick showcase of the different pages? I recommend this for new players.",
			w - 32
		);
		List<String> tip = AstroTheme.wrap(font, "Tip: In the search bar type any cheat to find it.", w - 32);
		// 58 px for the title, gaps and button row, 11 px per body line, 30 px of spacing, then 10
		// px per tip line; 3 body lines and 2 tip lines give 141.
		int h = 58 + body.size() * 11 + 30 + tip.size() * 10;
		int x = px + (pw - w) / 2;
		// Centred on the panel but never above y = 4, plus a downward offset of up to 12 px that
		// shrinks to 0 as eased reaches 1, so the card slides up into place.
		int y = Math.max(4, py + (ph - h) / 2) + Math.round((1.0f - eased) * 12.0f);
		card(graphics, x, y, w, h, accent, eased);
		graphics.method_51433(font, "Welcome to Valretix", x + 16, y + 16, AstroTheme.TEXT, false);
		int line = y + 32;
		for (String row : body) {
			graphics.method_51433(font, row, x + 16, line, AstroTheme.TEXT_DIM, false);
			line += 11;
		}
		// The buttons follow the wrapped body, sitting 10 px below its last line.
		int buttonsY = line + 10;
		int primaryW = font.method_1727("Show me") + 24;
		primary(graphics, font, x + 16, buttonsY, primaryW, "Show me", accent, mouseX, mouseY, hits, () -> ValretixTour.answer(true));
		secondary(
			graphics,
			font,
			x + 16 + primaryW + 8,
			buttonsY,
			font.method_1727("No thanks") + 20,
			"No thanks",
			mouseX,
			mouseY,
			hits,
			() -> ValretixTour.answer(false)
		);
		// The tip is anchored to the card's bottom edge, ending 4 px above it, whatever the body
		// length.
		int tipY = y + h - 4 - tip.size() * 10;
		for (String row : tip) {
			graphics.method_51433(font, row, x + 16, tipY, AstroTheme.TEXT_DISABLED, false);
			tipY += 10;
		}
	}

	private static void step(
		class_332 graphics, class_327 font, int screenW, int px, int py, int pw, int ph, int contentX, int contentW, int mouseX, int mouseY, Hits hits, float eased
	) {
		Step step = STEPS[ValretixTour.step];
		int accent = ValretixUi.categoryRgb(step.category());
		// The card docks to the right of the panel while there is room, otherwise it sits at the
		// bottom right of the content area.
		int w = 186;
		// Example: with px = 100 and pw = 300, 100 + 300 + 10 + 186 = 596, so the card docks only
		// when screenW is at least 600.
		boolean docked = px + pw + 10 + w <= screenW - 4;
		List<String> body = AstroTheme.wrap(font, step.body(), w - 28);
		int h = 48 + body.size() * 11 + 34;
		int slide = Math.round((1.0f - eased) * 14.0f);
		int x;
		int y;
		if (docked) {
			x = px + pw + 10 - slide;
			y = py + 24;
		} else {
			// When undocked, the width changes, so the body is re-wrapped and the height
			// recomputed before layout.
			w = Math.min(contentW, 260);
			body = AstroTheme.wrap(font, step.body(), w - 28);
			h = 48 + body.size() * 11 + 34;
			x = contentX + contentW - w;
			// In the undocked position the card slides down into place instead of in from the
			// right.
			y = Math.max(4, py + ph - h - 8) + slide;
		}
		card(graphics, x, y, w, h, accent, eased);
		String count = "step " + (ValretixTour.step + 1) + " out of " + STEPS.length;
		graphics.method_51433(font, count, x + 14, y + 12, ValretixUi.argb(accent, 255), false);
		graphics.method_51433(font, step.title(), x + 14, y + 25, AstroTheme.TEXT, false);
		// One progress mark per step, filled up to the current one.
		int segW = (w - 28 - (STEPS.length - 1) * 3) / STEPS.length;
		for (int i = 0; i < STEPS.length; i++) {
			int color = i <= ValretixTour.step ? ValretixUi.argb(accent, 255) : AstroTheme.TRACK_OFF;
			AstroTheme.fillRounded(graphics, x + 14 + i * (segW + 3), y + 39, segW, 3, 1, color);
		}
		int line = y + 49;
		for (String row : body) {
			graphics.method_51433(font, row, x + 14, line, AstroTheme.TEXT_DIM, false);
			line += 11;
		}
		// Buttons are anchored 26 px above the card's bottom, matching the 34 px reserved in h.
		int buttonsY = y + h - 26;
		boolean last = ValretixTour.step == STEPS.length - 1;
		String nextLabel = last ? "Finish" : "Continue";
		int nextW = font.method_1727(nextLabel) + 22;
		// Continue/Finish is right-aligned 14 px from the card edge; its width comes from the
		// label, so Finish and Continue differ.
		primary(graphics, font, x + w - 14 - nextW, buttonsY, nextW, nextLabel, accent, mouseX, mouseY, hits, ValretixTour::next);
		int cursor = x + 14;
		// Back appears only after the first step; the cursor advances by its text width plus 10 so
		// Skip sits after it.
		if (ValretixTour.step > 0) {
			cursor += textButton(graphics, font, cursor, buttonsY, "Back", mouseX, mouseY, hits, ValretixTour::back) + 10;
		}
		textButton(graphics, font, cursor, buttonsY, "Skip", mouseX, mouseY, hits, ValretixTour::skip);
	}

	private static void picker(
		class_332 graphics, class_327 font, int screenW, int px, int py, int pw, int ph, int mouseX, int mouseY, Hits hits, float eased
	) {
		scrim(graphics, px, py, pw, ph, eased);
		int accent = ValretixUi.categoryRgb("home");
		int w = Math.min(360, screenW - 16);
		// Two columns with a 10 px gutter and 16 px side padding; at w = 360 each column is (360 -
		// 42) / 2 = 159.
		int colW = (w - 32 - 10) / 2;
		List<String> simple = AstroTheme.wrap(font, SIMPLE_TEXT, colW - 20);
		List<String> advanced = AstroTheme.wrap(font, ADVANCED_TEXT, colW - 20);
		// Both choice cards share the height of the longer blurb so they line up.
		int cardH = 34 + Math.max(simple.size(), advanced.size()) * 11 + 12;
		List<String> foot = AstroTheme.wrap(font, "Simple hides buttons but doesn't remove them, find them using the search bar.", w - 32);
		// 46 px for the heading lines, the choice cards, a 14 px gap, 10 px per footer line, and 6
		// px bottom padding.
		int h = 46 + cardH + 14 + foot.size() * 10 + 6;
		int x = px + (pw - w) / 2;
		int y = Math.max(4, py + (ph - h) / 2) + Math.round((1.0f - eased) * 12.0f);
		card(graphics, x, y, w, h, accent, eased);
		graphics.method_51433(font, "How do you want to start?", x + 16, y + 14, AstroTheme.TEXT, false);
		graphics.method_51433(font, "Pick one. You can switch any time in Settings.", x + 16, y + 27, AstroTheme.TEXT_DIM, false);
		int cardY = y + 44;
		choice(
			graphics,
			font,
			x + 16,
			cardY,
			colW,
			cardH,
			"Simple",
			"Easier",
			simple,
			0x5EE07A,
			mouseX,
			mouseY,
			hits,
			() -> ValretixTour.choose(true)
		);
		choice(
			graphics,
			font,
			x + 16 + colW + 10,
			cardY,
			colW,
			cardH,
			"Advanced",
			"Default",
			advanced,
			0xB28CFF,
			mouseX,
			mouseY,
			hits,
			() -> ValretixTour.choose(false)
		);
		int footY = cardY + cardH + 10;
		for (String row : foot) {
			graphics.method_51433(font, row, x + 16, footY, AstroTheme.TEXT_DISABLED, false);
			footY += 10;
		}
	}

	/** A soft dim over the whole menu so the card is what your eye lands on. */
	static void scrim(class_332 graphics, int px, int py, int pw, int ph, float eased) {
		// Alpha scales from 0 up to 0x90 as eased rises, so the dim fades in with the card.
		AstroTheme.fillRounded(graphics, px, py, pw, ph, 8, ValretixUi.argb(0, Math.round(0x90 * eased)));
	}

	/** The tour card: a glowing rounded rectangle with a thin accent rule on top, 10px radius. */
	static void card(class_332 graphics, int x, int y, int w, int h, int accent, float eased) {
		if (ValretixUi.glowOn()) {
			AstroTheme.glow(graphics, x, y, w, h, 10, accent, 0.55f * eased);
		}
		// OR-ing 0xFF000000 forces the surface colour to full opacity.
		AstroTheme.fillRounded(graphics, x, y, w, h, 10, AstroTheme.SURFACE | 0xFF000000);
		AstroTheme.fillRounded(graphics, x + 14, y, w - 28, 2, 1, ValretixUi.argb(accent, 255));
	}

	/** The one primary action on a card, the category colour. */
	static void primary(
		class_332 graphics, class_327 font, int x, int y, int w, String label, int accent, int mouseX, int mouseY, Hits hits, Runnable action
	) {
		// Buttons have a fixed height of 18 px; hover is tested against the same box that is
		// registered below.
		boolean hot = inside(mouseX, mouseY, x, y, w, 18);
		if (hot && ValretixUi.glowOn()) {
			AstroTheme.glow(graphics, x, y, w, 18, 6, accent, 0.8f);
		}
		// Accent alpha is 224 at rest and 255 on hover.
		AstroTheme.fillRounded(graphics, x, y, w, 18, 6, ValretixUi.argb(accent, hot ? 255 : 224));
		// The label is centred by its measured width and sits 5 px down within the 18 px height.
		graphics.method_51433(font, label, x + (w - font.method_1727(label)) / 2, y + 5, 0xFF101418, false);
		// Registration happens on every draw, so the hit box always matches what was drawn this
		// frame.
		hits.add(x, y, w, 18, action);
	}

	static void secondary(
		class_332 graphics, class_327 font, int x, int y, int w, String label, int mouseX, int mouseY, Hits hits, Runnable action
	) {
		boolean hot = inside(mouseX, mouseY, x, y, w, 18);
		AstroTheme.fillRounded(graphics, x, y, w, 18, 6, hot ? AstroTheme.BUTTON_HOVER_FILL : AstroTheme.BUTTON_FILL);
		graphics.method_51433(font, label, x + (w - font.method_1727(label)) / 2, y + 5, AstroTheme.TEXT, false);
		hits.add(x, y, w, 18, action);
	}

	private static int textButton(class_332 graphics, class_327 font, int x, int y, String label, int mouseX, int mouseY, Hits hits, Runnable action) {
		int w = font.method_1727(label);
		// The hover and click box extends 3 px past the text on each side, making short words
		// easier to hit.
		boolean hot = inside(mouseX, mouseY, x - 3, y, w + 6, 18);
		graphics.method_51433(font, label, x, y + 5, hot ? AstroTheme.TEXT : AstroTheme.TEXT_DIM, false);
		if (hot) {
			graphics.method_25294(x, y + 14, x + w, y + 15, AstroTheme.TEXT_DIM);
		}
		hits.add(x - 3, y, w + 6, 18, action);
		// Returns only the text width, without the padding; callers add their own spacing.
		return w;
	}

	private static void choice(
		class_332 graphics,
		class_327 font,
		int x,
		int y,
		int w,
		int h,
		String title,
		String tag,
		List<String> lines,
		int tint,
		int mouseX,
		int mouseY,
		Hits hits,
		Runnable action
	) {
		// The whole choice card is one click target.
		boolean hot = inside(mouseX, mouseY, x, y, w, h);
		if (hot && ValretixUi.glowOn()) {
			AstroTheme.glow(graphics, x, y, w, h, 8, tint, 0.9f);
		}
		AstroTheme.fillRounded(graphics, x, y, w, h, 8, hot ? AstroTheme.BUTTON_HOVER_FILL : AstroTheme.BUTTON_FILL);
		AstroTheme.fillRounded(graphics, x, y + 8, 3, h - 16, 1, ValretixUi.argb(tint, hot ? 255 : 160));
		graphics.method_51433(font, title, x + 12, y + 10, AstroTheme.TEXT, false);
		int tagW = font.method_1727(tag) + 8;
		// The tag pill is right-aligned 10 px from the edge, with its text inset 4 px inside it.
		AstroTheme.fillRounded(graphics, x + w - 10 - tagW, y + 8, tagW, 12, 6, ValretixUi.argb(tint, 80));
		graphics.method_51433(font, tag, x + w - 6 - tagW, y + 10, ValretixUi.argb(tint, 255), false);
		int line = y + 26;
		for (String row : lines) {
			graphics.method_51433(font, row, x + 12, line, AstroTheme.TEXT_DIM, false);
			line += 11;
		}
		hits.add(x, y, w, h, action);
	}

	private static boolean inside(int mouseX, int mouseY, int x, int y, int w, int h) {
		// Half-open bounds exclude the right and bottom edges, so two boxes that share an edge
		// never both match.
		return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
	}

	/** Collects the clickable boxes the tour draws, each with its action. */
	public interface Hits {
		/**
		 * ValretixPlacement's render passes one that appends each box and action to parallel
		 * lists, which its click routing scans.
		 */
		void add(int x, int y, int w, int h, Runnable action);
	}
}
