/*
 * Stand-in for Minecraft's class_2724 (network/packet/s2c/play/PlayerRespawnS2CPacket): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_2724(class_5321<class_1937> dimension) {
}
