/*
 * Stand-in for Minecraft's class_2818 (world/chunk/WorldChunk): only what this project calls, written from its calls,
 * not from the game's code. The block entities of one chunk column.
 */
package net.minecraft;

import java.util.Map;

public class class_2818 {
	private final Map<class_2338, class_2586> blockEntities;

	public class_2818(Map<class_2338, class_2586> blockEntities) {
		this.blockEntities = blockEntities;
	}

	public Map<class_2338, class_2586> method_12214() { return blockEntities; }  // getBlockEntities
}
