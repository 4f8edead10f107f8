/*
 * Stand-in for Minecraft's class_1661 (entity/player/PlayerInventory): only what this project calls, written from its calls,
 * not from the game's code. 36 main slots (0 to 8 the hotbar);\n * slots 36 to 39 are the armour (feet to head) and 40 the offhand, kept as the player's equipment.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
	private static final class_1304[] EQUIPMENT = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169, class_1304.field_6171};

	private final class_1657 player;
	private final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
	private int selected;

	public class_1661(class_1657 player) {
		this.player = player;
	}

	public int method_5439() { return 41; }  // size
	public List<class_1799> method_67533() { return main; }  // getMainStacks
	public int method_67532() { return selected; }  // getSelectedSlot
	public void method_61496(int slot) { selected = slot; }  // setSelectedSlot
	public class_1799 method_7391() { return main.get(selected); }  // getSelectedStack

	public class_1799 method_5438(int slot) {  // getStack
		if (slot >= 0 && slot < 36)
			return main.get(slot);
		return slot >= 36 && slot < 41 ? player.method_6118(EQUIPMENT[slot - 36]) : class_1799.field_8037;
	}

	public void method_5447(int slot, class_1799 stack) {  // setStack
		if (slot >= 0 && slot < 36)
			main.set(slot, stack);
		else if (slot >= 36 && slot < 41)
			player.method_5673(EQUIPMENT[slot - 36], stack);
	}

	public void method_5448() {  // clear
		for (int slot = 0; slot < method_5439(); slot++)
			method_5447(slot, class_1799.field_8037);
	}

	/** Whether a stack of the same item is anywhere in the inventory. */
	public boolean method_7379(class_1799 stack) {  // contains
		// This compares only items, where the game's check also compares the stacks' data.
		for (int slot = 0; slot < method_5439(); slot++)
			if (!method_5438(slot).method_7960() && method_5438(slot).method_7909() == stack.method_7909())
				return true;
		return false;
	}

	/** Puts the stack into matching stacks, then empty main slots; true when all of it went in. */
	public boolean method_7394(class_1799 stack) {  // insertStack
		if (stack.method_7960())
			return false;
		for (class_1799 held : main) {
			// This merges by item alone; the game also needs matching data and tries the selected
			// and offhand slots first.
			if (!held.method_7960() && held.method_7909() == stack.method_7909() && held.method_7947() < held.method_7914()) {
				int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
				held.method_7939(held.method_7947() + moved);
				stack.method_7934(moved);
				if (stack.method_7960())
					return true;
			}
		}
		for (int slot = 0; slot < 36; slot++) {
			if (main.get(slot).method_7960()) {
				main.set(slot, stack.method_7972());
				stack.method_7939(0);
				return true;
			}
		}
		return false;
	}

	void copyFrom(class_1661 other) {
		for (int slot = 0; slot < 36; slot++)
			main.set(slot, other.main.get(slot).method_7972());
		selected = other.selected;
	}
}
