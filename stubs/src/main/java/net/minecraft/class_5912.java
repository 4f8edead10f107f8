/*
 * Stand-in for Minecraft's class_5912 (resource/ResourceFactory): only what this project calls, written from its calls,
 * not from the game's code. Finds a resource by id; the stand-in's resources are the
 * assets/NAMESPACE/PATH files on the class path, given by their URL.
 */
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public interface class_5912 {
	Optional<URL> method_14486(class_2960 id);  // getResource
}
