/*
 * Stand-in for Minecraft's class_1324 (entity/attribute/EntityAttributeInstance): only what this project calls, written from its calls,
 * not from the game's code. A base value and modifiers by id; the value adds\n * them, then the multiplied ones.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
	private double base;
	private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

	public class_1324(class_1320 attribute) {
		base = attribute.fallback;
	}

	public double method_6201() { return base; }  // getBaseValue
	public void method_6192(double value) { base = value; }  // setBaseValue
	public void method_26837(class_1322 modifier) { modifiers.put(modifier.comp_2447(), modifier); }  // addPersistentModifier
	public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }  // removeModifier

	/** Takes the other's base value and modifiers, as the game's attribute sync does. */
	public void method_26831(class_1324 other) {  // setFrom
		base = other.base;
		modifiers.clear();
		modifiers.putAll(other.modifiers);
	}

	public double method_6194() {  // getValue
		double value = base;
		for (class_1322 m : modifiers.values())
			if (m.comp_2450() == class_1322.class_1323.field_6328)
				value += m.comp_2449();
		double total = value;
		for (class_1322 m : modifiers.values()) {
			// The game applies every modifier that scales the summed value before any that
			// multiply the running total, then clamps to the attribute's range; this stub takes
			// both kinds in insertion order and never clamps.
			if (m.comp_2450() == class_1322.class_1323.field_6330)
				total += value * m.comp_2449();
			else if (m.comp_2450() == class_1322.class_1323.field_6331)
				total *= 1.0 + m.comp_2449();
		}
		return total;
	}
}
