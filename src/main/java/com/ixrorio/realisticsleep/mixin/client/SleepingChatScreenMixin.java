/*
 * After each method_25394 render of class_423, draws a countdown when the client world's time of
 * day falls in the second half of the 24000-tick cycle. The ticks left until 24000 are divided by
 * the rate from method_54719().method_54748() and shown as minutes and seconds.
 */
package com.ixrorio.realisticsleep.mixin.client;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_423;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_423.class)
public class SleepingChatScreenMixin {

    @Inject(method = "method_25394", at = @At("RETURN"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 != null) {
            long time = client.field_1687.method_8532() % 24000;
            if (time >= 12000 && time < 24000) {
                long ticksLeft = 24000 - time;
                float tps = client.field_1687.method_54719().method_54748();
                // A rate of zero or below falls back to 20, so the division below never divides by
                // zero.
                if (tps <= 0) {
                    tps = 20;
                }

                // Example: time 18000 leaves 6000 ticks. At rate 100 that is 60 seconds, shown as
                // 01:00; at rate 20 it is 300 seconds, shown as 05:00. The cast drops any
                // fraction.
                int secondsLeft = (int) (ticksLeft / tps);
                int minutes = secondsLeft / 60;
                int seconds = secondsLeft % 60;
                String text = String.format("The day will come in: %02d:%02d", minutes, seconds);
                int width = context.method_51421();
                int height = context.method_51443();

                // The text is drawn at x = width / 2 and 30 above half the height, in color
                // 0xFFFFFF.
                context.method_25300(client.field_1772, text, width / 2, height / 2 - 30, 0xFFFFFF);
            }
        }
    }
}
