/*
 * Stand-in for Minecraft's class_3481 (registry/tag/BlockTags): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3481 {
	public static class_6862<class_2248> field_15475;
	public static class_6862<class_2248> field_23062;
	public static class_6862<class_2248> field_28988;
	public static class_6862<class_2248> field_28989;
	public static class_6862<class_2248> field_28990;
	public static class_6862<class_2248> field_28991;
	public static class_6862<class_2248> field_29193;
	public static class_6862<class_2248> field_29194;
	public static class_6862<class_2248> field_29195;
	public static class_6862<class_2248> field_33713;
	public static class_6862<class_2248> field_33714;
	public static class_6862<class_2248> field_33715;
	public static class_6862<class_2248> field_33716;
}
