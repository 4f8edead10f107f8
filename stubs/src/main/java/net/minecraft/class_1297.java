/*
 * Stand-in for Minecraft's class_1297 (entity/Entity): only what this project calls, written from its calls,
 * not from the game's code. Plain state: position, motion, rotation, world, flags. A tick moves the
 * entity by its motion, pulls it down unless it has no gravity, stops it on solid blocks and at
 * walls (setting the horizontal-collision flag) and counts the fall.
 */
package net.minecraft;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	public double field_5971;  // lastRenderY
	public boolean field_5976;  // horizontalCollision
	public double field_5989;  // lastRenderZ
	public class_1937 field_6002;  // world
	public int field_6012;  // age
	public float field_6017;  // fallDistance
	public double field_6038;  // lastRenderX

	private final class_1299<?> type;
	private final int id = NEXT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private class_243 velocity = class_243.field_1353;
	private float yaw, pitch;
	private boolean onGround, noGravity, invisible, removed, sneaking, sprinting;
	private int fireTicks, air = 300, frozenTicks;
	private final class_5819 random = new class_5819();

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.field_6002 = world;
	}

	public class_1299<?> method_5864() { return type; }  // getType
	public int method_5628() { return id; }  // getId
	public UUID method_5667() { return uuid; }  // getUuid
	public void setUuid(UUID uuid) { this.uuid = uuid; }
	public class_1937 method_73183() { return field_6002; }  // getEntityWorld
	public class_5455 method_56673() { return (field_6002 instanceof class_638 client ? client.shown() : field_6002).method_8503().method_30611(); }  // getRegistryManager: a client world has the registries of the world it shows
	public class_5819 method_59922() { return random; }  // getRandom

	public double method_23317() { return x; }  // getX
	public double method_23318() { return y; }  // getY
	public double method_23321() { return z; }  // getZ
	public class_243 method_73189() { return new class_243(x, y, z); }  // getEntityPos
	public int method_31477() { return class_3532.method_15357(x); }  // getBlockX
	public int method_31478() { return class_3532.method_15357(y); }  // getBlockY
	public int method_31479() { return class_3532.method_15357(z); }  // getBlockZ
	public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }  // getBlockPos
	public class_1923 method_31476() { return new class_1923(method_31477() >> 4, method_31479() >> 4); }  // getChunkPos
	public float method_17681() { return type.width; }  // getWidth
	public float method_17682() { return type.height; }  // getHeight
	public double method_23320() { return y + type.height * 0.85; }  // getEyeY
	public class_243 method_33571() { return new class_243(x, method_23320(), z); }  // getEyePos
	/**
	 * Ignores tickDelta, whereas Minecraft interpolates the camera position between the last tick
	 * and the current one.
	 */
	public class_243 method_5836(float tickDelta) { return method_33571(); }  // getCameraPosVec
	public class_243 method_30950(float tickDelta) { return new class_243(class_3532.method_16436(tickDelta, field_6038, x), class_3532.method_16436(tickDelta, field_5971, y), class_3532.method_16436(tickDelta, field_5989, z)); }  // getLerpedPos

	public class_238 method_5829() {  // getBoundingBox
		double half = type.width / 2.0;
		return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
	}

	public void method_5814(double x, double y, double z) {  // setPosition
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_5808(double x, double y, double z, float yaw, float pitch) {  // refreshPositionAndAngles
		method_5814(x, y, z);
		this.yaw = yaw;
		this.pitch = pitch;
		field_6038 = x;
		field_5971 = y;
		field_5989 = z;
	}

	public void method_24203(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }  // refreshPositionAfterTeleport
	public void method_5859(double x, double y, double z) { method_24203(x, y, z); }  // requestTeleport

	/** Moves the entity to a world and a place; true when it arrived. */
	public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {  // teleport
		// Changes worlds by moving this same object, while Minecraft creates a copy of a
		// non-player entity in the target world and removes the old one.
		if (world != field_6002) {
			field_6002.removeEntity(this);
			field_6002 = world;
			world.method_8649(this);
		}
		method_5808(x, y, z, yaw, pitch);
		field_6017 = 0.0F;
		return true;
	}

	public class_243 method_18798() { return velocity; }  // getVelocity
	public void method_18799(class_243 velocity) { this.velocity = velocity; }  // setVelocity
	public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }  // setVelocity

	public float method_36454() { return yaw; }  // getYaw
	public float method_36455() { return pitch; }  // getPitch
	/**
	 * Both tick-delta getters ignore tickDelta and return the current angle, where Minecraft
	 * interpolates from the previous tick's angle.
	 */
	public float method_5705(float tickDelta) { return yaw; }  // getYaw
	public float method_5695(float tickDelta) { return pitch; }  // getPitch
	public void method_36456(float yaw) { this.yaw = yaw; }  // setYaw
	public void method_36457(float pitch) { this.pitch = pitch; }  // setPitch

	/** Turns the entity by mouse movement. */
	public void method_5872(double cursorDeltaX, double cursorDeltaY) {  // changeLookDirection
		yaw += (float) cursorDeltaX * 0.15F;
		pitch = class_3532.method_15363(pitch + (float) cursorDeltaY * 0.15F, -90.0F, 90.0F);
	}

	/** The unit vector the entity looks along. */
	public class_243 method_5720() { return method_5828(1.0F); }  // getRotationVector

	/**
	 * Ignores tickDelta and always uses the current pitch and yaw.
	 */
	public class_243 method_5828(float tickDelta) {  // getRotationVec
		double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
		return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
	}

	public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }  // distanceTo

	public double method_5858(class_1297 other) {  // squaredDistanceTo
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean method_24828() { return onGround; }  // isOnGround
	public void method_24830(boolean onGround) { this.onGround = onGround; }  // setOnGround
	public void method_5875(boolean noGravity) { this.noGravity = noGravity; }  // setNoGravity
	public boolean method_5740() { return noGravity; }  // hasNoGravity
	public void method_5648(boolean invisible) { this.invisible = invisible; }  // setInvisible
	public boolean method_5767() { return invisible; }  // isInvisible
	public boolean method_5715() { return sneaking; }  // isSneaking
	public void method_5660(boolean sneaking) { this.sneaking = sneaking; }  // setSneaking
	public boolean method_5624() { return sprinting; }  // isSprinting
	public void method_5728(boolean sprinting) { this.sprinting = sprinting; }  // setSprinting
	/**
	 * Swimming, spectator and invulnerable are fixed false here, whereas in Minecraft they follow
	 * the entity's state.
	 */
	public boolean method_5681() { return false; }  // isSwimming
	public boolean method_7325() { return false; }  // isSpectator
	public boolean method_5655() { return false; }  // isInvulnerable
	public boolean method_5805() { return !removed; }  // isAlive
	public boolean method_31481() { return removed; }  // isRemoved

	public void method_31472() {  // discard
		removed = true;
		if (field_6002 != null)
			field_6002.removeEntity(this);
	}

	public void method_5768(class_3218 world) { method_31472(); }  // kill

	public int method_5669() { return air; }  // getAir
	public void method_5855(int air) { this.air = air; }  // setAir
	public int method_5748() { return 300; }  // getMaxAir
	public int method_32312() { return frozenTicks; }  // getFrozenTicks
	public void method_20803(int ticks) { fireTicks = ticks; }  // setFireTicks
	public boolean method_5809() { return fireTicks > 0; }  // isOnFire
	public void method_5646() { fireTicks = 0; }  // extinguish

	public class_2680 method_25936() { return field_6002.method_8320(class_2338.method_49638(new class_243(x, y - 0.2, z))); }  // getSteppingBlockState
	/**
	 * Reads only the fluid at the feet block, while Minecraft checks the fluid that the bounding
	 * box overlaps and keeps the result for the tick.
	 */
	public boolean method_5799() { return !field_6002.method_8316(method_24515()).method_15769() && field_6002.method_8316(method_24515()).method_15767(class_3486.field_15517); }  // isTouchingWater
	public boolean method_5869() { return field_6002.method_8316(class_2338.method_49638(method_33571())).method_15767(class_3486.field_15517); }  // isSubmergedInWater
	public boolean method_5771() { return field_6002.method_8316(method_24515()).method_15767(class_3486.field_15518); }  // isInLava
	/**
	 * Fixed at 1 here, so soul sand and similar blocks slow nothing, unlike Minecraft, which takes
	 * the block underfoot into account.
	 */
	public float method_23326() { return 1.0F; }  // getVelocityMultiplier
	/**
	 * Scales the velocity at once, whereas Minecraft stores the multiplier for the next move and
	 * also resets the fall distance.
	 */
	public void method_5844(class_2680 state, class_243 multiplier) { velocity = velocity.method_18805(multiplier.field_1352, multiplier.field_1351, multiplier.field_1350); }  // slowMovement
	public void method_38785() { field_6017 = 0.0F; }  // onLanding

	public class_2561 method_5477() { return type.method_5897(); }  // getName
	/**
	 * Fixed false here, so no entity ever has a custom name.
	 */
	public boolean method_16914() { return false; }  // hasCustomName

	/** One game tick: motion, gravity, ground and fall distance. */
	public void method_5773() {  // tick
		field_6012++;
		field_6038 = x;
		field_5971 = y;
		field_5989 = z;
		if (fireTicks > 0)
			fireTicks--;
		move();
	}

	void move() {
		if (!noGravity && !onGround && !floats())
			velocity = velocity.method_1031(0.0, -0.08, 0.0);
		double nextY = y + velocity.field_1351;
		class_2338 below = class_2338.method_49638(new class_243(x, nextY - 0.001, z));
		if (velocity.field_1351 <= 0 && field_6002.method_8320(below).method_51366()) {
			if (!onGround)
				landed(field_6017);
			nextY = below.method_10264() + 1;
			velocity = new class_243(velocity.field_1352, 0.0, velocity.field_1350);
			onGround = true;
			field_6017 = 0.0F;
		} else {
			onGround = false;
			if (velocity.field_1351 < 0)
				field_6017 -= (float) velocity.field_1351;
			else
				field_6017 = 0.0F;
		}
		velocity = atLedge(velocity);
		y = nextY;
		boolean wallX = velocity.field_1352 != 0 && blocked(x + velocity.field_1352, z);
		boolean wallZ = velocity.field_1350 != 0 && blocked(wallX ? x : x + velocity.field_1352, z + velocity.field_1350);
		field_5976 = wallX || wallZ;
		velocity = new class_243(wallX ? 0.0 : velocity.field_1352, velocity.field_1351, wallZ ? 0.0 : velocity.field_1350);
		x += velocity.field_1352;
		z += velocity.field_1350;
	}

	/** Whether the entity's box, moved to x and z, would overlap a block that stops movement. */
	private boolean blocked(double x, double z) {
		double half = type.width / 2.0;
		for (int bx = (int) Math.floor(x - half); bx < x + half; bx++)
			for (int by = (int) Math.floor(y); by < y + type.height; by++)
				for (int bz = (int) Math.floor(z - half); bz < z + half; bz++)
					if (field_6002.method_8320(new class_2338(bx, by, bz)).method_51366())
						return true;
		return false;
	}

	/** The motion, stopped where it would walk off a ledge the entity keeps to. */
	class_243 atLedge(class_243 motion) {
		return motion;
	}

	/** Whether the entity hovers without gravity (a flying player). */
	boolean floats() {
		return false;
	}

	/** Called when a fall ends on the ground. */
	void landed(float distance) {
	}

	/** Saves the entity's data; the stand-in keeps none of its own. */
	public void method_5647(class_11372 view) {  // writeData
	}

	/** Loads the entity's data; the stand-in keeps none of its own. */
	public void method_5651(class_11368 view) {  // readData
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + type.method_5897().getString() + " " + id + " at " + x + ", " + y + ", " + z + "]";
	}

	/** Why an entity left its world. */
	public static enum class_5529 {
		field_26998,  // KILLED
		field_26999,  // DISCARDED
		field_27002  // CHANGED_DIMENSION
	}
}
