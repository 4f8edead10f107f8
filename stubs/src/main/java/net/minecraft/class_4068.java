/*
 * Stand-in for Minecraft's class_4068 (client/gui/Drawable): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_4068 {
	void method_25394(class_332 context, int mouseX, int mouseY, float delta);  // render
}
