/*
 * Stand-in for Minecraft's class_1541 (entity/TntEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1541 extends class_1297 {
	public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
		super(type, world);
	}

	public int method_6969() { return 0; }  // getFuse
}
