/*
 * Stand-in for Minecraft's class_2509 (nbt/NbtOps): only what this project calls, written from its calls,
 * not from the game's code. NBT as a codec format.
 */
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_2509 implements DynamicOps<class_2520> {
	public static final class_2509 field_11560 = new class_2509();  // INSTANCE

	private class_2509() {
	}
}
