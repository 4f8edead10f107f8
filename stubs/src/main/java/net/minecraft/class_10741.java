/*
 * Stand-in for Minecraft's class_10741 (world/PersistentStateType): only what this project calls, written from its calls,
 * not from the game's code. Its id, how to make it, and its codec.
 */
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public record class_10741<T extends class_18>(String id, Supplier<T> constructor, Codec<T> codec, Object dataFixType) {
}
