/*
 * Stand-in for Minecraft's class_1937 (world/World): only what this project calls, written from its calls,
 * not from the game's code. A map from block position to block state (air where unset), the block
 * entities of chests and spawners, a list of entities, time and weather; light from the blocks.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/**
 * Keeps every block in one flat map, so nothing is generated or loaded. Chunk loaded checks always
 * pass, sounds are dropped and every biome is plains, unlike the game.
 */
public abstract class class_1937 implements class_1936 {
	public static final class_5321<class_1937> field_25179 = key("overworld");  // OVERWORLD
	public static final class_5321<class_1937> field_25180 = key("the_nether");  // NETHER
	public static final class_5321<class_1937> field_25181 = key("the_end");  // END

	public final class_5819 field_9229 = new class_5819();  // random

	private final class_5321<class_1937> key;
	private final class_2874 dimension;
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
	private final Set<class_2338> lights = new HashSet<>();
	private final List<class_1297> entities = new ArrayList<>();
	private final class_2802 chunks = new class_2802();
	protected long time, timeOfDay;
	protected boolean raining, thundering;

	protected class_1937(class_5321<class_1937> key) {
		this.key = key;
		// The nether here spans y 0 to 383 like a 384 block tall world, while the game's nether is
		// 256 blocks tall.
		this.dimension = key == field_25180 ? new class_2874(false, true, 0) : key == field_25181 ? new class_2874(false, false, 0) : new class_2874(true, false, -64);
	}

	private static class_5321<class_1937> key(String id) {
		return new class_5321<>(class_2960.method_60656("dimension"), class_2960.method_60656(id));
	}

	public class_5321<class_1937> method_27983() { return key; }  // getRegistryKey
	public long method_75260() { return time; }  // getTime
	public long method_8532() { return timeOfDay; }  // getTimeOfDay
	public boolean method_8419() { return raining; }  // isRaining
	public boolean method_8546() { return thundering; }  // isThundering
	/**
	 * Rain and thunder jump straight between 0 and 1, with none of the game's gradual fade.
	 */
	public float method_8430(float tickDelta) { return raining ? 1.0F : 0.0F; }  // getRainGradient
	public float method_8478(float tickDelta) { return thundering ? 1.0F : 0.0F; }  // getThunderGradient

	@Override
	public class_2874 method_8597() { return dimension; }

	@Override
	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	@Override
	public class_3610 method_8316(class_2338 pos) {
		return method_8320(pos).method_26227();
	}

	@Override
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		class_2338 at = pos.method_10062();
		if (state.method_26215())
			blocks.remove(at);
		else
			blocks.put(at, state);
		blockEntities.remove(at);
		class_2248 block = state.method_26204();
		if (block.luminance > 0)
			lights.add(at);
		else
			lights.remove(at);
		if (block == class_2246.field_10034)
			blockEntities.put(at, new class_2595(at));
		else if (block == class_2246.field_10260)
			blockEntities.put(at, new class_2636(at));
		return true;
	}

	/** The block entity at pos, or null. */
	public class_2586 method_8321(class_2338 pos) {  // getBlockEntity
		return blockEntities.get(pos);
	}

	/** The chunk column at chunk coordinates, with its block entities. */
	public class_2818 method_8497(int chunkX, int chunkZ) {  // getChunk
		Map<class_2338, class_2586> inChunk = new LinkedHashMap<>();
		blockEntities.forEach((pos, entity) -> {
			if (pos.method_10263() >> 4 == chunkX && pos.method_10260() >> 4 == chunkZ)
				inChunk.put(pos, entity);
		});
		return new class_2818(inChunk);
	}

	@Override
	public boolean method_8649(class_1297 entity) {
		if (!entities.contains(entity))
			entities.add(entity);
		entity.field_6002 = this;
		return true;
	}

	/** Takes an entity out of the world. */
	public void removeEntity(class_1297 entity) {
		entities.remove(entity);
	}

	/** Every entity in the world, in the order they came. */
	public List<class_1297> entities() {
		return entities;
	}

	@Override
	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (class_1297 entity : new ArrayList<>(entities()))
			if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(type.cast(entity)))
				found.add(type.cast(entity));
		return found;
	}

	@Override
	public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
		return method_8390(type, box, entity -> !entity.method_7325());
	}

	@Override
	public class_3965 method_17742(class_3959 context) {
		class_243 start = context.start, end = context.end;
		class_243 step = end.method_1020(start);
		int steps = (int) Math.ceil(step.method_1033() * 20.0);
		class_2338 last = null;
		for (int i = 0; i <= steps; i++) {
			class_243 at = start.method_1019(step.method_1021(steps == 0 ? 0.0 : (double) i / steps));
			class_2338 pos = class_2338.method_49638(at);
			if (pos.equals(last))
				continue;
			class_2680 state = method_8320(pos);
			boolean fluid = context.fluids != class_3959.class_242.field_1348 && !state.method_26227().method_15769();
			if (fluid || !state.method_26215() && state.method_26227().method_15769())
				return new class_3965(at, side(last, pos), pos, false);
			last = pos;
		}
		return class_3965.method_17778(end, class_2350.field_11036, class_2338.method_49638(end));
	}

	/** The face of pos that a ray coming from the previous block enters through. */
	private static class_2350 side(class_2338 from, class_2338 pos) {
		if (from == null)
			return class_2350.field_11036;
		for (class_2350 d : class_2350.values())
			if (pos.method_10093(d).equals(from))
				return d;
		return class_2350.field_11036;
	}

	@Override
	public class_6880<class_1959> method_23753(class_2338 pos) {
		return new class_6880.class_6883<>(new class_5321<>(class_2960.method_60656("worldgen/biome"), class_2960.method_60656("plains")), new class_1959(true));
	}

	@Override
	public int method_31600() { return dimension.comp_651() + 383; }

	@Override
	public int method_31607() { return dimension.comp_651(); }

	@Override
	public boolean method_8311(class_2338 pos) {
		for (class_2338 at : blocks.keySet())
			if (at.method_10263() == pos.method_10263() && at.method_10260() == pos.method_10260() && at.method_10264() > pos.method_10264() && blocks.get(at).method_51367())
				return false;
		return dimension.comp_642();
	}

	/**
	 * Sky light is full where the sky is open, else 0; block light is the brightest of the light
	 * blocks' levels less one for each block of the way to pos.
	 */
	@Override
	public int method_8314(class_1944 type, class_2338 pos) {
		if (type == class_1944.field_9284)
			return method_8311(pos) ? 15 : 0;
		int light = 0;
		for (class_2338 at : lights)
			light = Math.max(light, method_8320(at).method_26204().luminance - at.method_19455(pos));
		return light;
	}

	@Override
	public boolean method_8393(int chunkX, int chunkZ) { return true; }

	@Override
	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { }

	@Override
	public class_2802 method_8398() { return chunks; }

	@Override
	public class_1266 method_8404(class_2338 pos) { return new class_1266(); }

	@Override
	public class_1267 method_8407() { return method_8503().method_3722(); }

	@Override
	public boolean method_8608() { return false; }

	@Override
	public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
		int top = method_31607();
		for (Map.Entry<class_2338, class_2680> e : blocks.entrySet())
			if (e.getKey().method_10263() == x && e.getKey().method_10260() == z && e.getValue().method_51366())
				top = Math.max(top, e.getKey().method_10264() + 1);
		return top;
	}
}
