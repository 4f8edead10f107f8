/*
 * Stand-in for Minecraft's class_1934 (world/GameMode): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import java.util.Locale;

public enum class_1934 {
	field_9215,  // SURVIVAL
	field_9220,  // CREATIVE
	field_9216,  // ADVENTURE
	field_9219;  // SPECTATOR

	public String method_8381() {  // getName
		return switch (this) {
			case field_9215 -> "survival";
			case field_9220 -> "creative";
			case field_9216 -> "adventure";
			case field_9219 -> "spectator";
		};
	}

	public static class_1934 method_8378(String name, class_1934 fallback) {  // byName
		for (class_1934 mode : values())
			if (mode.method_8381().equals(name == null ? null : name.toLowerCase(Locale.ROOT)))
				return mode;
		return fallback;
	}
}
