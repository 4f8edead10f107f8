/*
 * Stand-in for Minecraft's class_2672 (network/packet/s2c/play/ChunkDataS2CPacket): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_2672(int method_11523, int method_11524) {  // getChunkX, getChunkZ
}
