/*
 * Stand-in for Minecraft's class_3610 (fluid/FluidState): only what this project calls, written from its calls,
 * not from the game's code. A fluid, still or flowing; the empty one for no fluid.
 */
package net.minecraft;

public class class_3610 {
	static final class_3610 EMPTY = new class_3610(null, false);

	private final class_3611 fluid;
	private final boolean still;

	public class_3610(class_3611 fluid, boolean still) {
		this.fluid = fluid;
		this.still = still;
	}

	/** A full block of fluid. */
	public float method_15763(class_1936 world, class_2338 pos) { return fluid == null ? 0.0F : 8.0F / 9.0F; }  // getHeight
	public boolean method_15767(class_6862<class_3611> tag) { return fluid != null && class_7923.FLUID.isIn(tag, fluid); }  // isIn
	public boolean method_15769() { return fluid == null; }  // isEmpty
	public boolean method_15771() { return still; }  // isStill
}
