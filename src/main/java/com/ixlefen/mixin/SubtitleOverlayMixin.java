/*
 * Hooks the head of the target class's render method on the client only, passing its draw context
 * to ClientRenderEvents and cancelling so the original method body never runs.
 */
package com.ixlefen.mixin;

import com.ixlefen.events.ClientRenderEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_359;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_359.class)
public abstract class SubtitleOverlayMixin {

    // Draws the custom subtitle layer and skips the vanilla subtitle rendering.
    @Inject(method = "method_1957(Lnet/minecraft/class_332;)V", at = @At("HEAD"), cancellable = true)
    public void render(class_332 drawContext, CallbackInfo ci) {
        ClientRenderEvents.OnBetterSubtitleLayerRender(drawContext);
        // Without this cancel, the original rendering would also run after the custom layer.
        ci.cancel();
    }
}
