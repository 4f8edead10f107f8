/*
 * Stand-in for Minecraft's class_329 (client/gui/hud/InGameHud): only what this project calls, written from its calls,
 * not from the game's code. Keeps the message shown above the hotbar.
 */
package net.minecraft;

public class class_329 {
	public class_2561 field_2018;  // overlayMessage
	public boolean field_2038;  // overlayTinted

	/** Draws the in-game HUD; the stand-in draws nothing. */
	public void method_1753(class_332 context, class_9779 tickCounter) {  // render
	}

	public void method_1758(class_2561 message, boolean tinted) {  // setOverlayMessage
		// The game also starts the message's display timer, while nothing expires here.
		this.field_2018 = message;
		this.field_2038 = tinted;
	}
}
