/*
 * Stand-in for Minecraft's class_9810 (client/render/chunk/SectionBuilder): only what this project calls, written from its calls,
 * not from the game's code. Builds the mesh of one 16-block section: each block whose render type
 * is a model is meshed; the result lists them.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9810 {
	public class_9810.class_9811 method_60904(class_4076 section, class_853 region, class_8251 sorter, class_750 allocators) {  // build
		class_9810.class_9811 data = new class_9810.class_9811();
		for (int y = 0; y < 16; y++) {
			for (int z = 0; z < 16; z++) {
				for (int x = 0; x < 16; x++) {
					class_2338 pos = new class_2338(section.method_19527() + x, section.method_19528() + y, section.method_19529() + z);
					class_2680 state = region.method_8320(pos);
					// Only the render type is tested; the game's builder also meshes each block's
					// fluid state and collects block entities.
					if (state.method_26217() == class_2464.field_11458)
						data.meshed.add(pos);
				}
			}
		}
		return data;
	}

	/** What a section build made. */
	public static class class_9811 {  // RenderData
		/** The blocks meshed, in build order. */
		public final List<class_2338> meshed = new ArrayList<>();
	}
}
