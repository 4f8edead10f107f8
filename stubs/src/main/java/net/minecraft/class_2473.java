/*
 * Stand-in for Minecraft's class_2473 (block/SaplingBlock): only what this project calls, written from its calls,
 * not from the game's code. Growing puts a trunk of logs with leaves on top.
 */
package net.minecraft;

public class class_2473 extends class_2248 {
	public class_2473() {
		super(0.0F, false, false);
	}

	/**
	 * Always builds five logs and a leaf block, ignoring state and random; Minecraft's advances
	 * the sapling's stage first and only then grows a tree.
	 */
	public void method_10507(class_3218 world, class_2338 pos, class_2680 state, class_5819 random) {  // generate
		for (int y = 0; y < 5; y++)
			world.method_8652(pos.method_10086(y), class_2246.field_10431.method_9564(), 3);
		world.method_8652(pos.method_10086(5), class_2246.field_10503.method_9564(), 3);
	}
}
