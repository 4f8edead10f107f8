/*
 * Stand-in for Minecraft's class_744 (client/input/Input): only what this project calls, written from its calls,
 * not from the game's code. Each tick it reads the movement keys.
 */
package net.minecraft;

public class class_744 {
	public class_10185 field_54155 = class_10185.field_54098;  // playerInput
	protected class_241 field_55868 = class_241.field_1340;  // movementVector

	/** Reads the movement keys into the held input and the movement vector (x sideways, y forward). */
	public void method_225() {  // tick
		// This base class reads the keys itself, while in Minecraft the base input does nothing
		// and its keyboard subclass reads them.
		class_315 o = class_310.method_1551().field_1690;
		field_54155 = new class_10185(o.field_1894.method_1434(), o.field_1881.method_1434(), o.field_1913.method_1434(), o.field_1849.method_1434(),
				o.field_1903.method_1434(), o.field_1832.method_1434(), o.field_1867.method_1434());
		float forward = (field_54155.forward() ? 1 : 0) - (field_54155.backward() ? 1 : 0);
		float sideways = (field_54155.left() ? 1 : 0) - (field_54155.right() ? 1 : 0);
		field_55868 = new class_241(sideways, forward);
	}

	public class_241 method_3128() { return field_55868; }  // getMovementInput
}
