/*
 * Stand-in for Minecraft's class_1569 (entity/mob/Monster): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_1569 {
}
