/*
 * Stand-in for Minecraft's class_1657 (entity/player/PlayerEntity): only what this project calls, written from its calls,
 * not from the game's code. Inventory, abilities, hunger, experience and advancements as plain
 * state; an attack deals the attack damage attribute.
 */
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
	public int field_7495;  // totalExperience
	public class_1723 field_7498 = new class_1723(this);  // playerScreenHandler
	public float field_7510;  // experienceProgress
	public int field_7520;  // experienceLevel

	private final GameProfile profile;
	private final class_1661 inventory = new class_1661(this);
	private final class_1656 abilities = new class_1656();
	private final class_1702 hunger = new class_1702();
	Optional<class_4208> lastDeathPos = Optional.empty();
	private int lastAttackedTicks = 100;

	public class_1657(class_1937 world, GameProfile profile) {
		super(class_1299.field_6097, world);
		this.profile = profile;
		setUuid(profile.id());
	}

	public GameProfile method_7334() { return profile; }  // getGameProfile
	public class_1661 method_31548() { return inventory; }  // getInventory
	public class_1656 method_31549() { return abilities; }  // getAbilities
	public class_1702 method_7344() { return hunger; }  // getHungerManager
	public Optional<class_4208> method_43122() { return lastDeathPos; }  // getLastDeathPos
	public boolean method_68878() { return abilities.field_7477; }  // isCreative
	/**
	 * The game also needs the player to have slept 100 ticks; this stub checks only that the
	 * player is sleeping.
	 */
	public boolean method_7276() { return method_6113(); }  // canResetTimeBySleeping
	/**
	 * Empty here; the game ends the player's sleep.
	 */
	public void method_7358(boolean skipSleepTimer, boolean updateSleepingPlayers) { }  // wakeUp
	public void method_7355() { }  // sendAbilitiesUpdate
	public void method_7353(class_2561 message, boolean overlay) { }  // sendMessage
	/** The recipes this player has unlocked. */
	public final java.util.Set<class_5321<class_1860<?>>> unlockedRecipes = new java.util.HashSet<>();

	/** The advancements this player has made, by id. */
	public final java.util.Set<String> advancements = new java.util.HashSet<>();

	/** Unlocks the recipes; how many were new. */
	public int method_7254(Collection<class_8786<?>> recipes) {  // unlockRecipes
		int added = 0;
		for (class_8786<?> recipe : recipes)
			if (unlockedRecipes.add(recipe.comp_1932()))
				added++;
		return added;
	}

	@Override
	public class_1799 method_6118(class_1304 slot) {  // getEquippedStack
		return slot == class_1304.field_6173 ? inventory.method_7391() : super.method_6118(slot);
	}

	@Override
	public void method_5673(class_1304 slot, class_1799 stack) {  // equipStack
		if (slot == class_1304.field_6173)
			inventory.method_5447(inventory.method_67532(), stack);
		else
			super.method_5673(slot, stack);
	}

	/** Adds experience points, moving up levels as each fills. */
	public void method_7255(int points) {  // addExperience
		field_7495 += points;
		field_7510 += (float) points / nextLevel();
		while (field_7510 >= 1.0F) {
			field_7510 = (field_7510 - 1.0F) * nextLevel();
			field_7520++;
			field_7510 /= nextLevel();
		}
	}

	/** Adds levels; the level never goes below 0 and resets the bar when it reaches it. */
	public void method_7316(int levels) {  // addExperienceLevels
		field_7520 = (int) Math.max(0L, Math.min(Integer.MAX_VALUE, (long) field_7520 + levels));
		// This resets whenever the level ends at 0, even after adding 0 at level 0; the game
		// resets the bar only when the level would go below 0.
		if (field_7520 == 0) {
			field_7510 = 0.0F;
			field_7495 = 0;
		}
	}

	/** Points needed to fill the current level. */
	private int nextLevel() {
		return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
	}

	/** 0 right after an attack, 1 when recharged. */
	public float method_7261(float tickDelta) {  // getAttackCooldownProgress
		// The 12.5 ticks are fixed here; the game derives the recharge time from the attack speed
		// attribute.
		return Math.min(1.0F, (lastAttackedTicks + tickDelta) / 12.5F);
	}

	public void method_7350() { lastAttackedTicks = 0; }  // resetLastAttackedTicks

	/** Hits the target with the attack damage attribute, scaled by the cooldown. */
	public void method_7324(class_1297 target) {  // attack
		// Damage scales linearly with the cooldown here, where the game uses 0.2 + 0.8 * p * p,
		// and there are no crits, knockback, sweeps or enchantment bonuses.
		float damage = (float) method_5996(class_5134.field_23721).method_6194() * method_7261(0.5F);
		method_7350();
		if (target instanceof class_1309 living && field_6002 instanceof class_3218 world)
			living.method_64397(world, new class_1282(class_8111.PLAYER_ATTACK, this), damage);
	}

	/** Shows crit particles on the target; the stand-in draws nothing but counts them. */
	public void method_7277(class_1297 target) {  // addCritParticles
		critsShown++;
	}

	/** How many crit effects this player has shown. */
	public int critsShown;

	/** Throws the stack on the ground in front of the player. */
	public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {  // dropItem
		if (stack.method_7960())
			return null;
		class_1542 item = new class_1542(field_6002, method_23317(), method_23320() - 0.3, method_23321(), stack);
		field_6002.method_8649(item);
		return item;
	}

	@Override
	public void method_6078(class_1282 source) {  // onDeath
		if (field_6002 != null)
			lastDeathPos = Optional.of(new class_4208(field_6002.method_27983(), method_24515()));
	}

	@Override
	public void method_5773() {  // tick
		lastAttackedTicks++;
		super.method_5773();
	}

	/** Whether the player stops at block edges: while sneaking. */
	public boolean method_21825() {  // clipAtLedge
		return method_5715();
	}

	@Override
	class_243 atLedge(class_243 motion) {
		class_2338 ahead = class_2338.method_49637(method_23317() + motion.field_1352, method_23318() - 0.5, method_23321() + motion.field_1350);
		if (method_24828() && method_21825() && !field_6002.method_8320(ahead).method_51366())
			return new class_243(0.0, motion.field_1351, 0.0);
		return motion;
	}

	@Override
	boolean floats() {
		return abilities.field_7479;
	}

	void copyPlayerFrom(class_1657 other) {
		inventory.copyFrom(other.inventory);
		for (class_1304 slot : class_1304.values())
			if (slot != class_1304.field_6173)
				super.method_5673(slot, other.method_6118(slot).method_7972());
		abilities.copyFrom(other.abilities);
		field_7520 = other.field_7520;
		field_7510 = other.field_7510;
		field_7495 = other.field_7495;
		advancements.clear();
		advancements.addAll(other.advancements);
	}
}
