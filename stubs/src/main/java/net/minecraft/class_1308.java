/*
 * Stand-in for Minecraft's class_1308 (entity/mob/MobEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1308 extends class_1309 {
	public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
		super(type, world);
	}

	private class_1309 target;

	/**
	 * Always null here, because nothing in the stub sets a target.
	 */
	public class_1309 method_5968() { return target; }  // getTarget

	/** Prepares a newly spawned mob; the stand-in keeps no spawn data. */
	public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) { return data; }  // initialize
}
