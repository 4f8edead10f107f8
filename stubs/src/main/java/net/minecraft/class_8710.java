/*
 * Stand-in for Minecraft's class_8710 (network/packet/CustomPayload): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_8710 {
	class_8710.class_9154<? extends class_8710> method_56479();  // getId

	/** The id of a payload type. */
	public static record class_9154<T extends class_8710>(class_2960 comp_2242) {  // id
	}
}
