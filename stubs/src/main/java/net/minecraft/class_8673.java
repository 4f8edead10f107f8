/*
 * Stand-in for Minecraft's class_8673 (client/network/ClientCommonNetworkHandler): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_8673 {
	public void method_52787(class_2596 a) {}  // sendPacket
}
