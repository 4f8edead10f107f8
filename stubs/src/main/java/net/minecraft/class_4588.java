/*
 * Stand-in for Minecraft's class_4588 (client/render/VertexConsumer): only what this project calls, written from its calls,
 * not from the game's code. Takes vertices and their attributes, one call each.
 */
package net.minecraft;

public interface class_4588 {
	class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z);  // vertex
	class_4588 method_1336(int red, int green, int blue, int alpha);  // color
	class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z);  // normal
	class_4588 method_75298(float width);  // lineWidth
}
