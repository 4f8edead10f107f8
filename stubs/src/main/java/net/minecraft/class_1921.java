/*
 * Stand-in for Minecraft's class_1921 (client/render/RenderLayer): only what this project calls, written from its calls,
 * not from the game's code. A named kind of draw with its setup.
 */
package net.minecraft;

public class class_1921 {
	private final String name;
	private final class_12247 setup;

	private class_1921(String name, class_12247 setup) {
		this.name = name;
		this.setup = setup;
	}

	/** Host: the vertices last drawn with this layer, where the pose put them, with their colour. */
	public java.util.List<class_1921.Drawn> drawn = java.util.List.of();

	/** A vertex drawn: where it went, relative to the camera, and its colour as ARGB. */
	public record Drawn(float x, float y, float z, int argb) {
	}

	public static class_1921 method_75940(String name, class_12247 setup) {  // of
		return new class_1921(name, setup);
	}

	@Override
	public String toString() {
		return name + "[" + setup + "]";
	}
}
