/*
 * Stand-in for Minecraft's class_1541 (entity/TntEntity): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1541 extends class_1297 {
	public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
		super(type, world);
	}

	private int fuse = 80;

	public int method_6969() { return fuse; }  // getFuse

	/** The fuse burns down a tick at a time; at its end the stand-in's TNT is gone. */
	@Override
	public void method_5773() {  // tick
		super.method_5773();
		// Unlike the game, this only discards the TNT and causes no explosion.
		if (--fuse <= 0)
			method_31472();
	}
}
