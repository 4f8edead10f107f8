/*
 * Stand-in for Minecraft's class_4597 (client/render/VertexConsumerProvider): only what this project calls, written from its calls,
 * not from the game's code. Hands out a vertex consumer per render layer; draws nothing, but hands each
 * layer the vertices drawn with it.
 */
package net.minecraft;

public interface class_4597 {
	class_4588 method_73477(class_1921 layer);  // getBuffer

	static class_4597.class_4598 method_22991(class_9799 allocator) {  // immediate
		return new class_4598();
	}

	/** Buffers that are drawn, and emptied, when asked: each layer's vertices are handed to the layer. */
	class class_4598 implements class_4597 {
		private final java.util.Map<class_1921, java.util.List<class_1921.Drawn>> taken = new java.util.LinkedHashMap<>();

		@Override
		public class_4588 method_73477(class_1921 layer) {  // getBuffer
			java.util.List<class_1921.Drawn> vertices = taken.computeIfAbsent(layer, key -> new java.util.ArrayList<>());
			return new class_4588() {
				private final org.joml.Vector3f at = new org.joml.Vector3f();

				@Override
				public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
					pose.position.transformPosition(x, y, z, at);
					return this;
				}

				@Override
				public class_4588 method_1336(int red, int green, int blue, int alpha) {
					// A vertex is kept only once its color is given, and normals and line width
					// are dropped, while Minecraft writes every attribute into the buffer.
					vertices.add(new class_1921.Drawn(at.x, at.y, at.z, alpha << 24 | red << 16 | green << 8 | blue));
					return this;
				}

				@Override
				public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) { return this; }

				@Override
				public class_4588 method_75298(float width) { return this; }
			};
		}

		public void method_22993() {  // draw
			taken.forEach((layer, vertices) -> layer.drawn = java.util.List.copyOf(vertices));
			taken.clear();
		}
	}
}
