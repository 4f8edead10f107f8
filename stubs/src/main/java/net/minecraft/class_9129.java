/*
 * Stand-in for Minecraft's class_9129 (network/RegistryByteBuf): only what this project calls, written from its calls,
 * not from the game's code. A packet buffer that knows the game's registries.
 */
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
	private final class_5455 registries;

	public class_9129(ByteBuf parent, class_5455 registries) {
		super(parent);
		this.registries = registries;
	}

	public class_5455 method_56349() { return registries; }  // getRegistryManager
}
