/*
 * Stand-in for Minecraft's class_3959 (world/RaycastContext): only what this project calls, written from its calls,
 * not from the game's code. A segment to trace through the blocks.
 */
package net.minecraft;

public class class_3959 {
	final class_243 start, end;
	final class_242 fluids;

	/**
	 * Shape and entity are dropped, while Minecraft picks block shapes by them.
	 */
	public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluids, class_1297 entity) {
		this.start = start;
		this.end = end;
		this.fluids = fluids;
	}

	public static enum class_242 {
		field_1348,  // NONE
		field_1345,  // SOURCE_ONLY
		field_1347  // ANY
	}

	public static enum class_3960 {
		field_17558,  // COLLIDER
		field_17559  // OUTLINE
	}
}
