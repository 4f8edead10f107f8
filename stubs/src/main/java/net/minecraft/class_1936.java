/*
 * Stand-in for Minecraft's class_1936 (world/WorldAccess): only what this project calls, written from its calls,
 * not from the game's code. It also holds what the game's block, entity and world views declare.
 */
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public interface class_1936 {
	class_2680 method_8320(class_2338 pos);  // getBlockState
	class_3610 method_8316(class_2338 pos);  // getFluidState
	boolean method_8652(class_2338 pos, class_2680 state, int flags);  // setBlockState
	boolean method_8649(class_1297 entity);  // spawnEntity
	class_3965 method_17742(class_3959 context);  // raycast
	<T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate);  // getEntitiesByClass
	<T extends class_1297> List<T> method_18467(Class<T> type, class_238 box);  // getNonSpectatingEntities
	List<? extends class_1657> method_18456();  // getPlayers
	class_6880<class_1959> method_23753(class_2338 pos);  // getBiome
	int method_31600();  // getTopYInclusive
	int method_31607();  // getBottomY
	boolean method_8311(class_2338 pos);  // isSkyVisible
	int method_8314(class_1944 type, class_2338 pos);  // getLightLevel
	boolean method_8393(int chunkX, int chunkZ);  // isChunkLoaded
	void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);  // playSound
	class_2802 method_8398();  // getChunkManager
	class_1266 method_8404(class_2338 pos);  // getLocalDifficulty
	class_1267 method_8407();  // getDifficulty
	MinecraftServer method_8503();  // getServer
	class_2874 method_8597();  // getDimension
	boolean method_8608();  // isClient
	int method_8624(class_2902.class_2903 heightmap, int x, int z);  // getTopY
}
