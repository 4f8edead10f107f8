/*
 * Stand-in for Minecraft's class_8021 (client/gui/widget/Widget): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_8021 {
	int method_25364();  // getHeight
	int method_25368();  // getWidth
	void method_46419(int y);  // setY
	void method_46421(int x);  // setX
	int method_46426();  // getX
	int method_46427();  // getY
}
