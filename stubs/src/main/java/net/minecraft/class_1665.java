/*
 * Stand-in for Minecraft's class_1665 (entity/projectile/PersistentProjectileEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1665 extends class_1676 {
	public class_1665.class_1666 field_7572 = class_1665.class_1666.field_7592;  // pickupType
	/**
	 * This is always a single arrow, where the game keeps the stack that was fired.
	 */
	private final class_1799 stack = new class_1799(class_1802.field_8107);

	public class_1665(class_1299<? extends class_1665> type, class_1937 world) {
		super(type, world);
	}

	public class_1799 method_54759() { return stack; }  // getItemStack

	public static enum class_1666 {
		field_7592,  // DISALLOWED
		field_7593,  // ALLOWED
		field_7594  // CREATIVE_ONLY
	}
}
