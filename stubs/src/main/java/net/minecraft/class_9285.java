/*
 * Stand-in for Minecraft's class_9285 (component/type/AttributeModifiersComponent): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import java.util.List;

public record class_9285(List<class_9287> comp_2393) {  // modifiers
	public static final class_9285 field_49326 = new class_9285(List.of());  // DEFAULT

	public static record class_9287(class_6880<class_1320> comp_2395, class_1322 comp_2396) {  // attribute, modifier
	}
}
