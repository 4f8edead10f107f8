/*
 * Stand-in for Minecraft's class_1267 (world/Difficulty): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_1267 {
	field_5801,  // PEACEFUL
	field_5805,  // EASY
	field_5802,  // NORMAL
	field_5807;  // HARD

	private String id() {
		return switch (this) {
			case field_5801 -> "peaceful";
			case field_5805 -> "easy";
			case field_5802 -> "normal";
			case field_5807 -> "hard";
		};
	}

	/** The difficulty with this name, or null. */
	public static class_1267 method_16691(String name) {  // byName
		for (class_1267 d : values())
			if (d.id().equals(name))
				return d;
		return null;
	}

	/**
	 * A literal name here; the game gives translatable options.difficulty text.
	 */
	public class_2561 method_5463() { return class_2561.method_43470(class_1792.nameOf(class_2960.method_60656(id()))); }  // getTranslatableName
}
