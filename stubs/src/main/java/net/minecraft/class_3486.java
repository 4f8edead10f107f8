/*
 * Stand-in for Minecraft's class_3486 (registry/tag/FluidTags): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3486 {
	public static final class_6862<class_3611> field_15517 = class_6862.method_40092(class_7923.FLUID_KEY, class_2960.method_60656("water"));  // WATER
	public static final class_6862<class_3611> field_15518 = class_6862.method_40092(class_7923.FLUID_KEY, class_2960.method_60656("lava"));  // LAVA
}
