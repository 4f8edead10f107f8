/*
 * Stand-in for Minecraft's class_2398 (particle/ParticleTypes): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2398 {
	public static final class_2400 field_11221 = new class_2400();  // EXPLOSION_EMITTER
}
