/*
 * Stand-in for Minecraft's com/mojang/blaze3d/systems/RenderSystem: only what this project calls, written from its calls,
 * not from the game's code. Holds the model-view matrix stack; draws nothing.
 */
package com.mojang.blaze3d.systems;

import org.joml.Matrix4fStack;

public final class RenderSystem {
	private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);

	private RenderSystem() {
	}

	public static Matrix4fStack getModelViewStack() {
		return MODEL_VIEW;
	}
}
