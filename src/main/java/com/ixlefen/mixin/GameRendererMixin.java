package com.ixlefen.mixin;

import com.ixlefen.AbstractModLogic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fabric API has no hand render event, so the hand is skipped here while the config screen is
 * open.
 */
@Environment(EnvType.CLIENT)
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    @Inject(method = "renderItemInHand", at = @At("HEAD"), cancellable = true)
    private void renderItemInHand(float partialTick, boolean sleeping, Matrix4f projectionMatrix, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole hand draw for this call only. The check runs on every
        // call, so the hand comes back as soon as SkipHandRender returns false.
        if (AbstractModLogic.SkipHandRender())
            ci.cancel();
    }
}
