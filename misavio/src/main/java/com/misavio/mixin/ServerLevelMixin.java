package com.misavio.mixin;

import com.misavio.spawn.SpawnController;

import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public class ServerLevelMixin {

    // Runs once a server tick of each level, after the level's own tick, which is what the 50-per-call cap
    // in forceSpawnToLimits counts on.
    @Inject(method = "method_18765", at = @At("RETURN"))
    private void onTick(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        // Runs at RETURN, so forceSpawnToLimits counts entities in the state the level reaches
        // after its own tick.
        SpawnController.forceSpawnToLimits((class_3218) (Object) this);
    }
}
