/*
 * Stand-in for Minecraft's class_7172 (client/option/SimpleOption): only what this project calls, written from its calls,
 * not from the game's code. One option value.
 */
package net.minecraft;

public class class_7172<T> {
	private T value;

	public class_7172(T value) {
		this.value = value;
	}

	public T method_41753() { return value; }  // getValue
	/**
	 * The value is stored with no check and no change callback, unlike Minecraft.
	 */
	public void method_41748(T value) { this.value = value; }  // setValue
}
