/*
 * Each tick, acts on the block under the crosshair and stops while freecam is on, when the hit is
 * field_1333 or when method_26215 is true for its state. If astroTool is on and the attack button
 * is held or astroMine is on, it moves to the fastest hotbar item for that block. With astroMine
 * on, it keeps breaking the block and swings every tick.
 */
package net.valretix.client.cheat;

import net.valretix.procedures.AstroHacks;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_3965;

/** Auto-mine and auto-tool for the block under the crosshair. */
public final class AstroMineClient {
	private AstroMineClient() {}

	public static void tick(class_310 mc) {
		if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null || mc.field_1755 != null) return;
		if (AstroFreecam.active()) return;
		class_239 hit = mc.field_1765;
		if (!(hit instanceof class_3965 block) || block.method_17783() == class_239.class_240.field_1333) return;
		class_2680 state = mc.field_1687.method_8320(block.method_17777());
		if (state.method_26215()) return;
		boolean mining = AstroHacks.on(mc.field_1724, "astroMine");
		boolean swinging = mc.field_1690.field_1886.method_1434() || mining;
		if (AstroHacks.on(mc.field_1724, "astroTool") && swinging) equip(mc, state);
		if (!mining) return;
		if (!mc.field_1761.method_2902(block.method_17777(), block.method_17780()))
			mc.field_1761.method_2910(block.method_17777(), block.method_17780());
		mc.field_1724.method_6104(class_1268.field_5808);
	}

	private static void equip(class_310 mc, class_2680 state) {
		class_1661 inventory = mc.field_1724.method_31548();
		// Starts from the selected slot, so another slot wins only with a strictly higher speed
		// and ties keep the current item.
		int best = inventory.method_67532();
		float bestSpeed = inventory.method_5438(best).method_7924(state);
		for (int slot = 0; slot < 9; slot++) {
			class_1799 stack = inventory.method_5438(slot);
			if (stack.method_7960()) continue;
			float speed = stack.method_7924(state);
			if (speed > bestSpeed) {
				bestSpeed = speed;
				best = slot;
			}
		}
		// No switch happens when nothing beats the held item or the best speed is 1 or less.
		// Otherwise the slot is set locally and also sent through field_3944 as a class_2868.
		if (best == inventory.method_67532() || bestSpeed <= 1F) return;
		inventory.method_61496(best);
		mc.field_1724.field_3944.method_52787(new class_2868(best));
	}
}
