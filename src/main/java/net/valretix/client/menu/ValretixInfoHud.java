package net.valretix.client.menu;

import java.util.Locale;

import net.valretix.client.theme.AstroTheme;
import net.valretix.client.ui.ValretixDeck;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1944;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3481;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_6880;
import net.minecraft.class_9779;

/**
 * Info rows drawn down the screen's left: FPS, facing, coordinates, biome,
 * light, clock, days, timers and a "looking at" readout. Each row has its own
 * flag and can be moved with the layout editor.
 */
public final class ValretixInfoHud {
	/**
	 * Holds only static helpers; the private constructor blocks instances.
	 */
	private ValretixInfoHud() {
	}

	/**
	 * Advances the day counter once per client tick; render only reads the count.
	 */
	public static void tick() {
		ValretixDays.tick();
	}

	public static void render(class_332 graphics, class_9779 delta) {
		// A full-screen menu covers the game's HUD entirely, so skip drawing
		// the info rows over it.
		if (ValretixDeck.covering(true)) {
			return;
		}
		class_310 client = class_310.method_1551();
		// Without a player there are no position, yaw or light to read. Nothing is drawn either
		// while the options flag field_1842 is set.
		if (client.field_1724 == null || client.field_1690.field_1842) {
			return;
		}
		// Falls back to the client's own font when the menu font is not available.
		class_327 font = AstroFonts.menuFont();
		if (font == null) {
			font = client.field_1772;
		}
		int screenW = client.method_22683().method_4486();
		int screenH = client.method_22683().method_4502();
		// The left column stacks top-down. Each line is draggable, so a Y here
		// is only a default.
		line(graphics, font, "fps", "FPS " + client.method_47599(), 4, 4, screenW, screenH, ValretixStudio.flag("hud.fps", true));
		line(graphics, font, "facing", facing(client.field_1724.method_36454()), 4, 18, screenW, screenH, ValretixStudio.flag("hud.facing", true));
		line(graphics, font, "coords", String.format(Locale.ROOT, "%.1f  %.1f  %.1f", client.field_1724.method_23317(),
				client.field_1724.method_23318(), client.field_1724.method_23321()), 4, 32, screenW, screenH, ValretixStudio.flag("hud.coords", true));
		String biomeText = "Biome";
		if (client.field_1687 != null) {
			class_6880<class_1959> biome = client.field_1687.method_23753(client.field_1724.method_24515());
			// Keeps only the key's path, so "minecraft:plains" reads "plains". A biome with no
			// registry key reads "biome".
			biomeText = biome.method_40230().map(key -> key.method_29177().method_12832()).orElse("biome");
		}
		line(graphics, font, "biome", biomeText, 4, 46, screenW, screenH, ValretixStudio.flag("hud.biome", false));
		// With no world loaded, the light row reads zero for both values.
		int block = 0;
		int sky = 0;
		if (client.field_1687 != null) {
			class_2338 feet = client.field_1724.method_24515();
			block = client.field_1687.method_8314(class_1944.field_9282, feet);
			sky = client.field_1687.method_8314(class_1944.field_9284, feet);
		}
		line(graphics, font, "light", "Light " + block + " sky " + sky, 4, 60, screenW, screenH,
				ValretixStudio.flag("hud.light", false));
		// A day is 24000 ticks with 1000 ticks per hour, and tick 0 is 06:00. For example, tick
		// 13500 gives (13 + 6) % 24 = 19 and 500 * 60 / 1000 = 30, which reads 19:30.
		long dayTime = client.field_1687 == null ? 0L : client.field_1687.method_8532() % 24000L;
		int hours = (int) ((dayTime / 1000L + 6) % 24);
		int minutes = (int) ((dayTime % 1000L) * 60L / 1000L);
		line(graphics, font, "clock", String.format(Locale.ROOT, "%02d:%02d", hours, minutes), 4, 74, screenW, screenH,
				ValretixStudio.flag("hud.clock", true));
		line(graphics, font, "days", "Days " + ValretixDays.count(), 4, 88, screenW, screenH,
				ValretixStudio.flag("hud.days", false));
		// Anchored near the hotbar, growing UP from just above it.
		line(graphics, font, "timer", ValretixTools.timerText(), 4, screenH - 48, screenW, screenH,
				ValretixStudio.flag("hud.timer", false) || ValretixTools.timerOn());
		line(graphics, font, "watch", ValretixTools.watchText(), 4, screenH - 32, screenW, screenH,
				ValretixStudio.flag("hud.watch", false) || ValretixTools.watchOn());
		// The "looking at" row for the targeted block or mob.
		if (ValretixStudio.flag("hud.look", true) || ValretixHudEdit.on()) {
			look(graphics, font, client, screenW, screenH);
		}
	}

	/** A translucent HUD row, positioned by the layout memory. */
	private static void line(class_332 graphics, class_327 font, String id, String value, int fallbackX, int fallbackY,
			int screenW, int screenH, boolean show) {
		// While editing, ghost rows for settings that are OFF show the player
		// what they could turn back on.
		if (!show && !ValretixHudEdit.on()) {
			return;
		}
		// Adds 4 px padding on each side. The 12 px height fits one line drawn 2 px below the top.
		int textWidth = font.method_1727(value);
		int w = textWidth + 8;
		int h = 12;
		// A position saved in the layout wins; the fallback is used only when there is none.
		int x = ValretixHudLayout.placeX(id, fallbackX, w, screenW);
		int y = ValretixHudLayout.placeY(id, fallbackY, h, screenH);
		// Translucent fill; ghost rows are fainter.
		graphics.method_25294(x, y, x + w, y + h, show ? 0x88101010 : 0x44101010);
		graphics.method_51433(font, value, x + 4, y + 2, show ? AstroTheme.TEXT : AstroTheme.TEXT_DIM, false);
		// Records the drawn bounds under this id after placement, so they match what is on screen.
		ValretixHudLayout.mark(id, x, y, w, h);
	}

	/**
	 * The "looking at" row: the crosshair block's name with its tool, hardness,
	 * light and drop, or a targeted entity's health, or a "Look at a block or
	 * mob" prompt while the layout editor is open.
	 */
	private static void look(class_332 graphics, class_327 font, class_310 client, int screenW, int screenH) {
		class_239 hit = client.field_1765;
		String value = "";
		// A MISS result still carries a position, but no block was targeted there.
		if (hit instanceof class_3965 blockHit && client.field_1687 != null
				&& blockHit.method_17783() != class_239.class_240.field_1333) {
			class_2680 hovered = client.field_1687.method_8320(blockHit.method_17777());
			class_2338 spot = blockHit.method_17777();
			String name = hovered.method_26204().method_9518().getString();
			String tool = tool(hovered);
			float hard = hovered.method_26214(client.field_1687, spot);
			// A negative hardness is shown as "unbreakable" rather than as a number.
			String hardness = hard < 0 ? "unbreakable" : String.format(Locale.ROOT, "%.1f", hard);
			int light = client.field_1687.method_8314(class_1944.field_9282, spot);
			// A block without an item form counts as dropping nothing.
			boolean dropsNothing = hovered.method_26204().method_8389().method_7854().method_7960();
			// The drop column repeats the block's name, not the item's name.
			String drop = dropsNothing ? "no drop" : hovered.method_26204().method_9518().getString();
			value = name + " | " + tool + " | hard " + hardness + " | light " + light + " | " + drop;
		} else if (hit instanceof class_3966 entityHit) {
			class_1297 target = entityHit.method_17782();
			String name = target.method_5864().method_5897().getString();
			if (target instanceof class_1309 living) {
				// Reads as current / max health, e.g. "Zombie | 12.5 / 20.0".
				value = name + " | " + String.format(Locale.ROOT, "%.1f", living.method_6032()) + " / "
						+ String.format(Locale.ROOT, "%.1f", living.method_6063());
			} else {
				value = name;
			}
		}
		if (value.isEmpty()) {
			value = "Look at a block or mob";
		}
		// Skip the no-target prompt unless the layout editor is open.
		if (value.equals("Look at a block or mob") && !ValretixHudEdit.on()) {
			return;
		}
		// Capped at the screen width minus 8. The text is trimmed to the box by fit, so a long
		// readout never runs off screen.
		int w = Math.min(screenW - 8, font.method_1727(value) + 8);
		int h = 12;
		int fallbackX = 4;
		int fallbackY = screenH - 64;
		int x = ValretixHudLayout.placeX("look", fallbackX, w, screenW);
		int y = ValretixHudLayout.placeY("look", fallbackY, h, screenH);
		graphics.method_25294(x, y, x + w, y + h, 0xAA101010);
		graphics.method_51433(font, AstroTheme.fit(font, value, w - 6), x + 3, y + 2, AstroTheme.TEXT, false);
		ValretixHudLayout.mark("look", x, y, w, h);
	}

	/** The tool a block wants, read off its vanilla mining tags. */
	private static String tool(class_2680 state) {
		// The first matching tag wins, so a block in several mining tags reports the earliest one
		// checked.
		if (state.method_26164(class_3481.field_33715)) return "Pickaxe";
		if (state.method_26164(class_3481.field_33713)) return "Axe";
		if (state.method_26164(class_3481.field_33716)) return "Shovel";
		if (state.method_26164(class_3481.field_33714)) return "Hoe";
		return "Hand";
	}

	private static String facing(float yaw) {
		// Java's % keeps the sign, so adding 360 brings yaw into 0..360. For example, -90 becomes
		// 270, which rounds to index 3, East. A yaw of 359 rounds to 4, which wraps to South.
		float norm = ((yaw % 360) + 360) % 360;
		String[] names = {"South", "West", "North", "East"};
		return names[Math.round(norm / 90.0F) % 4];
	}
}
