/*
 * Stand-in for Minecraft's class_11560 (server/PlayerConfigEntry): only what this project calls, written from its calls,
 * not from the game's code. A player named in the server's settings.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_11560(GameProfile comp_4422) {
}
