/*
 * Stand-in for Minecraft's class_6025 (entity/Tameable): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public interface class_6025 {
	/** The owner, or null when untamed. */
	class_10583 method_66287();  // getOwnerReference

	default java.util.UUID method_6139() { return method_66287() == null ? null : method_66287().method_66263(); }  // getOwnerUuid
}
