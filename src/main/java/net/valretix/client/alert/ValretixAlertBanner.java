/*
 * Keeps and draws the HUD alert cards. push merges a card into SHOWN by title or adds a new one,
 * and lock pins a message card that render keeps only while ValretixAccess.locked() holds. Each
 * render expires and removes fading cards and sorts them by level. It then stacks at most three
 * regular cards down from y 8, with a "+N more" line, and draws pinned cards last.
 */
package net.valretix.client.alert;

import net.valretix.client.alert.ValretixAlert.Level;
import net.valretix.client.menu.AstroFonts;
import net.valretix.client.menu.ValretixHudLayout;
import net.valretix.client.theme.AstroTheme;
import net.valretix.network.ValretixAccess;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

public final class ValretixAlertBanner
{
	private ValretixAlertBanner()
	{}

	/**
	 * started is the last push time while the card is shown, and the fade start once leaving is
	 * set; count shows as " xN"; lock cards never merge and never expire.
	 */
	private static final class Card
	{
		final Level level;
		final String title;
		final String detail;
		final boolean sound;
		final boolean lock;
		long started;
		int count = 1;
		boolean leaving;

		Card(Level level, String title, String detail, boolean sound, boolean lock)
		{
			this.level = level;
			this.title = title;
			this.detail = detail;
			this.sound = sound;
			this.lock = lock;
		}
	}

	private static final java.util.List<Card> SHOWN = new java.util.ArrayList<>();

	/**
	 * Maps a title to its last push or seen call; render treats the card as fresh for 1500 ms
	 * after that, without resetting its clock.
	 */
	private static final java.util.Map<String, Long> SEEN = new java.util.HashMap<>();

	public static void seen(String title)
	{
		if(title == null || title.isEmpty()) return;
		SEEN.put(title, System.currentTimeMillis());
	}

	/**
	 * Lets the first unlocked frame remove lock cards once.
	 */
	private static boolean lockHeld;

	public static void push(Level level, String nextTitle, String nextDetail, boolean sound)
	{
		if(ValretixAccess.locked())
			return;

		String title = nextTitle == null ? "" : nextTitle;
		seen(title);
		long now = System.currentTimeMillis();
		// A repeated title bumps the count and restarts the clock, which also cancels a fade
		// already under way.
		for(Card card : SHOWN)
		{
			if(!card.lock && card.title.equals(title))
			{
				card.count++;
				card.started = now;
				card.leaving = false;
				return;
			}
		}

		Card card = new Card(level, title, nextDetail == null ? "" : nextDetail, sound, false);
		card.started = now;
		SHOWN.add(card);
		if(sound)
			play(level, false);
	}

	/**
	 * Matching on detail lets render call this every frame and still hold one card per message.
	 */
	public static void lock(String text)
	{
		for(Card card : SHOWN)
		{
			if(card.lock && text.equals(card.detail)) return;
		}

		Card card = new Card(Level.WARNING, "", text == null ? "" : text, false, true);
		card.started = System.currentTimeMillis();
		SHOWN.add(0, card);
	}

	private static void play(Level level, boolean second)
	{
		class_310 minecraft = class_310.method_1551();
		if(minecraft == null)
			return;

		if(level == Level.CRITICAL)
			minecraft.method_1483().method_4873(class_1109.method_4757(
				class_3417.field_14793.comp_349(), second ? 1.6F : 1.2F, 0.7F));
		else if(level == Level.WARNING)
			minecraft.method_1483().method_4873(class_1109.method_4757(
				class_3417.field_14624.comp_349(), 0.8F, 0.35F));
		else
			minecraft.method_1483().method_4873(class_1109.method_4757(
				class_3417.field_15015.comp_349(), 1.4F, 0.2F));
	}

	public static void render(class_332 graphics, class_9779 delta)
	{
		boolean locked = ValretixAccess.locked();
		if(locked)
		{
			lock("Cheats are disabled on servers, refer to the Planet Minecraft page for more information");
			lockHeld = true;
		}
		else if(lockHeld)
		{
			lockHeld = false;
			SHOWN.removeIf(c -> c.lock);
		}

		long now = System.currentTimeMillis();
		// A card is dropped 500 ms after it starts leaving, the same span drawCard fades it over.
		SHOWN.removeIf(c -> !c.lock && c.leaving && elapsed(c, now) > 500L);

		for(Card card : SHOWN)
		{
			if(card.lock)
				continue;

			// A card leaves once its title has gone 1500 ms unseen and it is over 600 ms old, or
			// once it outlives its level's life; a NOTICE pushed at 0 leaves at about 1500 ms, or
			// at 2200 ms if seen keeps it fresh, and is gone 500 ms later.
			boolean fresh = SEEN.getOrDefault(card.title, 0L) > now - 1500L;
			long life = card.level == Level.CRITICAL ? 8000L : card.level == Level.WARNING ? 4500L : 2200L;
			// The 500 ms fade counts from the frame the card starts leaving.
			if(!card.leaving && ((!fresh && elapsed(card, now) > 600L) || elapsed(card, now) > life))
			{
				card.leaving = true;
				card.started = now;
			}
		}

		// List.sort is stable, so CRITICAL cards come first, then WARNING and NOTICE, each in
		// insertion order.
		SHOWN.sort((a, b) -> Integer.compare(a.level.ordinal(), b.level.ordinal()));

		if(SHOWN.isEmpty())
			return;

		class_310 minecraft = class_310.method_1551();
		class_327 font = AstroFonts.menuFont();
		if(font == null) font = minecraft.field_1772;

		int screenW = minecraft.method_22683().method_4486();
		int screenH = minecraft.method_22683().method_4502();

		int shown = 0;
		int hidden = 0;
		int stackY = 8;
		int markX = 0;
		int markY = 0;
		int markW = 0;
		int markH = 0;
		for(Card card : SHOWN)
		{
			if(card.lock)
				continue;

			// Cards past the third are only counted for the "+N more" line.
			if(shown >= 3) { hidden++; continue; }
			shown++;
			int[] box = drawCard(graphics, font, card, screenW, screenH, stackY, now);
			// the layout mark starts at the first card and spans down to the last one
			if(shown == 1)
			{
				markX = box[0];
				markY = box[1];
				markW = box[2];
			}
			// A one-line card is 21 px tall, so the first at y 8 puts the next at 8 + 21 + 4 = 33.
			markH = box[1] + box[3] - markY;
			stackY = box[1] + box[3] + 4;
		}

		if(hidden > 0)
		{
			String more = "+" + hidden + " more";
			graphics.method_51433(font, more, (screenW - font.method_1727(more)) / 2, stackY,
				0xFF5EE07A, false);
			// The mark grows to cover the 12 px "+N more" line.
			markH = stackY + 12 - markY;
		}

		if(shown > 0)
			ValretixHudLayout.mark("alerts", markX, markY, Math.max(40, markW),
				Math.max(12, markH));

		for(Card card : SHOWN)
		{
			if(!card.lock)
				continue;

			drawCard(graphics, font, card, screenW, screenH, 8, now);
		}
	}

	/**
	 * Wraps the text, sizes the card to its widest line plus 16 px and to 11 px per line plus 10,
	 * draws glow, edge and fill, and returns {x, y, w, h}. Text with no lines returns a zero-size
	 * box, so the stack moves down only 4 px.
	 */
	private static int[] drawCard(class_332 graphics, class_327 font, Card card,
		int screenW, int screenH, int restY, long now)
	{
		int max = Math.max(80, screenW - 24);
		String body = card.lock ? card.detail
			: card.title + (card.count > 1 ? " x" + card.count : "");
		String extra = card.lock ? "" : card.detail;

		java.util.List<String> lines = AstroTheme.wrap(font, body, max - 16);
		if(!extra.isEmpty())
			lines.addAll(AstroTheme.wrap(font, extra, max - 16));
		if(lines.isEmpty())
			return new int[]{0, restY, 0, 0};

		int textW = 0;
		for(String line : lines) textW = Math.max(textW, font.method_1727(line));
		int w = textW + 16;
		int h = lines.size() * 11 + 10;
		// A leaving card fades linearly: 250 ms in gives alpha 0.5.
		float alpha = card.lock ? 1.0F
			: (card.leaving ? Math.max(0.0F, 1.0F - (float)elapsed(card, now) / 500.0F) : 1.0F);

		int y = restY;
		int x = (screenW - w) / 2;
		x = ValretixHudLayout.placeX("alerts", x, w, screenW);

		int glow, edge, fill;
		switch(card.level)
		{
			case CRITICAL:
				glow = 0x88E24B4B; edge = 0xFFE24B4B; fill = 0xF03A1414; break;
			case WARNING:
				glow = 0x88E07A3A; edge = 0xFFE07A3A; fill = 0xF03A2410; break;
			default:
				glow = 0x885EE07A; edge = 0xFF5EE07A; fill = 0xF0142A18; break;
		}

		AstroTheme.fillRounded(graphics, x - 3, y - 3, w + 6, h + 6, 9, scaleAlpha(glow, alpha));
		AstroTheme.fillRounded(graphics, x, y, w, h, 6, scaleAlpha(edge, alpha));
		AstroTheme.fillRounded(graphics, x + 1, y + 1, w - 2, h - 2, 5, scaleAlpha(fill, alpha));

		int lineY = y + 6;
		for(int i = 0; i < lines.size(); i++)
		{
			// Only the first wrapped line of a regular card uses TEXT; the rest of the title, the
			// detail and every lock-card line use TEXT_DIM.
			int color = i == 0 && !card.lock ? AstroTheme.TEXT : AstroTheme.TEXT_DIM;
			graphics.method_51433(font, lines.get(i), x + 8, lineY, scaleAlpha(color, alpha), false);
			lineY += 11;
		}

		return new int[]{x, y, w, h};
	}

	private static long elapsed(Card card, long now)
	{ return Math.max(0L, now - card.started); }

	private static int duration(Card card)
	{
		return ValretixAlertConfig.slideInMs + ValretixAlertConfig.holdMs + ValretixAlertConfig.slideOutMs;
	}

	private static float slide(Card card, long now)
	{
		if(card.lock)
			return ease(Math.min(1.0F, (float)elapsed(card, now) / Math.max(1, ValretixAlertConfig.slideInMs)));

		long t = elapsed(card, now);
		int in = Math.max(1, ValretixAlertConfig.slideInMs);
		int hold = Math.max(0, ValretixAlertConfig.holdMs);
		int out = Math.max(1, ValretixAlertConfig.slideOutMs);

		if(t < in)
			return ease((float)t / in);
		if(t < in + hold)
			return 1.0F;
		return 1.0F - ease(Math.min(1.0F, (float)(t - in - hold) / out));
	}

	private static float fade(Card card, long now)
	{
		long t = elapsed(card, now);
		int in = Math.max(1, ValretixAlertConfig.slideInMs);
		int hold = Math.max(0, ValretixAlertConfig.holdMs);
		int out = Math.max(1, ValretixAlertConfig.slideOutMs);

		if(t < in + hold)
			return 1.0F;
		return 1.0F - Math.min(1.0F, (float)(t - in - hold) / out);
	}

	private static float ease(float t)
	{
		t = class_3532.method_15363(t, 0.0F, 1.0F);
		float inv = 1.0F - t;
		return 1.0F - inv * inv * inv;
	}

	/**
	 * Scales only the top byte and keeps the other 24 bits: 0x88 at alpha 0.5 becomes 68, which is
	 * 0x44.
	 */
	private static int scaleAlpha(int color, float alpha)
	{
		int a = color >>> 24 & 0xFF;
		int next = Math.round(a * class_3532.method_15363(alpha, 0.0F, 1.0F));
		return next << 24 | color & 0x00FFFFFF;
	}
}
