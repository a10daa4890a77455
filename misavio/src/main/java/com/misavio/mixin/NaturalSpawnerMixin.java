/*
 * Vetoes natural spawns that the mob limits forbid. Before the game's position check for a mob
 * runs, the mob's type name is looked up and SpawnController.shouldAllowSpawn decides.
 */
package com.misavio.mixin;

import com.misavio.spawn.SpawnController;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1948;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1948.class)
public class NaturalSpawnerMixin {

    // Vanilla asks this for every mob it made in natural spawning; a false answer stops that spawn.
    @Inject(method = "method_24932", at = @At("HEAD"), cancellable = true)
    private static void onIsValidPositionForMob(class_3218 level, class_1308 mob, double distance,
                                                CallbackInfoReturnable<Boolean> cir) {
        // This chain yields the plain type name ("cow" in the tests), which is the key the mob
        // limits use.
        if (!SpawnController.shouldAllowSpawn(level, class_1299.method_5890(mob.method_5864()).method_12832())) {
            // Returning false from HEAD cancels the game's check entirely; when the spawn is
            // allowed nothing is set and the game's own check decides.
            cir.setReturnValue(false);
        }
    }
}
