/*
 * Stand-in for Minecraft's class_3225 (server/network/ServerPlayerInteractionManager): only what this project calls, written from its calls,
 * not from the game's code. The player's game mode and block breaking: a broken block becomes air
 * and, outside creative, drops its item.
 */
package net.minecraft;

public class class_3225 {
	protected class_3218 field_14007;  // world
	protected final class_3222 field_14008;  // player
	private class_1934 gameMode = class_1934.field_9215;

	public class_3225(class_3218 world, class_3222 player) {
		this.field_14007 = world;
		this.field_14008 = player;
	}

	public class_1934 method_14257() { return gameMode; }  // getGameMode

	void setGameMode(class_1934 mode) {
		gameMode = mode;
	}

	/** Breaks the block at pos as the player would; false when there was nothing to break. */
	public boolean method_14266(class_2338 pos) {  // tryBreakBlock
		field_14007 = field_14008.method_51469();
		class_2680 state = field_14007.method_8320(pos);
		if (state.method_26215() || !state.method_26227().method_15769() || gameMode == class_1934.field_9219)
			return false;
		field_14007.method_8652(pos, class_2246.field_10124.method_9564(), 3);
		// The drop is one of the block's own item, while the game rolls the block's loot table.
		// Breaking is also not refused in adventure mode here, unlike the game.
		class_1792 item = state.method_26204().method_8389();
		if (gameMode != class_1934.field_9220 && item != class_1802.field_8162 && (!state.method_29291() || field_14008.method_6047().method_7951(state)))
			field_14007.method_8649(new class_1542(field_14007, pos.method_10263() + 0.5, pos.method_10264() + 0.25, pos.method_10260() + 0.5, new class_1799(item)));
		class_1799 tool = field_14008.method_6047();
		if (tool.method_7963())
			tool.method_7974(tool.method_7919() + 1);
		return true;
	}
}
