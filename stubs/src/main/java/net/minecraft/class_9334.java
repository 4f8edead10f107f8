/*
 * Stand-in for Minecraft's class_9334 (component/DataComponentTypes): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_9334 {
	public static final class_9331<class_3902> field_49630 = new class_9331<>("unbreakable");  // UNBREAKABLE
	public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");  // CUSTOM_NAME
	public static final class_9331<class_9304> field_49633 = new class_9331<>("enchantments");  // ENCHANTMENTS
	public static final class_9331<class_9285> field_49636 = new class_9331<>("attribute_modifiers");  // ATTRIBUTE_MODIFIERS
	public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");  // POTION_CONTENTS
	public static final class_9331<class_9298> field_49652 = new class_9331<>("suspicious_stew_effects");  // SUSPICIOUS_STEW_EFFECTS
	public static final class_9331<class_4174> field_50075 = new class_9331<>("food");  // FOOD
	public static final class_9331<class_10192> field_54196 = new class_9331<>("equippable");  // EQUIPPABLE
	static final class_9331<Integer> MAX_DAMAGE = new class_9331<>("max_damage");
	static final class_9331<Integer> DAMAGE = new class_9331<>("damage");
}
