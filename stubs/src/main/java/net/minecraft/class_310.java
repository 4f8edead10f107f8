/*
 * Stand-in for Minecraft's class_310 (client/MinecraftClient): only what this project calls, written from its calls,
 * not from the game's code. The one client: its player and world (set by the host when it joins),
 * the open screen, options and key bindings, window, keyboard, mouse, camera, fonts, sounds and
 * HUD. The host is single-threaded: the thread that made the client is its thread, and work
 * handed to execute from there runs at once; from any other thread it waits for the next tick.
 */
package net.minecraft;

import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class class_310 implements Executor {
	private static class_310 instance;

	public class_638 field_1687;  // world
	public class_746 field_1724;  // player
	public class_437 field_1755;  // currentScreen
	public class_636 field_1761;  // interactionManager
	public class_239 field_1765;  // crosshairTarget
	public class_1132 field_1766;  // server
	/** Host: the server joined by address; null in single player. */
	public class_642 currentServerEntry;
	/**
	 * Fixed at 60 unless set; Minecraft's counts frames each second.
	 */
	public int field_1738 = 60;  // currentFps
	public final class_315 field_1690;  // options
	public final class_329 field_1705 = new class_329();  // inGameHud
	public final class_378 field_1708;  // fontManager
	public final class_327 field_1772;  // textRenderer
	public final class_761 field_1769 = new class_761(this);  // worldRenderer
	public final class_757 field_1773 = new class_757();  // gameRenderer
	public final class_309 field_1774 = new class_309(this);  // keyboard
	public final class_312 field_1729 = new class_312(this);  // mouse

	private final Thread thread = Thread.currentThread();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private final class_1041 window = new class_1041();
	private final class_3300 resourceManager = id -> Optional.ofNullable(
			class_310.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832()));
	private final class_1144 soundManager = new class_1144();
	private final class_9779 renderTickCounter = new class_9779();

	public class_310() {
		instance = this;
		field_1690 = new class_315();
		field_1708 = new class_378(resourceManager);
		field_1772 = field_1708.method_27539();
		method_15993();
	}

	public static class_310 method_1551() { return instance; }  // getInstance

	public class_1041 method_22683() { return window; }  // getWindow
	public class_3300 method_1478() { return resourceManager; }  // getResourceManager
	public class_1144 method_1483() { return soundManager; }  // getSoundManager
	public class_9779 method_61966() { return renderTickCounter; }  // getRenderTickCounter
	public class_1132 method_1576() { return field_1766; }  // getServer
	public boolean method_1496() { return field_1766 != null; }  // isIntegratedServerRunning
	public class_642 method_1558() { return currentServerEntry; }  // getCurrentServerEntry
	public class_634 method_1562() { return field_1724 == null ? null : field_1724.field_3944; }  // getNetworkHandler
	/**
	 * Always false; Minecraft's follows the force-Unicode-font option.
	 */
	public boolean method_1573() { return false; }  // forcesUnicodeFont
	/**
	 * Always null; Minecraft's returns the overlay shown, such as the loading one.
	 */
	public class_4071 method_18506() { return null; }  // getOverlay
	public int method_47599() { return field_1738; }  // getCurrentFps

	public boolean method_74187() { return window.isKeyDown(340) || window.isKeyDown(344); }  // isShiftPressed
	public boolean method_74188() { return window.isKeyDown(341) || window.isKeyDown(345); }  // isCtrlPressed
	public boolean method_74189() { return window.isKeyDown(342) || window.isKeyDown(346); }  // isAltPressed

	/** The GLFW modifier bits of the held keys: shift 1, control 2, alt 4. */
	int modifiers() {
		return (method_74187() ? 1 : 0) | (method_74188() ? 2 : 0) | (method_74189() ? 4 : 0);
	}

	/**
	 * Opens a screen, or closes the open one with null: the old screen is told it is removed, the
	 * key bindings are let go when a screen opens, and the new one is set up at the scaled window
	 * size.
	 */
	public void method_1507(class_437 screen) {  // setScreen
		// Null stays null here; Minecraft's opens the title screen when no world is loaded, or the
		// death screen when the player is dead, and also grabs or frees the mouse.
		if (field_1755 != null)
			field_1755.method_25432();
		field_1755 = screen;
		if (screen != null) {
			class_304.method_1437();
			screen.method_25423(window.method_4486(), window.method_4502());
		}
	}

	/** The GUI scale follows the options and the window again; an open screen is set up at the new size. */
	public void method_15993() {  // onResolutionChanged
		window.method_15997(window.method_4476(field_1690.method_42474().method_41753(), method_1573()));
		if (field_1755 != null)
			field_1755.method_25423(window.method_4486(), window.method_4502());
	}

	/**
	 * One client tick: work handed over from other threads runs, the crosshair finds its target,
	 * the open screen ticks, or with none open the attack key acts, and the player ticks.
	 */
	public void method_1574() {  // tick
		Runnable task;
		while ((task = tasks.poll()) != null)
			task.run();
		field_1773.method_3190(1.0F);
		if (field_1755 != null)
			field_1755.method_25393();
		else if (field_1687 != null && field_1724 != null && field_1761 != null)
			method_1508();
		if (field_1687 != null && field_1724 != null)
			field_1724.method_5773();
	}

	/** Each press of the attack key attacks; held, it goes on breaking the block. */
	private void method_1508() {  // handleInputEvents
		// Only the attack key is read; Minecraft's also handles use, pick, drop, inventory, chat
		// and hotbar keys, and cancels block breaking once attack is let go.
		boolean broke = false;
		while (field_1690.field_1886.method_1436())
			broke |= method_1536();
		if (!broke && field_1690.field_1886.method_1434() && field_1765 instanceof class_3965 block && block.method_17783() == class_239.class_240.field_1332
				&& !field_1687.method_8320(block.method_17777()).method_26215() && field_1761.method_2902(block.method_17777(), block.method_17780()))
			field_1724.method_6104(class_1268.field_5808);
	}

	/** Hits the entity or starts on the block the player points at; true when the block broke at once. */
	private boolean method_1536() {  // doAttack
		// No attack cooldown, riding or air check as in Minecraft's; a block is struck here even
		// when it is already air.
		boolean broke = false;
		if (field_1765 instanceof class_3966 entity)
			field_1761.method_2918(field_1724, entity.method_17782());
		else if (field_1765 instanceof class_3965 block && block.method_17783() == class_239.class_240.field_1332) {
			field_1761.method_2910(block.method_17777(), block.method_17780());
			broke = field_1687.method_8320(block.method_17777()).method_26215();
		}
		field_1724.method_6104(class_1268.field_5808);
		return broke;
	}

	/**
	 * Leaves the world: the player, world, interaction manager and server (the host stops it) go,
	 * and {@code next} opens.
	 */
	public void method_76795(class_437 next, boolean transferring) {  // disconnect
		field_1724 = null;
		field_1687 = null;
		field_1761 = null;
		field_1765 = null;
		field_1766 = null;
		currentServerEntry = null;
		method_1507(next);
	}

	/** Queues work for the client's next tick, from whatever thread. */
	public void method_18858(Runnable task) {  // send
		tasks.add(task);
	}

	@Override
	public void execute(Runnable task) {
		if (Thread.currentThread() == thread)
			task.run();
		else
			tasks.add(task);
	}
}
