/*
 * Stand-in for Minecraft's class_3988 (entity/passive/MerchantEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3988 extends class_1308 {
	public class_3988(class_1299<? extends class_3988> type, class_1937 world) {
		super(type, world);
	}
}
