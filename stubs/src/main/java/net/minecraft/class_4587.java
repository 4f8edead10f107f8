/*
 * Stand-in for Minecraft's class_4587 (client/util/math/MatrixStack): only what this project calls, written from its calls,
 * not from the game's code. A stack of pose matrices.
 */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class class_4587 {
	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new class_4665(new Matrix4f()));
	}

	public void method_22903() { stack.push(new class_4665(new Matrix4f(stack.peek().position))); }  // push
	public void method_22909() { stack.pop(); }  // pop
	public class_4587.class_4665 method_23760() { return stack.peek(); }  // peek

	public void method_22904(double x, double y, double z) {  // translate
		stack.peek().position.translate((float) x, (float) y, (float) z);
	}

	/** One pose: where drawn points go. */
	public static final class class_4665 {
		/**
		 * Only a position matrix, while Minecraft's entries also carry a normal matrix.
		 */
		final Matrix4f position;

		class_4665(Matrix4f position) {
			this.position = position;
		}
	}
}
