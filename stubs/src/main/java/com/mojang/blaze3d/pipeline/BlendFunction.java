/*
 * Stand-in for Minecraft's com/mojang/blaze3d/pipeline/BlendFunction: only what this project calls, written from its calls,
 * not from the game's code. How drawn colours mix with what is there.
 */
package com.mojang.blaze3d.pipeline;

/**
 * Only a TRANSLUCENT constant with no blend factors, where the game's class holds real ones.
 */
public enum BlendFunction {
	TRANSLUCENT
}
