/*
 * Stand-in for Minecraft's class_3417 (sound/SoundEvents): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3417 {
	public static class_6880.class_6883<class_3414> field_14624 = of("block.note_block.bass");
	/**
	 * A bare sound event with no identifier or registry entry, while every Minecraft sound
	 * constant is registered.
	 */
	public static class_3414 field_14699 = new class_3414();
	public static class_6880.class_6883<class_3414> field_14725 = of("block.note_block.chime");
	public static class_6880.class_6883<class_3414> field_14793 = of("block.note_block.bell");
	public static class_6880.class_6883<class_3414> field_15015 = of("ui.button.click");
	public static class_6880.class_6883<class_3414> field_15152 = of("entity.generic.explode");

	/** A sound event entry of the sound event registry, named by its path. */
	private static class_6880.class_6883<class_3414> of(String path) {
		return new class_6880.class_6883<>(new class_5321<>(class_2960.method_60656("sound_event"), class_2960.method_60656(path)), new class_3414());
	}
}
