/*
 * Stand-in for Minecraft's class_1668 (entity/projectile/ExplosiveProjectileEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1668 extends class_1676 {
	public class_1668(class_1299<? extends class_1668> type, class_1937 world) {
		super(type, world);
	}
}
