/*
 * Declares one key mapping, bound by default to GLFW K under AstroCheatKeys.CATEGORY, and a client
 * tick hook that reads it.
 */
package net.valretix.init;

import net.valretix.client.keys.AstroCheatKeys;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class ValretixModKeyMappings {
	public static final class_304 OPEN_MAIN_SCREEN = new class_304("key.valretix.open_main_screen",
			GLFW.GLFW_KEY_K, AstroCheatKeys.CATEGORY);


	public static class KeyEventListener {
		public static void onClientTick() {
			// Calls method_1436 only while field_1755 is null. Otherwise it is not called that
			// tick.
			if (class_310.method_1551().field_1755 == null) {
				OPEN_MAIN_SCREEN.method_1436();
			}
		}
	}
}
