/*
 * Stand-in for Minecraft's class_1538 (entity/LightningEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1538 extends class_1297 {
	public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
		super(type, world);
	}

	private boolean cosmetic;

	public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }  // setCosmetic
	public boolean isCosmetic() { return cosmetic; }
}
