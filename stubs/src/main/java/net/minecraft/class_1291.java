/*
 * Stand-in for Minecraft's class_1291 (entity/effect/StatusEffect): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1291 {
	private final boolean beneficial;
	private final int color;

	public class_1291(boolean beneficial, int color) {
		this.beneficial = beneficial;
		this.color = color;
	}

	public boolean method_5573() { return beneficial; }  // isBeneficial
	public int method_5556() { return color; }  // getColor

	public class_2561 method_5560() {  // getName
		// A literal name here; the game gives translatable text.
		return class_2561.method_43470(class_1792.nameOf(class_7923.field_41174.method_10221(this)));
	}
}
