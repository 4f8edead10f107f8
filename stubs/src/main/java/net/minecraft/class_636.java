/*
 * Stand-in for Minecraft's class_636 (client/network/ClientPlayerInteractionManager): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_636 {
	public class_1269 method_2896(class_746 a, class_1268 b, class_3965 c) { return null; }  // interactBlock
	public boolean method_2902(class_2338 a, class_2350 b) { return false; }  // updateBlockBreakingProgress
	public boolean method_2910(class_2338 a, class_2350 b) { return false; }  // attackBlock
	public void method_2918(class_1657 a, class_1297 b) {}  // attackEntity
	public class_1269 method_2919(class_1657 a, class_1268 b) { return null; }  // interactItem
}
