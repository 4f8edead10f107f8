/*
 * Stand-in for Minecraft's class_1510 (entity/boss/dragon/EnderDragonEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1510 extends class_1308 implements class_1569 {
	public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
		super(type, world);
	}
}
