/*
 * Stand-in for Minecraft's class_9922 (client/util/ObjectAllocator): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_9922 {
}
