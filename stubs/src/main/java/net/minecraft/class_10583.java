/*
 * Stand-in for Minecraft's class_10583 (entity/LazyEntityReference): only what this project calls, written from its calls,
 * not from the game's code. The id of an entity that may not be loaded.
 */
package net.minecraft;

public record class_10583(java.util.UUID method_66263) {  // getUuid
}
