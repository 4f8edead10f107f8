/*
 * Stand-in for DataFixerUpper's DynamicOps (not served by a registry): the data format a codec writes.
 * The stand-in's codecs write NBT only; this names the format. Written from this project's calls.
 */
package com.mojang.serialization;

public interface DynamicOps<T> {
}
