/*
 * Stand-in for Minecraft's class_642 (client/network/ServerInfo): only what this project calls, written from its calls,
 * not from the game's code. A server joined by address.
 */
package net.minecraft;

public class class_642 {
	public String field_3752;  // name
	public String field_3761;  // address

	public class_642(String name, String address) {
		this.field_3752 = name;
		this.field_3761 = address;
	}
}
