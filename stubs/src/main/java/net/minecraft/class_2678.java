/*
 * Stand-in for Minecraft's class_2678 (network/packet/s2c/play/GameJoinS2CPacket): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_2678(int playerEntityId) {
}
