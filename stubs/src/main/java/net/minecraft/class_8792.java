/*
 * Stand-in for Minecraft's class_8792 (server/network/ConnectedClientData): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_8792(com.mojang.authlib.GameProfile comp_2033) {  // gameProfile
}
