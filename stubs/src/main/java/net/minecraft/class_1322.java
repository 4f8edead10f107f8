/*
 * Stand-in for Minecraft's class_1322 (entity/attribute/EntityAttributeModifier): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_1322(class_2960 comp_2447, double comp_2449, class_1323 comp_2450) {  // id, value, operation

	public static enum class_1323 {
		field_6328,  // ADD_VALUE
		field_6330,  // ADD_MULTIPLIED_BASE
		field_6331  // ADD_MULTIPLIED_TOTAL
	}
}
