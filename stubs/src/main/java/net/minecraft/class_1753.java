/*
 * Stand-in for Minecraft's class_1753 (item/BowItem): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1753 extends class_1792 {
	public class_1753() {
		super(1);
		components.put(class_9334.MAX_DAMAGE, 384);
	}

	/** How far the bow is drawn after the ticks it was held: 0 to 1, full after 20. */
	public static float method_7722(int useTicks) {  // getPullProgress
		// Linear here; the game returns (p * p + 2 * p) / 3.
		return Math.min(useTicks / 20.0F, 1.0F);
	}
}
