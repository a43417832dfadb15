/*
 * Injects a call at the start of class_329's method_1736, so the directional sound indicator layer
 * is drawn with that method's class_332 context before the method's own drawing.
 */
package com.ixlefen.mixin;

import com.ixlefen.events.ClientRenderEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class GuiMixin {

    /**
     * HEAD placement runs this hook before the target's body, and since ci is never cancelled, the
     * original rendering still follows.
     */
    @Inject(method = "method_1736(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At(value = "HEAD"))
    private void renderCrosshair(class_332 guiGraphics, class_9779
            deltaTracker, CallbackInfo ci) {
        ClientRenderEvents.OnDirectionalSoundIndicatorLayerRender(guiGraphics);
    }
}
