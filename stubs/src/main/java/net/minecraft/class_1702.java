/*
 * Stand-in for Minecraft's class_1702 (entity/player/HungerManager): only what this project calls, written from its calls,
 * not from the game's code.
 */
package net.minecraft;

public class class_1702 {
	private int foodLevel = 20;
	private float saturation = 5.0F;

	public int method_7586() { return foodLevel; }  // getFoodLevel
	public void method_7580(int level) { foodLevel = level; }  // setFoodLevel
	public float method_7589() { return saturation; }  // getSaturationLevel
	public void method_7581(float level) { saturation = level; }  // setSaturationLevel

	/** Eats a food: adds its nutrition (up to 20) and saturation (up to the food level). */
	public void method_7579(class_4174 food) {  // eat
		foodLevel = Math.min(20, foodLevel + food.comp_2491());
		saturation = Math.min(foodLevel, saturation + food.comp_2491() * food.comp_2492() * 2.0F);
	}
}
