/*
 * Stand-in for Minecraft's class_446 (client/gui/screen/option/VideoOptionsScreen): only what this project calls, written from its calls,
 * not from the game's code. The video settings, with no rows here; closing it goes back to the
 * screen it was opened from.
 */
package net.minecraft;

public class class_446 extends class_437 {
	private final class_437 parent;

	public class_446(class_437 parent, class_310 client, class_315 options) {
		super(class_2561.method_43471("options.videoTitle"));
		this.parent = parent;
	}

	@Override
	public void method_25419() {  // close
		field_22787.method_1507(parent);
	}
}
