/*
 * Stand-in for Minecraft's class_9304 (component/type/ItemEnchantmentsComponent): only what this project calls, written from its calls,
 * not from the game's code. Enchantments and their levels.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public record class_9304(Map<class_6880<class_1887>, Integer> levels) {
	public static final class_9304 field_49385 = new class_9304(Map.of());  // DEFAULT

	public static class class_9305 {
		private final Map<class_6880<class_1887>, Integer> levels;

		public class_9305(class_9304 from) {
			levels = new LinkedHashMap<>(from.levels);
		}

		/** Sets a level; 0 or less removes it. */
		public void method_57547(class_6880<class_1887> enchantment, int level) {  // set
			// Levels above 255 are stored as given, where the game's builder caps them at 255.
			if (level <= 0)
				levels.remove(enchantment);
			else
				levels.put(enchantment, level);
		}

		public class_9304 method_57549() { return new class_9304(Map.copyOf(levels)); }  // build
	}
}
