/*
 * Stand-in for Minecraft's class_10799 (?, newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. The snippets the project builds its pipelines on.
 */
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
	public static final RenderPipeline.Snippet field_56859 = new RenderPipeline.Snippet();  // lines snippet
	public static final RenderPipeline.Snippet field_56860 = new RenderPipeline.Snippet();  // position-colour snippet
}
