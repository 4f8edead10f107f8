/*
 * Stand-in for Minecraft's class_9331 (component/ComponentType): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

/** A named kind of item data. */
public record class_9331<T>(String id) {
}
