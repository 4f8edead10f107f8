/*
 * Writes shared red, green and blue fields for an entity, testing types in order so the first
 * match wins. class_1542 and class_1657 get pale blues, while class_1628 in daylight and a listed
 * group of types get yellow. class_1569 or spawn group field_6302 get red, and everything else is
 * green. pick overwrites the static fields, so a caller must read them right after the call and
 * before picking again.
 */
package net.valretix.client.cheat;

import net.minecraft.class_1297;
import net.minecraft.class_1311;
import net.minecraft.class_1433;
import net.minecraft.class_1440;
import net.minecraft.class_1493;
import net.minecraft.class_1501;
import net.minecraft.class_1542;
import net.minecraft.class_1569;
import net.minecraft.class_1628;
import net.minecraft.class_1657;
import net.minecraft.class_1944;
import net.minecraft.class_4836;
import net.minecraft.class_5354;
import net.minecraft.class_6053;

public final class AstroEspColors {
	public static float red = 1F;
	public static float green = 1F;
	public static float blue = 1F;

	private AstroEspColors() {}

	public static void pick(class_1297 entity) {
		if (entity instanceof class_1542) {
			red = 0.75F; green = 0.90F; blue = 1.0F;
		} else if (entity instanceof class_1657) {
			red = 0.70F; green = 0.95F; blue = 1.0F;
		} else if (entity instanceof class_1628 && daylight(entity)) {
			yellow();
		} else if (entity instanceof class_4836 || entity instanceof class_1501 || entity instanceof class_6053
				|| entity instanceof class_1440 || entity instanceof class_1433 || entity instanceof class_1493) {
			yellow();
		} else if (entity instanceof class_5354) {
			yellow();
		} else if (entity instanceof class_1569 || entity.method_5864().method_5891() == class_1311.field_6302) {
			red = 1.00F; green = 0.22F; blue = 0.22F;
		} else {
			red = 0.25F; green = 0.95F; blue = 0.35F;
		}
	}

	private static void yellow() {
		red = 1.0F; green = 0.86F; blue = 0.15F;
	}

	/** Open sky by day; sky light stays full at night, so the time of day decides (night is 13000 to 23000). */
	private static boolean daylight(class_1297 entity) {
		if (entity.method_73183() == null) return false;
		// Example: a world time of 37000 leaves 13000, which still counts as day because the bound
		// is inclusive.
		long time = entity.method_73183().method_8532() % 24000L;
		return (time <= 13000L || time >= 23000L) && entity.method_73183().method_8314(class_1944.field_9284, entity.method_24515()) >= 12;
	}
}
