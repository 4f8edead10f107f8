/*
 * Stand-in for Minecraft's class_12247 (?, newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. What a render layer draws with: its pipeline.
 */
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_12247 {
	private final RenderPipeline pipeline;

	private class_12247(RenderPipeline pipeline) {
		this.pipeline = pipeline;
	}

	public static Builder method_75927(RenderPipeline pipeline) {  // builder
		return new Builder(pipeline);
	}

	@Override
	public String toString() {
		return pipeline.toString();
	}

	/** The builder the project chains; the project never names it. */
	public static final class Builder {
		private final RenderPipeline pipeline;

		private Builder(RenderPipeline pipeline) {
			this.pipeline = pipeline;
		}

		public Builder method_75930(class_12245 setting) { return this; }

		public class_12247 method_75938() {  // build
			return new class_12247(pipeline);
		}
	}
}
