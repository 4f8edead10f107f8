/*
 * Stand-in for Minecraft's class_1656 (entity/player/PlayerAbilities): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1656 {
	public boolean field_7478;  // allowFlying
	public boolean field_7479;  // flying
	public boolean field_7480;  // invulnerable
	public boolean field_7477;  // creativeMode

	void copyFrom(class_1656 other) {
		field_7478 = other.field_7478;
		field_7479 = other.field_7479;
		field_7480 = other.field_7480;
		field_7477 = other.field_7477;
	}
}
