/*
 * Stand-in for Minecraft's class_1676 (entity/projectile/ProjectileEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1676 extends class_1297 {
	public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
		super(type, world);
	}

	private class_1297 owner;

	public class_1297 method_24921() { return owner; }  // getOwner
	public void method_7432(class_1297 owner) { this.owner = owner; }  // setOwner
}
