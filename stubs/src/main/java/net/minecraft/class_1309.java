/*
 * Stand-in for Minecraft's class_1309 (entity/LivingEntity): only what this project calls, written from its calls,
 * not from the game's code. Health, attributes, status effects and equipment as plain state; damage
 * lowers health and a fall deals what passes the safe fall distance.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
	public float field_6212;  // sidewaysSpeed
	public int field_6213;  // deathTime
	public int field_6235;  // hurtTime
	public float field_6250;  // forwardSpeed

	private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
	private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	private float health;
	private boolean sleeping, gliding;
	private int itemUseTime;
	private class_1268 activeHand;
	private class_1309 attacking;

	public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
		super(type, world);
		health = method_6063();
	}

	public class_1324 method_5996(class_6880<class_1320> attribute) {  // getAttributeInstance
		return attributes.computeIfAbsent(attribute, a -> new class_1324(a.comp_349()));
	}

	/** Host: takes the other entity's attributes, as the game sends them to the client. */
	void copyAttributesFrom(class_1309 other) {
		other.attributes.forEach((attribute, instance) -> method_5996(attribute).method_26831(instance));
	}

	public float method_6032() { return health; }  // getHealth
	public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }  // setHealth
	public float method_6063() { return (float) method_5996(class_5134.field_23716).method_6194(); }  // getMaxHealth
	/**
	 * Fixed at 0, because the stub keeps no absorption.
	 */
	public float method_6067() { return 0.0F; }  // getAbsorptionAmount
	public boolean method_29504() { return health <= 0.0F; }  // isDead

	@Override
	public boolean method_5805() { return super.method_5805() && !method_29504(); }  // isAlive

	public Collection<class_1293> method_6026() { return effects.values(); }  // getStatusEffects
	public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }  // hasStatusEffect
	public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }  // removeStatusEffect

	/**
	 * Always replaces any effect of the same kind and reports success, while Minecraft can refuse
	 * an effect or merge it with the one already active.
	 */
	public boolean method_6092(class_1293 effect) {  // addStatusEffect
		effects.put(effect.method_5579(), effect);
		return true;
	}

	public boolean method_6012() {  // clearStatusEffects
		boolean any = !effects.isEmpty();
		effects.clear();
		return any;
	}

	public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }  // getEquippedStack
	public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }  // equipStack
	public class_1799 method_6047() { return method_6118(class_1304.field_6173); }  // getMainHandStack
	public class_1799 method_6079() { return method_6118(class_1304.field_6171); }  // getOffHandStack
	public class_1306 method_6068() { return class_1306.field_6183; }  // getMainArm

	/**
	 * Both swings do nothing here, whereas in Minecraft they start the arm swing.
	 */
	public void method_6104(class_1268 hand) { }  // swingHand
	public void method_23667(class_1268 hand, boolean fromServer) { }  // swingHand

	/** Starts using the item in a hand. */
	public void method_6019(class_1268 hand) {  // setCurrentHand
		activeHand = hand;
		itemUseTime = 0;
	}

	public boolean method_6115() { return activeHand != null; }  // isUsingItem
	public int method_6048() { return itemUseTime; }  // getItemUseTime
	public class_1309 method_6052() { return attacking; }  // getAttacking
	public boolean method_6113() { return sleeping; }  // isSleeping
	public boolean method_6128() { return gliding; }  // isGliding
	public void setGliding(boolean gliding) { this.gliding = gliding; }

	/** True when no solid block stands between the eyes. */
	public boolean method_6057(class_1297 other) {  // canSee
		return field_6002.method_17742(new class_3959(method_33571(), other.method_33571(), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
	}

	/** Deals damage; false when nothing was taken. */
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {  // damage
		// Health drops by the raw amount, with no armor, resistance or invulnerability time after
		// a hit, all of which Minecraft applies.
		if (method_29504() || amount <= 0.0F)
			return false;
		if (source.method_5529() instanceof class_1309 attacker)
			attacking = attacker;
		field_6235 = 10;
		method_6033(health - amount);
		if (method_29504())
			method_6078(source);
		return true;
	}

	/** Killed outright: damage past any health, so it dies as from any other damage. */
	@Override
	public void method_5768(class_3218 world) {  // kill
		method_64397(world, new class_1282(class_8111.GENERIC_KILL, null), Float.MAX_VALUE);
	}

	/** Dies: the stand-in removes the entity (a player waits for its respawn). */
	public void method_6078(class_1282 source) {  // onDeath
		// Removes the entity at once, where Minecraft first plays a death animation over several
		// ticks.
		if (!(this instanceof class_1657))
			method_31472();
	}

	@Override
	void landed(float distance) {
		double safe = method_5996(class_5134.field_49079).method_6194();
		float damage = (float) Math.ceil(distance - safe);
		if (damage > 0 && field_6002 instanceof class_3218 world)
			method_64397(world, new class_1282(class_8111.FALL, null), damage);
	}

	@Override
	public void method_5773() {  // tick
		super.method_5773();
		if (field_6235 > 0)
			field_6235--;
		if (activeHand != null)
			itemUseTime++;
		for (class_6880<class_1291> effect : new ArrayList<>(effects.keySet()))
			if (!effects.get(effect).tick())
				effects.remove(effect);
	}

	@Override
	void move() {
		method_6007();
	}

	/** Moves by the entity's movement input. */
	public void method_6007() {  // tickMovement
		method_6091(new class_243(field_6212, 0.0, field_6250));
	}

	/** Moves the entity for one tick: input (x sideways, z forward) walks it at its movement speed. */
	public void method_6091(class_243 input) {  // travel
		if (input.method_1027() > 1.0E-7) {
			double speed = method_5996(class_5134.field_23719).method_6194();
			double yaw = Math.toRadians(method_36454()), sin = Math.sin(yaw), cos = Math.cos(yaw);
			// Walks at the bare movement speed, with no friction, drag or jumping, unlike
			// Minecraft's travel.
			method_18800((input.field_1352 * cos - input.field_1350 * sin) * speed, method_18798().field_1351, (input.field_1350 * cos + input.field_1352 * sin) * speed);
		}
		super.move();
	}
}
