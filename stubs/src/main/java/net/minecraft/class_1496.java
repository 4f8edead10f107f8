/*
 * Stand-in for Minecraft's class_1496 (entity/passive/AbstractHorseEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1496 extends class_1429 {
	public class_1496(class_1299<? extends class_1496> type, class_1937 world) {
		super(type, world);
	}

	private java.util.UUID owner;

	public boolean method_6727() { return owner != null; }  // isTame
	public java.util.UUID method_6768() { return owner; }  // getOwnerUuid

	/** Tames the horse to the player; false when it was tame already. */
	public boolean method_6752(class_1657 player) {  // bondWithPlayer
		if (owner != null)
			return false;
		owner = player.method_5667();
		return true;
	}
}
