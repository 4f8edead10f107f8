/*
 * Stand-in for Minecraft's class_1844 (component/type/PotionContentsComponent): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> comp_2378, Optional<Integer> comp_2379, List<class_1293> comp_2380, Optional<String> comp_3094) {  // potion, customColor, customEffects, customName

	/** A stack of the item holding the potion. */
	public static class_1799 method_57400(class_1792 item, class_6880<class_1842> potion) {  // createStack
		class_1799 stack = new class_1799(item);
		stack.method_57379(class_9334.field_49651, new class_1844(Optional.of(potion), Optional.empty(), List.of(), Optional.empty()));
		return stack;
	}
}
