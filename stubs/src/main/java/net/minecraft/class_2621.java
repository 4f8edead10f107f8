/*
 * Stand-in for Minecraft's class_2621 (block/entity/LootableContainerBlockEntity): only what this project calls, written from its calls,
 * not from the game's code. A container block entity; its slots are a plain list.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_2621 extends class_2586 implements class_1263 {
	/**
	 * All subclasses get 27 slots; Minecraft sizes each container type itself, a hopper having
	 * five.
	 */
	private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(27, class_1799.field_8037));

	protected class_2621(class_2338 pos) {
		super(pos);
	}

	@Override
	public class_1799 method_5438(int slot) { return slots.get(slot); }  // getStack

	@Override
	public int method_5439() { return slots.size(); }  // size

	@Override
	public void method_5447(int slot, class_1799 stack) { slots.set(slot, stack); }  // setStack
}
