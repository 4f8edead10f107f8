/*
 * Stand-in for Minecraft's class_2168 (server/command/ServerCommandSource): only what this project calls, written from its calls,
 * not from the game's code. Who runs a command: its output, place, world,\n * permission level and entity; a silent source sends no feedback.
 */
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final class_2165 field_9819;  // output
	private final class_243 pos;
	private final class_3218 world;
	private final int level;
	private final String name;
	private final class_1297 entity;
	private final boolean silent;

	public class_2168(class_2165 output, class_243 pos, class_3218 world, int level, String name, class_1297 entity) {
		this(output, pos, world, level, name, entity, false);
	}

	private class_2168(class_2165 output, class_243 pos, class_3218 world, int level, String name, class_1297 entity, boolean silent) {
		this.field_9819 = output;
		this.pos = pos;
		this.world = world;
		this.level = level;
		this.name = name;
		this.entity = entity;
		this.silent = silent;
	}

	public class_2168 method_9206(class_12086 level) { return new class_2168(field_9819, pos, world, level.level(), name, entity, silent); }  // withLevel
	public class_2168 method_9217() { return new class_2168(field_9819, pos, world, level, name, entity, true); }  // withSilent
	public MinecraftServer method_9211() { return world.method_8503(); }  // getServer
	public class_1297 method_9228() { return entity; }  // getEntity

	/**
	 * The broadcast flag is ignored here, unlike Minecraft, where true also relays the feedback to
	 * server operators.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcast) {  // sendFeedback
		if (!silent)
			field_9819.method_43496(feedback.get());
	}

	/**
	 * The message goes out unchanged here, unlike Minecraft, which colours error messages red.
	 */
	public void method_9213(class_2561 message) {  // sendError
		if (!silent)
			field_9819.method_43496(message);
	}
}
