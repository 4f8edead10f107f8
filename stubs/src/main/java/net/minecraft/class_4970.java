/*
 * Stand-in for Minecraft's class_4970 (block/AbstractBlock): only what this project calls, written from its calls,
 * not from the game's code. A block's settings, and its states as a block and a\n * map of property values.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4970 {
	final float hardness;
	final boolean toolRequired;
	final boolean solid;
	/** The block light the block gives off, 0 to 15. */
	int luminance;

	public class_4970(float hardness, boolean toolRequired, boolean solid) {
		this.hardness = hardness;
		this.toolRequired = toolRequired;
		this.solid = solid;
	}

	/** The item of the same id, or air. */
	public class_1792 method_8389() {  // asItem
		// The item is found here by the block's id, while in Minecraft it is the item registered
		// for the block, so a block whose item has another id gives air here.
		class_2960 id = class_7923.field_41175.method_10221((class_2248) this);
		return class_7923.field_41178.method_17966(id).orElse(class_1802.field_8162);
	}

	public static class class_4971 {
		private final class_2248 block;
		private final Map<class_2769<?>, Comparable<?>> values;

		public class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
			this.block = block;
			this.values = values;
		}

		@SuppressWarnings("unchecked")
		public <T extends Comparable<T>> T method_11654(class_2769<T> property) {  // get
			Comparable<?> value = values.get(property);
			if (value == null)
				throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + block);
			return (T) value;
		}

		/** The same block with one property changed. */
		public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {  // with
			if (!values.containsKey(property))
				throw new IllegalArgumentException("Cannot set property " + property.name() + " as it does not exist in " + block);
			Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
			changed.put(property, value);
			return new class_2680(block, changed);
		}

		public boolean method_26164(class_6862<class_2248> tag) { return class_7923.field_41175.isIn(tag, block); }  // isIn
		public class_2248 method_26204() { return block; }  // getBlock
		public float method_26214(class_1936 world, class_2338 pos) { return block.hardness; }  // getHardness
		public boolean method_26215() { return block == class_2246.field_10124; }  // isAir
		public class_2464 method_26217() { return method_26215() || !method_26227().method_15769() ? class_2464.field_11455 : class_2464.field_11458; }  // getRenderType
		public class_265 method_26220(class_1936 world, class_2338 pos) { return new class_265(!block.solid); }  // getCollisionShape
		public class_3610 method_26227() { return block.fluid(); }  // getFluidState
		public boolean method_27852(class_2248 other) { return block == other; }  // isOf
		public boolean method_29291() { return block.toolRequired; }  // isToolRequired
		public boolean method_51366() { return block.solid; }  // blocksMovement
		public boolean method_51367() { return block.solid; }  // isSolid
		/**
		 * Any block that is not solid counts as replaceable here, unlike Minecraft, where the
		 * block's settings mark it replaceable.
		 */
		public boolean method_45474() { return !block.solid; }  // isReplaceable

		@Override
		public boolean equals(Object other) {
			return other instanceof class_4971 state && state.block == block && state.values.equals(values);
		}

		@Override
		public int hashCode() {
			return block.hashCode() * 31 + values.hashCode();
		}

		@Override
		public String toString() {
			return "Block{" + class_7923.field_41175.method_10221(block) + "}" + values;
		}
	}
}
