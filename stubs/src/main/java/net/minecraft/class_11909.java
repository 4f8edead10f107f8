/*
 * Stand-in for Minecraft's class_11909 (?, newer than 1.21.3): only what this project calls, written from its calls,
 * not from the game's code. A mouse click at a point of the scaled screen.
 */
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, class_11910 buttonInfo) {  // x, y
	public int method_74245() { return buttonInfo.button(); }  // button
}
