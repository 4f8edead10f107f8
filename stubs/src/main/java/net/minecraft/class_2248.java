/*
 * Stand-in for Minecraft's class_2248 (block/Block): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2248 extends class_4970 {
	private final class_2680 defaultState;

	/** A block without properties. */
	public class_2248(float hardness, boolean toolRequired, boolean solid) {
		this(hardness, toolRequired, solid, Map.of());
	}

	/** A block whose properties start at the given values. */
	protected class_2248(float hardness, boolean toolRequired, boolean solid, Map<class_2769<?>, Comparable<?>> defaults) {
		super(hardness, toolRequired, solid);
		this.defaultState = new class_2680(this, new HashMap<>(defaults));
	}

	/**
	 * A literal name here, unlike Minecraft, which returns a translatable text keyed by the
	 * block's translation key.
	 */
	public class_5250 method_9518() {  // getName
		return class_2561.method_43470(class_1792.nameOf(class_7923.field_41175.method_10221(this)));
	}

	public class_2680 method_9564() { return defaultState; }  // getDefaultState

	/** The fluid the block holds; none but for fluid blocks. */
	class_3610 fluid() {
		return class_3610.EMPTY;
	}

	@Override
	public String toString() {
		return "Block{" + class_7923.field_41175.method_10221(this) + "}";
	}
}
