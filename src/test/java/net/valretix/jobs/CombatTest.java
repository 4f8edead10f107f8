/*
 * Switches each Combat page entry through the menu and checks its effect on the mobs that GameTest
 * provides. Each mob is placed straight ahead along +z with near(), aimed at and clicked, or left
 * to the automatic cheats for some ticks. Mobs start at 20 and a plain hit takes 1, so each
 * asserted value shows which cheat changed the damage. Checks on game.me as well as game.player
 * show the change reached both.
 */
package net.valretix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.valretix.GameTest;
import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_8110;

import org.junit.jupiter.api.Test;

/** The Combat page's fighting cheats, used from the menu and tried on the stand-in's mobs. */
class CombatTest extends GameTest {
	@Test
	void instaKillKillsWithOneHit() {
		class_1309 zombie = near("zombie", 2);
		lookAt(0.5, 65, 2.5);
		leftClick();
		// A plain hit first takes 20 to 19, so the later kill comes from Insta Kill and not from
		// ordinary damage.
		assertEquals(19.0F, zombie.method_6032());
		use("Insta Kill");
		leftClick();
		assertFalse(zombie.method_5805());
	}

	@Test
	void infiniteRangeHitsFromAfar() {
		class_1309 zombie = near("zombie", 12);
		lookAt(0.5, 65, 12.5);
		leftClick();
		// At 12 blocks the zombie is beyond the normal reach.
		assertEquals(20.0F, zombie.method_6032(), "out of reach");
		use("Infinite Range");
		leftClick();
		assertEquals(19.0F, zombie.method_6032());
		openMenuPages();
		clickExact("Combat");
		awaitScreen();
		// One Auto-Clicker step saves another cheat value, and the assert below checks that the
		// reach attribute set by Infinite Range survives that save.
		clickOnRow("Auto-Clicker", "›");
		closeMenu();
		assertEquals(259.0, game.me.method_5996(class_5134.field_47759).method_6194(), "another value's step keeps the reach");
	}

	@Test
	void zeroKnockbackResistsAllKnockback() {
		use("Zero Knockback");
		// With the cheat on, both knockback attributes read 1.0. The second use switches it off,
		// and only the first attribute is checked for 0.0.
		assertEquals(1.0, game.player.method_5996(class_5134.field_23718).method_6194());
		assertEquals(1.0, game.player.method_5996(class_5134.field_51580).method_6194());
		use("Zero Knockback");
		assertEquals(0.0, game.player.method_5996(class_5134.field_23718).method_6194());
	}

	@Test
	void alwaysCriticalHitsHarderOnlyForThePlayer() {
		class_1309 cow = near("cow", 2);
		use("Always critical");
		lookAt(0.5, 65, 2.5);
		leftClick();
		// A crit takes 1.5 instead of 1, and critsShown counts that the player's crit was shown
		// once.
		assertEquals(18.5F, cow.method_6032());
		assertEquals(1, game.player.critsShown);
		class_5321<class_8110> mobAttack = new class_5321<>(class_2960.method_60656("damage_type"), class_2960.method_60656("mob_attack"));
		// A mob_attack damage from a zombie for 1.0 goes straight onto the cow, so the crit must
		// apply only to the player's own hits.
		cow.method_64397(game.server.method_30002(), new class_1282(mobAttack, mob("zombie")), 1.0F);
		assertEquals(17.5F, cow.method_6032(), "a mob's hit is no crit");
	}

	@Test
	void noAttackCooldownGivesFullHitsInARow() {
		class_1309 cow = near("cow", 2);
		use("No attack cooldown");
		lookAt(0.5, 65, 2.5);
		leftClick();
		leftClick();
		// Two clicks with no tick between them each take a full 1 (20 to 18). Without the cheat,
		// the second click falls in the attack cooldown.
		assertEquals(18.0F, cow.method_6032());
	}

	@Test
	void infiniteArrowsGivesEachShotArrowBack() {
		use("Infinite arrows");
		class_1665 arrow = (class_1665) class_7923.field_41177.method_17966(class_2960.method_60656("arrow")).orElseThrow()
				.method_5883(game.server.method_30002(), class_3730.field_16461);
		arrow.method_24203(0.5, 65, 1.5);
		arrow.method_7432(game.player);
		arrow.field_7572 = class_1665.class_1666.field_7593;
		game.server.method_30002().method_8649(arrow);
		// Three ticks let the cheat hand the arrow back and let game.me see the stack.
		game.ticks(3);
		assertTrue(game.me.method_31548().method_67533().stream().anyMatch(stack -> stack.method_31574(class_1802.field_8107) && stack.method_7947() == 1));
		assertEquals(class_1665.class_1666.field_7594, arrow.field_7572, "the arrow itself can no longer be picked up");
	}

	@Test
	void lightKillAuraHitsTheNearestHostileInReach() {
		class_1309 zombie = near("zombie", 3), cow = near("cow", 2), creeper = near("creeper", 6);
		use("Light kill aura");
		// Over 13 ticks the aura must hit the zombie exactly once. It skips the closer cow for not
		// being hostile and the creeper at 6 blocks.
		game.ticks(13);
		assertEquals(19.0F, zombie.method_6032());
		assertEquals(20.0F, cow.method_6032(), "not hostile");
		assertEquals(20.0F, creeper.method_6032(), "beyond 4.5 blocks");
	}

	@Test
	void killAuraHitsTheTargetsChosenAsFarAsSet() {
		class_1309 zombie = near("zombie", 3), cow = near("cow", 9);
		// The wolf stands 20 blocks behind the player, far outside even the raised reach.
		mob("wolf").method_5814(0.5, 64, -20);
		openMenuPages();
		type("targets");
		click("Targets");
		awaitScreen();
		click("Kil");
		click("Animals");
		for (int i = 0; i < 4; i++)
			clickOnRow("Reach", "+");
		assertEquals("10 blocks", onRow("Reach", "blocks").text());
		click("Back");
		closeMenu();
		use("Kill aura");
		game.ticks(20);
		// The zombie is left alone because only Animals is chosen.
		assertEquals(20.0F, zombie.method_6032(), "not chosen");
		assertTrue(cow.method_6032() < 20.0F, "within the reach set");
	}

	@Test
	void autoTotemPutsATotemInTheOffHand() {
		// The totem starts in slot 5 of game.player's inventory.
		game.player.method_31548().method_5447(5, new class_1799(class_1802.field_8288));
		use("Auto-Totem");
		game.tick();
		assertTrue(game.player.method_6079().method_31574(class_1802.field_8288));
		// The totem is moved into the off hand, not copied, so slot 5 ends up empty.
		assertTrue(game.player.method_31548().method_5438(5).method_7960());
		assertTrue(game.me.method_6079().method_31574(class_1802.field_8288));
	}

	@Test
	void autoArmorWearsTheBestArmorCarried() {
		// A worse helmet is worn, and a better helmet, another item and a piece for field_6174 are
		// carried in slots 4 to 6.
		game.player.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
		game.player.method_31548().method_5447(4, new class_1799(class_1802.field_8805));
		game.player.method_31548().method_5447(5, new class_1799(class_1802.field_8267));
		game.player.method_31548().method_5447(6, new class_1799(class_1802.field_8577));
		use("Auto-Armor");
		game.ticks(10);
		assertTrue(game.player.method_6118(class_1304.field_6169).method_31574(class_1802.field_8805));
		// The swapped-out helmet lands in slot 4, the slot freed by the better one.
		assertTrue(game.player.method_31548().method_5438(4).method_31574(class_1802.field_8743), "the worse helmet goes back");
		assertTrue(game.player.method_31548().method_5438(5).method_31574(class_1802.field_8267), "not better than the worn one");
		assertTrue(game.player.method_6118(class_1304.field_6174).method_31574(class_1802.field_8577));
		assertTrue(game.me.method_6118(class_1304.field_6169).method_31574(class_1802.field_8805));
	}

	/** The first mob with the id, moved to stand the given distance in front of the player. */
	private class_1309 near(String id, double distance) {
		class_1309 mob = mob(id);
		// The player looks along +z, so the mob stands on the line that lookAt(0.5, 65, 0.5 +
		// distance) aims down.
		mob.method_5814(0.5, 64, 0.5 + distance);
		return mob;
	}

	/** Turns a Combat entry on or off from the menu, then closes the menu. */
	private void use(String label) {
		openMenuPages();
		clickExact("Combat");
		awaitScreen();
		clickRow(label);
		closeMenu();
	}

	/** One left click at what the player looks at. */
	private void leftClick() {
		game.client.field_1729.press(0);
		game.client.field_1729.release(0);
		// Press and release happen within one tick, and the tick after them carries out the click.
		game.tick();
	}
}
