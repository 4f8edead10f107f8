/*
 * Stand-in host: the start. Boots the stand-in game with the mod (see Game), runs a few seconds of
 * game ticks, presses the menu key and the Fly key as a player would, and stops. The mod's own log
 * lines show what it did.
 */
package host;

import java.nio.file.Path;

import org.lwjgl.glfw.GLFW;

public final class Start {
	private Start() {
	}

	public static void main(String[] args) {
		Path folder = Path.of(args.length > 0 ? args[0] : "run");
		Game game = Game.start(folder, false);
		org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().audit();
		System.out.println("[Host] Every mixin target loaded and checked");
		System.out.println("[Host] Started: world " + game.server.method_27728().method_150() + ", player " + game.me.method_7334().name());
		game.ticks(40);
		press(game, GLFW.GLFW_KEY_K);
		System.out.println("[Host] Menu key pressed, screen: " + (game.client.field_1755 == null ? "none" : game.client.field_1755.getClass().getSimpleName()));
		press(game, GLFW.GLFW_KEY_ESCAPE);
		press(game, GLFW.GLFW_KEY_F6);
		game.ticks(20);
		System.out.println("[Host] After F6: can fly " + game.player.method_31549().field_7478 + ", ticks " + game.server.method_3780());
		game.leave();
		System.out.println("[Host] Stopped.");
	}

	private static void press(Game game, int key) {
		game.client.field_1774.press(key);
		game.tick();
		game.client.field_1774.release(key);
		game.tick();
	}
}
