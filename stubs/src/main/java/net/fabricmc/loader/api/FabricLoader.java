/*
 * Stand-in for Fabric Loader's FabricLoader: the config folder (system property fabric.configDir,
 * default ./config) and the environment type (system property fabric.env, default client).
 */
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;

public final class FabricLoader {

	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of(System.getProperty("fabric.configDir", "config"));
	}

	public EnvType getEnvironmentType() {
		return "server".equalsIgnoreCase(System.getProperty("fabric.env")) ? EnvType.SERVER : EnvType.CLIENT;
	}
}
