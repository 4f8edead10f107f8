/*
 * Stand-in for Minecraft's class_4174 (component/type/FoodComponent): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_4174(int comp_2491, float comp_2492, boolean comp_2493) {  // nutrition, saturation, canAlwaysEat
}
