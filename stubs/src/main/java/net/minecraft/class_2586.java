/*
 * Stand-in for Minecraft's class_2586 (block/entity/BlockEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2586 {
	private final class_2338 pos;

	public class_2586(class_2338 pos) {
		this.pos = pos;
	}

	public class_2338 method_11016() { return pos; }  // getPos
}
