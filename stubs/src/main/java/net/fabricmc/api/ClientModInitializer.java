/*
 * Stand-in for Fabric Loader's ClientModInitializer: the "client" entry point of fabric.mod.json.
 */
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
