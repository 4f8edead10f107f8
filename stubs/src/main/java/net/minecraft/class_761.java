/*
 * Stand-in for Minecraft's class_761 (client/render/WorldRenderer): only what this project calls, written from its calls,
 * not from the game's code. Draws nothing, but keeps each built section of the client's world:
 * a reload builds again every section of the chunks within the view distance of the player.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_761 {
	private final class_310 client;
	private final class_9810 builder = new class_9810();
	/** Host: the sections built by the last reload, and what each holds. */
	public final Map<class_4076, class_9810.class_9811> sections = new LinkedHashMap<>();

	public class_761(class_310 client) {
		this.client = client;
	}

	public void method_3279() {  // reload
		sections.clear();
		class_638 world = client.field_1687;
		if (world == null || client.field_1724 == null)
			return;
		class_853 region = new class_853(world);
		class_750 allocators = new class_750();
		int distance = client.field_1690.method_38521();
		int chunkX = client.field_1724.method_31476().field_9181, chunkZ = client.field_1724.method_31476().field_9180;
		for (int x = chunkX - distance; x <= chunkX + distance; x++)
			for (int z = chunkZ - distance; z <= chunkZ + distance; z++)
				for (int y = world.method_31607() >> 4; y <= world.method_31600() >> 4; y++) {
					class_4076 section = class_4076.method_18676(x, y, z);
					// Every section is built at once on the calling thread, where the game's
					// renderer hands section builds to its chunk builder to run later; no vertex
					// sorter is passed.
					sections.put(section, builder.method_60904(section, region, null, allocators));
				}
	}

	/** Draws the world from the camera; the stand-in draws nothing. */
	public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmap, org.joml.Matrix4f positionMatrix, org.joml.Matrix4f projectionMatrix) {  // render
	}
}
