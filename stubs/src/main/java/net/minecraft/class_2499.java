/*
 * Stand-in for Minecraft's class_2499 (nbt/NbtList): only what this project calls, written from its calls,
 * not from the game's code. A list of elements.
 */
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {

	private final List<class_2520> elements = new ArrayList<>();

	@Override
	public class_2520 get(int index) { return elements.get(index); }

	@Override
	public class_2520 set(int index, class_2520 element) { return elements.set(index, element); }

	@Override
	public void add(int index, class_2520 element) { elements.add(index, element); }

	@Override
	public class_2520 remove(int index) { return elements.remove(index); }

	@Override
	public int size() { return elements.size(); }

	/** The compound at index, or an empty one. */
	public class_2487 method_68582(int index) {  // getCompoundOrEmpty
		return index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 compound ? compound : new class_2487();
	}

	@Override
	public class_2499 method_10707() {  // copy
		class_2499 copy = new class_2499();
		for (class_2520 element : elements)
			copy.elements.add(element.method_10707());
		return copy;
	}
}
