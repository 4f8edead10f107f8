/*
 * Stand-in for Minecraft's class_5354 (entity/mob/Angerable): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_5354 {
	class_1309 method_5968();  // getTarget
}
