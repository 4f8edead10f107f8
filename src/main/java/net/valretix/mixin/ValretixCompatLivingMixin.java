/*
 * Adds player-only changes to LivingEntity: extra jump power and cancelled fall damage, each
 * controlled by flags read through AstroHacks.on, while other entities keep vanilla behaviour.
 */
package net.valretix.mixin;

import net.valretix.procedures.AstroHacks;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class ValretixCompatLivingMixin {
    /**
     * Runs at RETURN so the bonus is added on top of the value already computed; for example, a
     * returned 0.5 becomes 0.9 under titan mode.
     */
    @Inject(method = "getJumpPower()F", at = @At("RETURN"), cancellable = true)
    private void valretixJump(CallbackInfoReturnable<Float> cir) {
        if ((Object) this instanceof Player player) {
            float extra = 0.0F;
            // Titan mode is checked first, so when both flags are on the player gets only its 0.4
            // bonus, not 0.4 plus 0.25.
            if (AstroHacks.on(player, "isTitanMode")) {
                extra = 0.4F;
            } else if (AstroHacks.on(player, "astroJump")) {
                extra = 0.25F;
            }
            // With neither flag set, the original return value is left untouched.
            if (extra > 0.0F) {
                cir.setReturnValue(cir.getReturnValue() + extra);
            }
            return;
        }
    }

    /**
     * Cancelling at HEAD with false skips the whole fall-damage calculation whenever either flag
     * is on.
     */
    @Inject(method = "causeFallDamage(FFLnet/minecraft/world/damagesource/DamageSource;)Z", at = @At("HEAD"), cancellable = true)
    private void valretixNoFall(float distance, float multiplier, DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof Player player
                && (AstroHacks.on(player, "astroFall") || AstroHacks.on(player, "isTitanMode"))) {
            cir.setReturnValue(false);
        }
    }
}
