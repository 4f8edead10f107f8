/*
 * Stand-in for Minecraft's class_1144 (client/sound/SoundManager): only what this project calls, written from its calls,
 * not from the game's code. Nothing is heard; the sounds asked for are kept in order.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
	/** Every sound played, oldest first. */
	public final List<class_1113> played = new ArrayList<>();

	public void method_4873(class_1113 sound) {  // play
		played.add(sound);
	}
}
