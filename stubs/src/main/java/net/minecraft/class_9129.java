/*
 * Stand-in for Minecraft's class_9129 (network/RegistryByteBuf): only what this project calls, written from its calls,
 * not from the game's code. A packet buffer made with the game's registries.
 */
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
	/**
	 * The registries are dropped, where the game's buffer keeps them for its registry-aware
	 * codecs.
	 */
	public class_9129(ByteBuf parent, class_5455 registries) {
		super(parent);
	}
}
