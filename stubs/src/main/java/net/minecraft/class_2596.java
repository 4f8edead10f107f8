/*
 * Stand-in for Minecraft's class_2596 (network/packet/Packet): only what this project calls, written from its calls,
 * not from the game's code. Applied on the server to the sending player.
 */
package net.minecraft;

public interface class_2596 {
	void apply(class_3222 player);
}
