/*
 * Stand-in for Minecraft's class_1548 (entity/mob/CreeperEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1548 extends class_1588 {
	public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
		super(type, world);
	}

	private boolean ignited;

	public boolean method_7000() { return ignited; }  // isIgnited
	/**
	 * Fixed values here, where the game interpolates the fuse's progress.
	 */
	public float method_7003(float tickDelta) { return ignited ? 0.5F : 0.0F; }  // getClientFuseTime
	public int method_7007() { return ignited ? 1 : -1; }  // getFuseSpeed
}
