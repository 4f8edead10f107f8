/*
 * Stand-in for Fabric API's KeyBindingHelper: registered bindings join the game options' key list.
 */
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class KeyBindingHelper {

	/** Every binding registered by a mod, in order; the host's options list them after vanilla's. */
	public static final List<class_304> REGISTERED = new ArrayList<>();

	private KeyBindingHelper() {
	}

	public static class_304 registerKeyBinding(class_304 binding) {
		// A repeat is kept here; Fabric API throws on duplicate bindings.
		REGISTERED.add(binding);
		return binding;
	}

	public static class_3675.class_306 getBoundKeyOf(class_304 binding) {
		return binding.boundKey;
	}
}
