/*
 * Stand-in for Minecraft's class_1282 (entity/damage/DamageSource): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1282 {
	private final class_5321<class_8110> type;
	private final class_1297 attacker;

	public class_1282(class_5321<class_8110> type, class_1297 attacker) {
		this.type = type;
		this.attacker = attacker;
	}

	public boolean method_49708(class_5321<class_8110> key) { return type.equals(key); }  // isOf
	public class_1297 method_5529() { return attacker; }  // getAttacker
	/**
	 * The attacker here; the game gives the direct cause, such as an arrow.
	 */
	public class_1297 method_5526() { return attacker; }  // getSource
}
