/*
 * Stand-in for Minecraft's class_2874 (world/dimension/DimensionType): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_2874(boolean comp_642, boolean comp_643, int comp_651) {  // hasSkyLight, hasCeiling, minY
}
