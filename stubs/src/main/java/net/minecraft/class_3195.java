/*
 * Stand-in for Minecraft's class_3195 (world/gen/structure/Structure): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/**
 * Carries nothing here, unlike the game's structure type.
 */
public class class_3195 {
}
