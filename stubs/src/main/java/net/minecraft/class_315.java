/*
 * Stand-in for Minecraft's class_315 (client/option/GameOptions): only what this project calls, written from its calls,
 * not from the game's code. The vanilla key bindings the project reads, on the game's default keys,
 * and the list of all bindings: those, then the ones mods registered through Fabric's
 * KeyBindingHelper, which join the list when the options load. A small view distance (2 chunks)
 * suits the stand-in's small world.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public class class_315 {
	private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60656("movement"));
	private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60656("gameplay"));

	public final class_304 field_1894 = new class_304("key.forward", 87, MOVEMENT);  // forwardKey
	public final class_304 field_1913 = new class_304("key.left", 65, MOVEMENT);  // leftKey
	public final class_304 field_1881 = new class_304("key.back", 83, MOVEMENT);  // backKey
	public final class_304 field_1849 = new class_304("key.right", 68, MOVEMENT);  // rightKey
	public final class_304 field_1903 = new class_304("key.jump", 32, MOVEMENT);  // jumpKey
	public final class_304 field_1832 = new class_304("key.sneak", 340, MOVEMENT);  // sneakKey
	public final class_304 field_1867 = new class_304("key.sprint", 341, MOVEMENT);  // sprintKey
	public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, GAMEPLAY);  // attackKey
	public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, GAMEPLAY);  // useKey
	public class_304[] field_1839;  // allKeys
	public boolean field_1842;  // hudHidden

	private final class_7172<Integer> guiScale = new class_7172<>(0);
	private final class_7172<Double> mouseSensitivity = new class_7172<>(0.5);
	private final class_7172<Integer> viewDistance = new class_7172<>(2);
	private final class_7172<Integer> fov = new class_7172<>(70);
	private class_5498 perspective = class_5498.field_26664;

	public class_315() {
		method_1636();
	}

	/** Loads the options: the key list is the vanilla bindings followed by the mods' ones. */
	public void method_1636() {  // load
		// Only these nine vanilla bindings lead the list, while the game's allKeys also holds
		// inventory, chat, drop, hotbar and its other vanilla bindings.
		List<class_304> keys = new ArrayList<>(List.of(field_1894, field_1913, field_1881, field_1849, field_1903,
				field_1832, field_1867, field_1886, field_1904));
		for (class_304 key : KeyBindingHelper.REGISTERED)
			if (!keys.contains(key))
				keys.add(key);
		field_1839 = keys.toArray(new class_304[0]);
	}

	/** Saves the options; the stand-in keeps them in memory only. */
	public void method_1640() {}  // write

	public class_7172<Integer> method_42474() { return guiScale; }  // getGuiScale
	public class_7172<Integer> method_41808() { return fov; }  // getFov
	public class_7172<Double> method_42495() { return mouseSensitivity; }  // getMouseSensitivity
	/**
	 * The option is returned as set, while the game caps it at the view distance the server sent
	 * when there is one.
	 */
	public int method_38521() { return viewDistance.method_41753(); }  // getClampedViewDistance
	public class_5498 method_31044() { return perspective; }  // getPerspective
}
