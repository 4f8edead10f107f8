/*
 * Stand-in for Minecraft's class_1321 (entity/passive/TameableEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1321 extends class_1429 implements class_6025 {
	public class_1321(class_1299<? extends class_1321> type, class_1937 world) {
		super(type, world);
	}


	private class_10583 owner;

	public void method_6170(class_1657 player) { owner = new class_10583(player.method_5667()); }  // setOwner
	public boolean method_6171(class_1309 entity) { return owner != null && owner.method_66263().equals(entity.method_5667()); }  // isOwner
	/**
	 * Here tamed just means an owner is set, while Minecraft keeps a separate tamed flag.
	 */
	public boolean method_6181() { return owner != null; }  // isTamed

	@Override
	public class_10583 method_66287() { return owner; }  // getOwnerReference
}
