/*
 * Stand-in for Minecraft's class_2302 (block/CropBlock): only what this project calls, written from its calls,
 * not from the game's code. Its age runs from 0 to 7.
 */
package net.minecraft;

public class class_2302 extends class_2248 {
	static final class_2758 AGE = new class_2758("age", 7);

	public class_2302() {
		super(0.0F, false, false, java.util.Map.of(AGE, 0));
	}

	public boolean method_9825(class_2680 state) { return state.method_11654(AGE) >= method_9827(); }  // isMature
	public int method_9827() { return AGE.max; }  // getMaxAge
	public class_2680 method_9828(int age) { return method_9564().method_11657(AGE, age); }  // withAge
}
