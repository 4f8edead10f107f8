/*
 * Stand-in for Minecraft's class_2535 (network/ClientConnection): only what this project calls, written from its calls,
 * not from the game's code. An integrated connection has no address.
 */
package net.minecraft;

public class class_2535 {
	public java.net.SocketAddress method_10755() { return null; }  // getAddress
}
