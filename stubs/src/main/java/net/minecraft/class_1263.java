/*
 * Stand-in for Minecraft's class_1263 (inventory/Inventory): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_1263 {
	class_1799 method_5438(int slot);  // getStack
	int method_5439();  // size
	void method_5447(int slot, class_1799 stack);  // setStack
}
