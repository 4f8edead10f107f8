/*
 * Stand-in for Minecraft's class_1293 (entity/effect/StatusEffectInstance): only what this project calls, written from its calls,
 * not from the game's code. A duration of -1 never ends.
 */
package net.minecraft;

public class class_1293 {
	private final class_6880<class_1291> effect;
	private int duration;
	private final int amplifier;
	private final boolean ambient;

	public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
		this(effect, duration, amplifier, false, true, true);
	}

	public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
		this(effect, duration, amplifier, ambient, showParticles, showParticles);
	}

	public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
		// The particle and icon flags are dropped here; the game's instance keeps and reports
		// them.
		this.ambient = ambient;
	}

	public class_6880<class_1291> method_5579() { return effect; }  // getEffectType
	public int method_5584() { return duration; }  // getDuration
	public int method_5578() { return amplifier; }  // getAmplifier
	public boolean method_5591() { return ambient; }  // isAmbient
	public boolean method_55654(class_6880<class_1291> type) { return effect.equals(type); }  // equals

	/** Counts down one tick; false once it ran out. */
	boolean tick() {
		if (duration > 0)
			duration--;
		return duration != 0;
	}
}
