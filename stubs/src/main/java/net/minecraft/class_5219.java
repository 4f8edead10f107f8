/*
 * Stand-in for Minecraft's class_5219 (world/SaveProperties): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_5219 {
	private final String levelName;

	public class_5219(String levelName) {
		this.levelName = levelName;
	}

	public String method_150() { return levelName; }  // getLevelName
}
