/*
 * Keeps two saved flags per world so that two gamerules get a one-time repair when the field_25179
 * level loads. If either rule is off it is switched back on and a line is logged. Its flag is then
 * set and the data marked dirty, so the repair never runs again, even if the rule is turned off
 * later.
 */
package net.valretix.procedures;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.valretix.ValretixMod;
import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1928;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

public final class AstroWorldRepair extends class_18 {
	/**
	 * Missing keys decode as false, so a world saved before these flags existed still gets the
	 * repair.
	 */
	private static final Codec<AstroWorldRepair> CODEC = RecordCodecBuilder.create(instance -> instance
			.group(Codec.BOOL.optionalFieldOf("DrowningRestored", false)
					.forGetter(data -> data.drowningRestored),
					Codec.BOOL.optionalFieldOf("SpawningRestored", false)
							.forGetter(data -> data.spawningRestored))
			.apply(instance, AstroWorldRepair::new));
	/**
	 * Registers the storage id together with the no-argument constructor that is used when the
	 * world has no saved copy yet.
	 */
	public static final class_10741<AstroWorldRepair> TYPE = new class_10741<>("astroguireborn_repair",
			AstroWorldRepair::new, CODEC, null);

	private boolean drowningRestored;
	private boolean spawningRestored;

	public AstroWorldRepair() {
	}

	private AstroWorldRepair(boolean drowningRestored, boolean spawningRestored) {
		this.drowningRestored = drowningRestored;
		this.spawningRestored = spawningRestored;
	}

	public static void onLoad(class_1936 eventLevel) {
		if (!(eventLevel instanceof class_3218 level)
				|| level.method_27983() != class_1937.field_25179)
			return;
		// Returns the saved copy for this level, or a new instance with both flags false.
		AstroWorldRepair data = level.method_17983().method_17924(TYPE);
		class_1928 rules = level.method_64395();
		if (!data.drowningRestored) {
			if (!rules.method_76185(class_1928.field_20634)) {
				rules.method_76186(class_1928.field_20634, true, level.method_8503());
				ValretixMod.LOGGER.info("Restored drowningDamage. No Drown no longer changes that gamerule.");
			}
			data.drowningRestored = true;
			// Marks the data dirty so the flag is written to disk; without this the repair would
			// repeat on the next load.
			data.method_80();
		}
		if (!data.spawningRestored) {
			if (!rules.method_76185(class_1928.field_19390)) {
				rules.method_76186(class_1928.field_19390, true, level.method_8503());
				ValretixMod.LOGGER.info("Restored doMobSpawning. Mob highlight no longer changes that gamerule.");
			}
			data.spawningRestored = true;
			data.method_80();
		}
	}
}
