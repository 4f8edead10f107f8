/*
 * Stand-in for Minecraft's com/mojang/blaze3d/platform/DepthTestFunction: only what this project calls, written from its calls,
 * not from the game's code.
 */
package com.mojang.blaze3d.platform;

/**
 * Only two constants here; the game's enum also lists other depth comparisons.
 */
public enum DepthTestFunction {
	NO_DEPTH_TEST, LEQUAL_DEPTH_TEST
}
