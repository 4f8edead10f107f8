/*
 * Stand-in for Minecraft's class_4597 (client/render/VertexConsumerProvider): only what this project calls, written from its calls,
 * not from the game's code. Hands out a vertex consumer per render layer; draws nothing.
 */
package net.minecraft;

public interface class_4597 {
	class_4588 method_73477(class_1921 layer);  // getBuffer

	static class_4597.class_4598 method_22991(class_9799 allocator) {  // immediate
		return new class_4598();
	}

	/** Buffers that are drawn, and emptied, when asked. */
	class class_4598 implements class_4597 {
		private final class_4588 consumer = new class_4588() {
			@Override
			public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) { return this; }

			@Override
			public class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }

			@Override
			public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) { return this; }

			@Override
			public class_4588 method_75298(float width) { return this; }
		};

		@Override
		public class_4588 method_73477(class_1921 layer) { return consumer; }  // getBuffer

		public void method_22993() {}  // draw
	}
}
