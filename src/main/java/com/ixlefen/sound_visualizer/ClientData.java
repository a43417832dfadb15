/*
 * Implements the client-side factories on the NeoForge client. It casts the untyped sound to
 * SoundInstance, builds Vec3 positions and creates the concrete indicator and subtitle objects.
 * Each indicator draws into a NativeImage and exposes it as a DynamicTexture. Registering and
 * releasing that texture is handed to ModRender.RecordCall as a lambda instead of running in
 * place. The class also holds the on/off option for directional indicators.
 */
package com.ixlefen.sound_visualizer;

import com.mojang.blaze3d.platform.NativeImage;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientData extends AbstractClientData {
    /**
     * Pixels are written into _image through SetPixelRGBA, then registered as a texture in the
     * sound_visualizer namespace under GetLocation().
     */
    public static class DirectionalSoundIndicator extends AbstractDirectionalSoundIndicator {
        private NativeImage _image;
        private DynamicTexture _dynamicTexture = null;
        private ResourceLocation _textureLocation = null;

        public DirectionalSoundIndicator(@Nonnull SoundInstance sound, Vec3 position, float fixedRotation, float distanceWeight) {
            super(sound,sound.getSource().getName(), position.x, position.y, position.z, fixedRotation, distanceWeight);

            // _loaded becomes true only inside this lambda, after registration. _image is read
            // when the lambda runs, so SetupNativeImage must have created it by then.
            ModRender.RecordCall(()-> {
                _dynamicTexture = new DynamicTexture(() -> GetLocation(), _image);

                _textureLocation = ResourceLocation.fromNamespaceAndPath("sound_visualizer", GetLocation());
                Minecraft.getInstance().getTextureManager().register(_textureLocation, _dynamicTexture);

                _loaded = true;
            });
        }

        @Override
        public void Kill() {
            ModRender.RecordCall(()->{
                // Both fields are assigned only by the registration lambda, so this check skips
                // release when that lambda has not run and nothing was registered.
                if (_dynamicTexture != null && _textureLocation != null) {
                    Minecraft.getInstance().getTextureManager().release(_textureLocation);
                }
            });
        }

        @Override
        protected void SetupNativeImage() {
            // The image is square, with side length GetDiametr().
            _image = new NativeImage(GetDiametr(), GetDiametr(), true);
        }

        @Override
        protected void SetPixelRGBA(int x, int y, int color) {
            // The incoming colour is in ABGR order and is converted with ARGB.fromABGR before it
            // is written.
            _image.setPixel(x,y,ARGB.fromABGR(color));
        }
    }
    public static class BetterSubtitle extends AbstractBetterSubtitle {
        public BetterSubtitle(@Nonnull SoundInstance sound, Component text, Vec3 inWorldPosition) {
            // Two coordinate triples are passed: the sound's own position and the separate
            // in-world display position. The name of the sound's source is passed as well.
            super(sound, sound.getSource().getName(),text.getString(), sound.getX(), sound.getY(), sound.getZ(),
                    inWorldPosition.x, inWorldPosition.y, inWorldPosition.z);
        }
    }

    /**
     * Boolean option keyed by its translation key, default true. Callers reach it as a plain
     * Object through GetShowDSIsOptionInstance.
     */
    public static final OptionInstance<Boolean> SHOW_DIRECTIONAL_SOUND_INDICATORS = OptionInstance.createBoolean(
            "options.sound_visualizer.show_directional_sound_indicators",
            true
    );

    @Override
    protected AbstractDirectionalSoundIndicator InstanceCreateDirectionalSoundIndicator(Object sound, float fixedRotation, float distanceWeight) {
        // Unchecked cast: any non-SoundInstance argument throws ClassCastException. The position
        // comes from the ModLogic getters rather than from the sound directly.
        return new ClientData.DirectionalSoundIndicator( (SoundInstance) sound, new Vec3(
                ModLogic.GetSoundPosX(sound),
                ModLogic.GetSoundPosY(sound),
                ModLogic.GetSoundPosZ(sound)), fixedRotation, distanceWeight);
    }

    @Override
    protected AbstractBetterSubtitle InstanceCreateBetterSubtitle(Object sound, String subtitleText, double inWorldPosX, double inWorldPosY, double inWorldPosZ) {
        // The plain string is wrapped as a literal Component, and BetterSubtitle turns it back
        // into text with getString.
        return new BetterSubtitle( (SoundInstance) sound, Component.literal(subtitleText), new Vec3(inWorldPosX, inWorldPosY,inWorldPosZ));
    }

    @Override
    protected Object InstanceGetShowDSIsOptionInstance() {
        return SHOW_DIRECTIONAL_SOUND_INDICATORS;
    }
}
