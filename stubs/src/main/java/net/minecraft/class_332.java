/*
 * Stand-in for Minecraft's class_332 (client/gui/DrawContext): only what this project calls, written from its calls,
 * not from the game's code. Draws nothing. It keeps its 2D pose stack, and the texts and items drawn on it
 * with the screen point each landed on, so the host can find what a screen shows and where.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
	private final class_310 client;
	private final Matrix3x2fStack matrices = new Matrix3x2fStack(32);
	/** Host: the texts drawn on this context, oldest first. */
	public final List<Drawn> texts = new ArrayList<>();
	/** Host: the item stacks drawn on this context, by item id, oldest first. */
	public final List<Drawn> items = new ArrayList<>();

	/** A text drawn at a point of the scaled screen. */
	public record Drawn(String text, int x, int y) {
	}

	public class_332(class_310 client) {
		this.client = client;
	}

	public Matrix3x2fStack method_51448() { return matrices; }  // getMatrices
	public int method_51421() { return client.method_22683().method_4486(); }  // getScaledWindowWidth
	public int method_51443() { return client.method_22683().method_4502(); }  // getScaledWindowHeight

	public void method_25294(int x1, int y1, int x2, int y2, int color) {}  // fill
	/**
	 * Scissor is not applied, so texts and items drawn outside a clipped area are still recorded
	 * in texts and items.
	 */
	public void method_44379(int x1, int y1, int x2, int y2) {}  // enableScissor
	public void method_44380() {}  // disableScissor
	public void method_51427(class_1799 stack, int x, int y) {  // drawItem
		Vector2f at = matrices.transformPosition(new Vector2f(x, y));
		items.add(new Drawn(stack.method_7909().toString(), Math.round(at.x), Math.round(at.y)));
	}
	public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {}  // drawStackOverlay

	public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {  // drawText
		Vector2f at = matrices.transformPosition(new Vector2f(x, y));
		texts.add(new Drawn(text, Math.round(at.x), Math.round(at.y)));
	}

	public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {  // drawText
		method_51433(textRenderer, text.getString(), x, y, color, shadow);
	}

	/**
	 * Tooltip lines are not recorded in texts, so the host cannot find them.
	 */
	public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {}  // drawTooltip
}
