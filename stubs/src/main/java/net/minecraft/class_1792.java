/*
 * Stand-in for Minecraft's class_1792 (item/Item): only what this project calls, written from its calls,
 * not from the game's code. An item's stack size and default data; tools know the\n * blocks they mine (the mineable/<kind> block tags) and their speed.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class class_1792 {
	private final int maxCount;
	final Map<class_9331<?>, Object> components = new HashMap<>();
	String toolKind;
	float toolSpeed = 1.0F;

	public class_1792(int maxCount) {
		this.maxCount = maxCount;
	}

	static class_1792 tool(String kind, float speed, int durability) {
		class_1792 item = new class_1792(1);
		item.toolKind = kind;
		item.toolSpeed = speed;
		item.components.put(class_9334.MAX_DAMAGE, durability);
		return item;
	}

	static class_1792 armor(class_1304 slot, double armor, double toughness, int durability) {
		class_1792 item = new class_1792(1);
		item.components.put(class_9334.field_54196, new class_10192(slot));
		class_2960 id = class_2960.method_60656("armor." + slot.name().toLowerCase(Locale.ROOT));
		item.components.put(class_9334.field_49636, new class_9285(List.of(
				new class_9285.class_9287(class_5134.field_23724, new class_1322(id, armor, class_1322.class_1323.field_6328)),
				new class_9285.class_9287(class_5134.field_23725, new class_1322(id, toughness, class_1322.class_1323.field_6328)))));
		if (durability > 0)
			item.components.put(class_9334.MAX_DAMAGE, durability);
		return item;
	}

	static class_1792 food(int nutrition, float saturation, int maxCount) {
		class_1792 item = new class_1792(maxCount);
		item.components.put(class_9334.field_50075, new class_4174(nutrition, saturation, false));
		return item;
	}

	/** "diamond_sword" reads "Diamond Sword". */
	static String nameOf(class_2960 id) {
		StringBuilder name = new StringBuilder();
		for (String word : id.method_12832().split("_")) {
			if (!word.isEmpty())
				name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return name.toString();
	}

	public class_1799 method_7854() { return new class_1799(this); }  // getDefaultStack
	public int method_7882() { return maxCount; }  // getMaxCount
	public class_1792 method_8389() { return this; }  // asItem

	@Override
	public String toString() {
		return String.valueOf(class_7923.field_41178.method_10221(this));
	}
}
