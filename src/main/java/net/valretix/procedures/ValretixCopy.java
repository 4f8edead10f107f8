package net.valretix.procedures;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.valretix.client.menu.ValretixNote;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Sends message lines to players. On the client the line shows as a note
 * instead of a chat message. The text loads from a JSON resource.
 */
public final class ValretixCopy {
	/**
	 * Filled once on first use, under the class lock, so a thread that asks meanwhile waits for it.
	 */
	private static final Map<String, String> LINES = new HashMap<>();
	private static boolean loaded;

	private ValretixCopy() {
	}

	public static void say(class_1297 entity, String key) {
		if (!(entity instanceof class_1657 player))
			return;
		String text = line(key);
		// On the client the line shows as a note and no chat message is sent.
		if (player.method_73183().method_8608()) {
			ValretixNote.show(text);
			return;
		}
		if (player instanceof class_3222 serverPlayer)
			serverPlayer.method_43502(class_2561.method_43470(text), false);
		else
			player.method_7353(class_2561.method_43470(text), false);
	}

	public static String line(String key) {
		load();
		String text = LINES.get(key);
		// A missing or empty key falls back to a fixed line.
		return text == null || text.isEmpty() ? "So enjoy!" : text;
	}

	private static synchronized void load() {
		if (loaded)
			return;
		// Set before reading, so a missing or unreadable resource is not retried. A failure
		// partway keeps the entries already read.
		loaded = true;
		try (InputStream in = ValretixCopy.class.getResourceAsStream(
				"/assets/valretix/lang/valretix_messages.json")) {
			if (in == null)
				return;
			String raw = new String(in.readAllBytes(),
					StandardCharsets.UTF_8);
			JsonObject object = JsonParser.parseString(raw).getAsJsonObject();
			for (String key : object.keySet())
				LINES.put(key, object.get(key).getAsString());
		} catch (Exception ignored) {
		}
	}
}
