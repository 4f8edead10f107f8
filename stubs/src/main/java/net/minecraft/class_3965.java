/*
 * Stand-in for Minecraft's class_3965 (util/hit/BlockHitResult): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3965 extends class_239 {
	private final class_2350 side;
	private final class_2338 blockPos;
	private final boolean missed;

	public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
		this(pos, side, blockPos, false, insideBlock);
	}

	/**
	 * insideBlock is dropped, while Minecraft keeps it for isInsideBlock.
	 */
	private class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean missed, boolean insideBlock) {
		super(pos);
		this.side = side;
		this.blockPos = blockPos;
		this.missed = missed;
	}

	public static class_3965 method_17778(class_243 pos, class_2350 side, class_2338 blockPos) {  // createMissed
		return new class_3965(pos, side, blockPos, true, false);
	}

	public class_2338 method_17777() { return blockPos; }  // getBlockPos
	public class_2350 method_17780() { return side; }  // getSide

	@Override
	public class_239.class_240 method_17783() { return missed ? class_239.class_240.field_1333 : class_239.class_240.field_1332; }
}
