/*
 * Stand-in for Minecraft's class_9141 (network/codec/PacketDecoder): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
	T decode(I buffer);
}
