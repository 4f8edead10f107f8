/*
 * Stand-in for Minecraft's class_1315 (entity/EntityData): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/**
 * A class here, but an interface in Minecraft.
 */
public class class_1315 {
}
