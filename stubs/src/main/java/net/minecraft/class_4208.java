/*
 * Stand-in for Minecraft's class_4208 (util/math/GlobalPos): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_4208(class_5321<class_1937> comp_2207, class_2338 comp_2208) {  // dimension, pos
}
