/*
 * When class_310.method_1551().field_1724 exists and has the astroNoFog flag, rewrites four float
 * arguments of the method_71110 call inside class_758.method_3211, pushing them out to about one
 * million.
 */
package net.valretix.mixin;

import net.valretix.platform.ValretixData;
import net.minecraft.class_310;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_758.class)
public abstract class ValretixFogMixin {
	private static final float FAR = 1_000_000.0F;

	@ModifyArgs(method = "method_3211", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_758;method_71110(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V"))
	private void valretixNoFog(Args args) {
		class_310 minecraft = class_310.method_1551();
		// Returns early, leaving every argument exactly as passed, when field_1724 is null or the
		// flag reads false.
		if (minecraft.field_1724 == null || !ValretixData.of(minecraft.field_1724).method_68566("astroNoFog", false))
			return;
		// Arguments 3 and 5 get FAR, and 4 and 6 get FAR plus one. In each pair, the later value
		// therefore stays one above the earlier.
		args.set(3, FAR);
		args.set(4, 1_000_001.0F);
		args.set(5, FAR);
		args.set(6, 1_000_001.0F);
	}
}
