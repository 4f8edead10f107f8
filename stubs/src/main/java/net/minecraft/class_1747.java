/*
 * Stand-in for Minecraft's class_1747 (item/BlockItem): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1747 extends class_1792 {
	private final class_2248 block;

	public class_1747(class_2248 block) {
		super(64);
		this.block = block;
	}

	public class_2248 method_7711() { return block; }  // getBlock
}
