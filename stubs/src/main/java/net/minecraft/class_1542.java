/*
 * Stand-in for Minecraft's class_1542 (entity/ItemEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1542 extends class_1297 {
	public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
		super(type, world);
	}


	private class_1799 stack = class_1799.field_8037;

	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
		this(class_1299.ITEM, world);
		method_5814(x, y, z);
		this.stack = stack;
	}

	public class_1799 method_6983() { return stack; }  // getStack

	/** An item on the ground goes by its item's name. */
	@Override
	public class_2561 method_5477() { return stack.method_7964(); }  // getName
	public void method_6979(class_1799 stack) { this.stack = stack; }  // setStack
	/**
	 * Always null in this stub; the game looks up the owning entity.
	 */
	public class_1297 method_24921() { return null; }  // getOwner
}
