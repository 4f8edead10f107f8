/*
 * Stand-in for Minecraft's class_1041 (client/util/Window): only what this project calls, written from its calls,
 * not from the game's code. A window with no native handle (0): a framebuffer size, the GUI scale
 * and the scaled size it gives, and the keyboard keys the host holds down.
 */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
	private int framebufferWidth = 854;
	private int framebufferHeight = 480;
	private int scaleFactor = 1;
	private final Set<Integer> keysDown = new HashSet<>();

	public long method_4490() { return 0L; }  // getHandle
	public int method_4495() { return scaleFactor; }  // getScaleFactor
	public int method_4486() { return (framebufferWidth + scaleFactor - 1) / scaleFactor; }  // getScaledWidth
	public int method_4502() { return (framebufferHeight + scaleFactor - 1) / scaleFactor; }  // getScaledHeight

	public void method_15997(int scaleFactor) { this.scaleFactor = scaleFactor; }  // setScaleFactor

	/**
	 * The largest GUI scale, no more than {@code guiScale} unless that is 0 (auto), at which the
	 * scaled window is still 320 by 240; with the unicode font forced an odd scale is rounded down.
	 */
	public int method_4476(int guiScale, boolean forceUnicodeFont) {  // calculateScaleFactor
		int scale = 1;
		while (scale != guiScale && framebufferWidth / (scale + 1) >= 320 && framebufferHeight / (scale + 1) >= 240)
			scale++;
		// With the unicode font forced, an odd scale goes down by one here; the game's Window
		// raises it by one.
		if (forceUnicodeFont && scale > 1 && scale % 2 != 0)
			scale--;
		return scale;
	}

	/** Host: resizes the framebuffer; the client's resolution change then picks the GUI scale. */
	public void setSize(int width, int height) {
		this.framebufferWidth = width;
		this.framebufferHeight = height;
	}

	/** Host: a keyboard key (GLFW code) goes down or up. */
	public void setKeyDown(int key, boolean down) {
		if (down)
			keysDown.add(key);
		else
			keysDown.remove(key);
	}

	public boolean isKeyDown(int key) {
		return keysDown.contains(key);
	}
}
