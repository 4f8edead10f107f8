/*
 * Stand-in for Minecraft's com/mojang/blaze3d/pipeline/RenderPipeline: only what this project calls, written from its calls,
 * not from the game's code. The settings of a kind of draw; the stand-in draws nothing, so a
 * pipeline only keeps its location (its name).
 */
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_2960;

public final class RenderPipeline {
	private final class_2960 location;

	private RenderPipeline(class_2960 location) {
		this.location = location;
	}

	/** A builder starting from the settings the snippets share. */
	public static Builder builder(Snippet... snippets) {
		// The snippets are ignored, so the builder starts empty; the game's builder starts from
		// their settings.
		return new Builder();
	}

	@Override
	public String toString() {
		return String.valueOf(location);
	}

	/** Settings shared by several pipelines. */
	public static final class Snippet {
	}

	public static final class Builder {
		private class_2960 location;

		private Builder() {
		}

		public Builder withLocation(class_2960 location) {
			this.location = location;
			return this;
		}

		/**
		 * These setters ignore their arguments, where the game's builder keeps each setting for
		 * the pipeline.
		 */
		public Builder withBlend(BlendFunction blend) { return this; }
		public Builder withCull(boolean cull) { return this; }
		public Builder withDepthWrite(boolean depthWrite) { return this; }
		public Builder withDepthTestFunction(DepthTestFunction depthTest) { return this; }
		public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) { return this; }

		public RenderPipeline build() {
			return new RenderPipeline(location);
		}
	}
}
