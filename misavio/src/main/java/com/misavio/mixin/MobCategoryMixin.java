/*
 * Replaces the per-category cap that class_1311.method_6134 returns with the value
 * SpawnController.getModifiedMobCap picks for that category's name.
 */
package com.misavio.mixin;

import com.misavio.spawn.SpawnController;

import net.minecraft.class_1311;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1311.class)
public class MobCategoryMixin {

    // The configured cap replaces the one the category gives.
    @Inject(method = "method_6134", at = @At("RETURN"), cancellable = true)
    private void onGetMaxInstancesPerChunk(CallbackInfoReturnable<Integer> cir) {
        // A mixin's own type differs from its target, so reaching the category needs this cast
        // through Object.
        class_1311 category = (class_1311) (Object) this;
        cir.setReturnValue(SpawnController.getModifiedMobCap(category.method_6133(), cir.getReturnValue()));
    }
}
