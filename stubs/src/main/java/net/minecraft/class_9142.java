/*
 * Stand-in for Minecraft's class_9142 (network/codec/PacketEncoder): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

@FunctionalInterface
public interface class_9142<O, T> {
	void encode(O buffer, T value);
}
