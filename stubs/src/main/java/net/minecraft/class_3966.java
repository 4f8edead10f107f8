/*
 * Stand-in for Minecraft's class_3966 (util/hit/EntityHitResult): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_3966 extends class_239 {
	private final class_1297 entity;

	public class_3966(class_1297 entity) {
		super(entity.method_73189());
		this.entity = entity;
	}

	public class_1297 method_17782() { return entity; }  // getEntity

	@Override
	public class_239.class_240 method_17783() { return class_239.class_240.field_1331; }
}
