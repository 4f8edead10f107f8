/*
 * Stand-in for Minecraft's class_9298 (component/type/SuspiciousStewEffectsComponent): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

import java.util.List;

public record class_9298(List<class_8751> comp_2416) {  // effects

	public static record class_8751(class_6880<class_1291> comp_1838, int comp_1839) {  // effect, duration
	}
}
