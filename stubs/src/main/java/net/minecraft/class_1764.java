/*
 * Stand-in for Minecraft's class_1764 (item/CrossbowItem): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1764 extends class_1792 {
	static final class_9331<Boolean> CHARGED = new class_9331<>("charged_projectiles");

	public class_1764() {
		super(1);
		components.put(class_9334.MAX_DAMAGE, 465);
	}

	public static boolean method_7781(class_1799 stack) {  // isCharged
		// A Boolean flag here, not the game's list of loaded projectiles.
		return Boolean.TRUE.equals(stack.method_58694(CHARGED));
	}
}
