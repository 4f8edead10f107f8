/*
 * Stand-in for Minecraft's com/mojang/blaze3d/vertex/VertexFormat: only what this project calls, written from its calls,
 * not from the game's code. A vertex layout.
 */
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	/** How vertices join into shapes. */
	public enum class_5596 {  // DrawMode
		field_27382;  // QUADS
	}
}
