/*
 * Stand-in for Minecraft's class_3417 (sound/SoundEvents): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3417 {
	public static class_6880.class_6883<class_3414> field_14624;
	public static class_3414 field_14699;
	public static class_6880.class_6883<class_3414> field_14725;
	public static class_6880.class_6883<class_3414> field_14793;
	public static class_6880.class_6883<class_3414> field_15015;
	public static class_6880.class_6883<class_3414> field_15152;
}
