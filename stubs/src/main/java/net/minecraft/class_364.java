/*
 * Stand-in for Minecraft's class_364 (client/gui/Element): only what this project calls, written from its calls,
 * not from the game's code. Input that an element does not take answers false.
 */
package net.minecraft;

public interface class_364 {
	default void method_25365(boolean focused) {}  // setFocused
	default boolean method_25370() { return false; }  // isFocused
	default boolean method_25400(class_11905 input) { return false; }  // charTyped
	default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }  // mouseScrolled
	default boolean method_25402(class_11909 click, boolean doubled) { return false; }  // mouseClicked
	default boolean method_25403(class_11909 click, double deltaX, double deltaY) { return false; }  // mouseDragged
	default boolean method_25404(class_11908 input) { return false; }  // keyPressed
	default boolean method_25405(double mouseX, double mouseY) { return false; }  // isMouseOver
	default boolean method_25406(class_11909 click) { return false; }  // mouseReleased
}
