/*
 * Stand-in for Minecraft's class_1109 (client/sound/PositionedSoundInstance): only what this project calls, written from its calls,
 * not from the game's code. A sound with its pitch and volume.
 */
package net.minecraft;

public class class_1109 implements class_1113 {
	public final class_3414 sound;
	public final float pitch;
	public final float volume;

	private class_1109(class_3414 sound, float pitch, float volume) {
		this.sound = sound;
		this.pitch = pitch;
		this.volume = volume;
	}

	/** A sound not placed in the world, as menus play them. */
	public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {  // master
		return new class_1109(sound, pitch, volume);
	}
}
