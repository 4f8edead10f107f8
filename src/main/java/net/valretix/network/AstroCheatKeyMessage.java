/*
 * Carries one integer action code from client to server and turns it into a single toggle on the
 * player. The codec writes the code as an int and rebuilds the record with readInt. handle checks
 * the permission for that code, runs pressAction, then pushes a fresh sync to a server player so
 * its menu matches. pressAction also runs directly on the client, where it snapshots the menu
 * state after the switch.
 */
package net.valretix.network;

import net.valretix.client.menu.AstroMenuMemory;
import net.valretix.procedures.AstroHacks;
import net.valretix.procedures.ValretixPermMap;
import net.valretix.procedures.ValretixServerMode;
import net.valretix.procedures.ValretixSync;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4076;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record AstroCheatKeyMessage(int action) implements class_8710 {

	/**
	 * These numbers are the wire values the switch in pressAction maps to toggles, so renumbering
	 * one changes which toggle a received code runs.
	 */
	public static final int FLY = 0, SPEED = 1, NIGHT_VISION = 2, ORE_WARP = 3, JESUS = 4, SPRINT = 5;
	
	public static final int SAFE_WALK = 6, ANTI_VOID = 7, SPIDER = 8;
	
	public static final int ZOOM = 9, TOTEM = 10, ARMOR = 11;
	
	public static final int ESP_ENTITY = 12, ESP_ITEM = 13, TRACERS = 14, FREECAM = 15;
	
	public static final int CLICK = 16, TOOL = 17, NUKER = 18, MINE = 19, WAYPOINTS = 20, PANIC = 21, SWIM = 22;
	
	/**
	 * Identifier in the valretix namespace that ValretixPayloads pairs with STREAM_CODEC and the
	 * handler.
	 */
	public static final class_8710.class_9154<AstroCheatKeyMessage> TYPE = new class_8710.class_9154<>(class_2960.method_60655("valretix", "astro_cheat_key"));
	
	public static final class_9139<class_9129, AstroCheatKeyMessage> STREAM_CODEC = class_9139.method_56437((class_9129 buffer, AstroCheatKeyMessage message) -> buffer.method_53002(message.action),
			(class_9129 buffer) -> new AstroCheatKeyMessage(buffer.readInt()));
	
	@Override
	public class_8710.class_9154<AstroCheatKeyMessage> method_56479() {
		return TYPE;
	}
	
	public static void handle(AstroCheatKeyMessage message, class_1657 player) {
		// Every incoming change is checked against the perms before anything runs.
		if (!ValretixServerMode.check(player, ValretixPermMap.forKey(message.action)))
			return;
		pressAction(player, message.action);
		// The sync goes only to a server player; on the client the instanceof test fails and
		// nothing is sent.
		if (player instanceof class_3222 serverPlayer)
			ValretixSync.send(serverPlayer);
	}
	
	/**
	 * Applies one cheat action to one player. Works on both logical sides. Skipped on a dedicated
	 * server where allow-cheats is not true, on the client while ValretixAccess is locked, and
	 * when the player's chunk is not loaded.
	 */
	public static void pressAction(class_1657 entity, int action) {
		if (entity == null)
			return;
		// allowCheats rereads its file at most once every five seconds, so this check stays cheap
		// on every key press.
		if (entity.method_73183().method_8503() != null && entity.method_73183().method_8503().method_3816() && !ValretixServerLock.allowCheats())
			return;
		// locked() is true only for a remote session that has not received the unlock packet, so
		// singleplayer always passes here.
		if (entity.method_73183().method_8608() && ValretixAccess.locked())
			return;
		class_1937 world = entity.method_73183();
		double x = entity.method_23317();
		double y = entity.method_23318();
		double z = entity.method_23321();
		// The position is reduced to chunk coordinates for the loaded test, e.g. x = 37.5 gives
		// chunk 2.
		if (!world.method_8398().method_12123(class_4076.method_42615(x), class_4076.method_42615(z)))
			return;
		try {
			switch (action) {
				case FLY -> AstroHacks.toggleFly(entity);
				case SPEED -> AstroHacks.toggleSpeed(entity);
				case NIGHT_VISION -> AstroHacks.toggleNightVision(entity);
				case JESUS -> AstroHacks.toggleJesus(entity);
				case SPRINT -> AstroHacks.toggleSprint(entity);
				case SAFE_WALK -> AstroHacks.toggleSafeWalk(entity);
				case ANTI_VOID -> AstroHacks.toggleAntiVoid(entity);
				case SPIDER -> AstroHacks.toggleSpider(entity);
				case ZOOM -> AstroHacks.toggleZoom(entity);
				case TOTEM -> AstroHacks.toggleTotem(entity);
				case ARMOR -> AstroHacks.toggleAutoArmor(entity);
				case ESP_ENTITY -> AstroHacks.toggleEsp(entity);
				case ESP_ITEM -> AstroHacks.toggleItemEsp(entity);
				case TRACERS -> AstroHacks.toggleTracer(entity);
				case FREECAM -> AstroHacks.toggleFreecam(entity);
				case CLICK -> AstroHacks.toggleClick(entity);
				case TOOL -> AstroHacks.toggleTool(entity);
				case NUKER -> AstroHacks.toggleNuker(entity);
				case MINE -> AstroHacks.toggleMine(entity);
				case WAYPOINTS -> AstroHacks.toggleWaypoints(entity);
				case PANIC -> AstroHacks.panic(entity);
				case SWIM -> AstroHacks.toggleSwim(entity);
				// Codes with no case, including any outside 0 to 22, do nothing and are not
				// reported.
				default -> {
				}
			}
		} catch (RuntimeException error) {
			// A failing action switches everything off and tells the player why.
			AstroHacks.chat(entity, "That cheat was switched off after an error.");
			AstroHacks.panic(entity);
		}
		// Only the client records the menu state, and only after the switch, so the snapshot
		// includes the new toggle; a failed action still reaches this step after panic.
		if (entity.method_73183().method_8608())
			AstroMenuMemory.capture(entity);
	}

}
