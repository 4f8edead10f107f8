/*
 * Stand-in for Minecraft's class_378 (client/font/FontManager): only what this project calls, written from its calls,
 * not from the game's code. The loaded font sets: "minecraft:default", the "missing" set, and each
 * font whose definition (assets/NAMESPACE/font/PATH.json) the resources hold. Any other id gives the
 * missing set.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_378 {
	public static final class_2960 field_24254 = class_2960.method_60656("missing");  // MISSING_STORAGE_ID

	private final class_3300 resources;
	private final Map<class_2960, class_377> sets = new HashMap<>();
	private final class_377 missing = new class_377(field_24254);

	public class_378(class_3300 resources) {
		this.resources = resources;
		sets.put(field_24254, missing);
		sets.put(class_2960.method_60656("default"), new class_377(class_2960.method_60656("default")));
	}

	private class_377 method_57023(class_2960 id) {  // getStorageInternal
		class_377 set = sets.get(id);
		// A set is made on first lookup once its definition is found, while Minecraft builds them
		// all on resource reload.
		if (set == null && resources.method_14486(class_2960.method_60655(id.method_12836(), "font/" + id.method_12832() + ".json")).isPresent())
			sets.put(id, set = new class_377(id));
		return set != null ? set : missing;
	}

	/** A text renderer over these font sets: styled text takes its font's set, or the default one. */
	public class_327 method_27539() {  // createTextRenderer
		return new class_327(new class_327.class_11602() {
			@Override
			public class_11603 method_72735(class_11719 source) {
				class_2960 id = source instanceof class_11719.class_11721 font ? font.comp_4590() : class_2960.method_60656("default");
				return method_57023(id).method_72788(false);
			}

			@Override
			public class_11769 method_73366() {
				return method_57023(class_2960.method_60656("default")).method_22943();
			}
		});
	}
}
