/*
 * Stand-in for Fabric Loader's EnvType: which side the game runs as. Written from this project's calls.
 */
package net.fabricmc.api;

public enum EnvType {
	CLIENT,
	SERVER
}
