/*
 * Stand-in for Minecraft's class_9779 (client/render/RenderTickCounter): only what this project calls, written from its calls,
 * not from the game's code. The part of a tick that has passed, set by the host.
 */
package net.minecraft;

public class class_9779 {
	public float tickDelta = 1.0F;

	/**
	 * The argument is ignored, where the game's counter uses it to decide whether a frozen game
	 * changes the result.
	 */
	public float method_60637(boolean ignoreFreeze) { return tickDelta; }  // getTickProgress
}
