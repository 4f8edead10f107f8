/*
 * Stand-in for Minecraft's class_1959 (world/biome/Biome): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_1959(boolean method_48163) {  // hasPrecipitation
}
