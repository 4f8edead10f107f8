/*
 * Stand-in for Minecraft's class_2868 (network/packet/c2s/play/UpdateSelectedSlotC2SPacket): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public record class_2868(int slot) implements class_2596 {
	@Override
	public void apply(class_3222 player) {
		// Sets any slot; Minecraft's server ignores one outside the hotbar's 0 to 8.
		player.method_31548().method_61496(slot);
	}
}
