/*
 * Stand-in for Minecraft's class_12279 (world/rule/GameRule): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_12279<T>(String id, T fallback) {
}
