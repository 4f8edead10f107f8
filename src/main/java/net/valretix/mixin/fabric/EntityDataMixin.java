/*
 * Gives every class_1297 a lazily created class_2487 tag, exposed through ValretixDataHolder, and
 * carries that tag through the entity's save and load. On save, a copy of a non-empty tag is
 * written under ValretixData. On load, a copy of a stored entry replaces the current tag. Callers
 * reach the tag only through valretix$data(), which creates it on first use.
 */
package net.valretix.mixin.fabric;

import net.valretix.platform.fabric.ValretixDataHolder;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityDataMixin implements ValretixDataHolder {
	@Unique
	private static final String VALRETIX_KEY = "ValretixData";

	/**
	 * Stays null until valretix$data() is first called or a load finds a ValretixData entry.
	 */
	@Unique
	private class_2487 valretix$tag;

	/**
	 * Returns the live tag, not a copy, so whatever callers change is exactly what the next save
	 * writes.
	 */
	@Override
	public class_2487 valretix$data() {
		if (this.valretix$tag == null)
			this.valretix$tag = new class_2487();
		return this.valretix$tag;
	}

	@Inject(method = "method_5647(Lnet/minecraft/class_11372;)V", at = @At("RETURN"))
	private void valretixSave(class_11372 output, CallbackInfo ci) {
		// A null or empty tag writes nothing, so entities without Valretix data save as vanilla
		// does.
		if (this.valretix$tag != null && !this.valretix$tag.method_33133())
			output.method_71468(VALRETIX_KEY, class_2487.field_25128, this.valretix$tag.method_10553());
	}

	@Inject(method = "method_5651(Lnet/minecraft/class_11368;)V", at = @At("HEAD"))
	private void valretixLoad(class_11368 input, CallbackInfo ci) {
		// Runs at HEAD. With no ValretixData entry present, the current tag is kept.
		input.method_71426(VALRETIX_KEY, class_2487.field_25128).ifPresent(tag -> this.valretix$tag = tag.method_10553());
	}
}
