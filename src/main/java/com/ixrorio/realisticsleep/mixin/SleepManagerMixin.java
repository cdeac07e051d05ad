/*
 * Forces method_33812 on class_5838 to return false for every percentage. Its own body never runs,
 * and its callers always receive false.
 */
package com.ixrorio.realisticsleep.mixin;

import net.minecraft.class_5838;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5838.class)
public class SleepManagerMixin {

    @Inject(method = "method_33812", at = @At("HEAD"), cancellable = true)
    private void disableInstantSkip(int percentage, CallbackInfoReturnable<Boolean> cir) {
        // the night is never skipped instantly
        cir.setReturnValue(false);

    }
}
