/*
 * Stand-in for Minecraft's class_8110 (entity/damage/DamageType): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_8110 {
}
