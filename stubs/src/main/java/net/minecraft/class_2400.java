/*
 * Stand-in for Minecraft's class_2400 (particle/SimpleParticleType): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_2400 {
}
