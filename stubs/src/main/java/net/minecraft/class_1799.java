/*
 * Stand-in for Minecraft's class_1799 (item/ItemStack): only what this project calls, written from its calls,
 * not from the game's code. An item, a count and the data set on the stack over\n * the item's defaults.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);  // EMPTY
	/** A non-empty stack as NBT: its id, count and the data set on it. */
	public static final Codec<class_1799> field_24671 = new Codec<>() {  // CODEC
		@Override
		@SuppressWarnings("unchecked")
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
			if (stack.method_7960())
				return DataResult.error("Item must not be minecraft:air");
			return DataResult.success((T) stack.toNbt());
		}

		@Override
		public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
			if (!(input instanceof class_2487 tag))
				return DataResult.error("Not a compound: " + input);
			class_1799 stack = fromNbt(tag);
			return stack.method_7960() ? DataResult.error("Unknown or empty item: " + tag) : DataResult.success(stack);
		}
	};

	/** A stack or the empty stack on the wire, as its NBT. */
	public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56437(  // OPTIONAL_PACKET_CODEC
			(buffer, stack) -> buffer.writeNbt(stack.method_7960() ? new class_2487() : stack.toNbt()),
			buffer -> fromNbt(buffer.readNbt()));

	private final class_1792 item;
	private int count;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) {
		this(item, 1);
	}

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_31574(class_1792 other) { return item == other; }  // isOf
	public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }  // getItem
	public boolean method_7960() { return this == field_8037 || item == class_1802.field_8162 || count <= 0; }  // isEmpty
	public int method_7947() { return method_7960() ? 0 : count; }  // getCount
	public void method_7939(int count) { if (this != field_8037) this.count = count; }  // setCount
	public void method_7934(int amount) { method_7939(count - amount); }  // decrement
	/**
	 * This reads only the item's count; the game lets a stack's own max stack size data override
	 * it.
	 */
	public int method_7914() { return item.method_7882(); }  // getMaxCount

	/** Sets a data value; null removes it. Returns the previous value. */
	@SuppressWarnings("unchecked")
	public <T> T method_57379(class_9331<? super T> type, T value) {  // set
		// Unlike the game, where removing a value also hides the item's default, this drops only
		// the stack's own value, so a later get falls back to the item's default.
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	@SuppressWarnings("unchecked")
	public <T> T method_57381(class_9331<? extends T> type) { return (T) components.remove(type); }  // remove

	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<? extends T> type) {  // get
		Object value = components.containsKey(type) ? components.get(type) : item.components.get(type);
		return (T) value;
	}

	public <T> T method_58695(class_9331<? extends T> type, T fallback) {  // getOrDefault
		T value = method_58694(type);
		return value == null ? fallback : value;
	}

	public boolean method_57826(class_9331<?> type) { return method_58694(type) != null; }  // contains

	public int method_7936() { return method_58695(class_9334.MAX_DAMAGE, 0); }  // getMaxDamage
	public int method_7919() { return method_58695(class_9334.DAMAGE, 0); }  // getDamage
	/**
	 * Clamped only below here; the game also caps damage at the max damage.
	 */
	public void method_7974(int damage) { method_57379(class_9334.DAMAGE, Math.max(0, damage)); }  // setDamage
	public boolean method_7963() { return method_7936() > 0 && !method_57826(class_9334.field_49630); }  // isDamageable

	/** The tool's speed on blocks of its kind, 1 elsewhere. */
	public float method_7924(class_2680 state) {  // getMiningSpeedMultiplier
		return item.toolKind != null && state.method_26164(mineable(item.toolKind)) ? item.toolSpeed : 1.0F;
	}

	/** Whether the tool gets drops from a block that needs one. */
	public boolean method_7951(class_2680 state) {  // isSuitableFor
		return item.toolKind != null && state.method_26164(mineable(item.toolKind));
	}

	private static class_6862<class_2248> mineable(String kind) {
		return class_6862.method_40092(class_7924.key("block"), class_2960.method_60656("mineable/" + kind));
	}

	/** The custom name, or the item's name. */
	public class_2561 method_7964() {  // getName
		class_2561 custom = method_58694(class_9334.field_49631);
		if (custom != null)
			return custom;
		class_2960 id = class_7923.field_41178.method_10221(item);
		// The game shows the item's translated name; this builds one from the id path instead.
		return class_2561.method_43470(id == null ? "Air" : class_1792.nameOf(id));
	}

	public class_1799 method_7972() {  // copy
		return method_46651(count);
	}

	public class_1799 method_46651(int count) {  // copyWithCount
		if (method_7960())
			return field_8037;
		class_1799 copy = new class_1799(item, count);
		copy.components.putAll(components);
		return copy;
	}

	/** Takes up to amount off this stack as a new stack. */
	public class_1799 method_7971(int amount) {  // split
		int taken = Math.min(amount, method_7947());
		class_1799 part = method_46651(taken);
		method_7934(taken);
		return part;
	}

	/**
	 * The game's stack codec nests data under a components map and writes names as text
	 * components. This one writes only damage, custom name as a plain string, unbreakable,
	 * enchantments and potion contents at the top level, and drops any other data.
	 */
	private class_2487 toNbt() {
		class_2487 tag = new class_2487();
		tag.method_10582("id", class_7923.field_41178.method_10221(item).toString());
		tag.method_10569("count", count);
		if (components.get(class_9334.DAMAGE) instanceof Integer damage)
			tag.method_10569("damage", damage);
		if (components.get(class_9334.field_49631) instanceof class_2561 name)
			tag.method_10582("custom_name", name.getString());
		if (components.containsKey(class_9334.field_49630))
			tag.method_10556("unbreakable", true);
		if (components.get(class_9334.field_49633) instanceof class_9304 enchantments) {
			class_2487 levels = new class_2487();
			enchantments.levels().forEach((e, level) -> levels.method_10569(e.method_40230().orElseThrow().method_29177().toString(), level));
			tag.method_10566("enchantments", levels);
		}
		if (components.get(class_9334.field_49651) instanceof class_1844 potion) {
			potion.comp_2378().ifPresent(p -> tag.method_10582("potion", p.method_40230().orElseThrow().method_29177().toString()));
			potion.comp_2379().ifPresent(color -> tag.method_10569("custom_color", color));
			tag.method_10566("custom_effects", effects(potion.comp_2380()));
		}
		return tag;
	}

	private static class_2499 effects(List<class_1293> effects) {
		class_2499 list = new class_2499();
		for (class_1293 effect : effects) {
			class_2487 e = new class_2487();
			e.method_10582("id", effect.method_5579().method_40230().orElseThrow().method_29177().toString());
			e.method_10569("duration", effect.method_5584());
			e.method_10569("amplifier", effect.method_5578());
			list.add(e);
		}
		return list;
	}

	private static class_1799 fromNbt(class_2487 tag) {
		class_2960 id = class_2960.method_12829(tag.method_68564("id", ""));
		class_1792 item = class_7923.field_41178.method_17966(id).orElse(class_1802.field_8162);
		class_1799 stack = new class_1799(item, tag.method_68083("count", 1));
		if (tag.method_10545("damage"))
			stack.method_7974(tag.method_68083("damage", 0));
		if (tag.method_10545("custom_name"))
			stack.method_57379(class_9334.field_49631, class_2561.method_43470(tag.method_68564("custom_name", "")));
		if (tag.method_68566("unbreakable", false))
			stack.method_57379(class_9334.field_49630, class_3902.field_17274);
		if (tag.method_10580("enchantments") instanceof class_2487 levels) {
			Map<class_6880<class_1887>, Integer> read = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : levels.entries())
				class_1887.REGISTRY.method_10223(class_2960.method_12829(e.getKey())).ifPresent(entry -> read.put(entry, (Integer) e.getValue()));
			stack.method_57379(class_9334.field_49633, new class_9304(Map.copyOf(read)));
		}
		if (tag.method_10545("custom_effects")) {
			List<class_1293> read = new ArrayList<>();
			for (class_2520 element : tag.method_68569("custom_effects")) {
				class_2487 e = (class_2487) element;
				class_7923.field_41174.method_10223(class_2960.method_12829(e.method_68564("id", ""))).ifPresent(effect -> read.add(new class_1293(effect, e.method_68083("duration", 0), e.method_68083("amplifier", 0))));
			}
			Optional<class_6880<class_1842>> potion = tag.method_10545("potion") ? class_7923.field_41179.method_10223(class_2960.method_12829(tag.method_68564("potion", ""))).map(p -> p) : Optional.empty();
			Optional<Integer> color = tag.method_10545("custom_color") ? Optional.of(tag.method_68083("custom_color", 0)) : Optional.empty();
			stack.method_57379(class_9334.field_49651, new class_1844(potion, color, read, Optional.empty()));
		}
		return stack;
	}

	@Override
	public String toString() {
		return method_7947() + " " + item;
	}
}
