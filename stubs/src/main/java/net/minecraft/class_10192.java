/*
 * Stand-in for Minecraft's class_10192 (component/type/EquippableComponent): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_10192(class_1304 comp_3174) {  // slot
}
