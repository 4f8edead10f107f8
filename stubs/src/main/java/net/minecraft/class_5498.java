/*
 * Stand-in for Minecraft's class_5498 (client/option/Perspective): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public enum class_5498 {
	field_26664,  // FIRST_PERSON
	field_26665,  // THIRD_PERSON_BACK
	field_26666;  // THIRD_PERSON_FRONT

	public boolean method_31034() { return this == field_26664; }  // isFirstPerson
}
