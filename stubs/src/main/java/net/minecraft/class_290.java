/*
 * Stand-in for Minecraft's class_290 (client/render/VertexFormats): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public class class_290 {
	public static final VertexFormat field_1576 = new VertexFormat();  // POSITION_COLOR
}
