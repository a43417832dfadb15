/*
 * Gives the shared logic its Minecraft-specific objects: directional sound indicators, better
 * subtitles and the option that turns indicators on or off. The shared base calls the Instance*
 * factory methods with the sound as a plain Object, and each method casts it to SoundInstance, so
 * any other type throws ClassCastException. An indicator draws into its own NativeImage. Turning
 * that image into a registered texture, and later releasing it, is queued through
 * ModRender.RecordCall. ClientMainRenderEvents runs those queued calls at the start of each
 * rendered frame.
 */
package com.ixlefen.sound_visualizer.client;

import com.ixlefen.sound_visualizer.AbstractBetterSubtitle;
import com.ixlefen.sound_visualizer.AbstractClientData;
import com.ixlefen.sound_visualizer.AbstractDirectionalSoundIndicator;
import com.ixlefen.sound_visualizer.ModLogic;
import com.ixlefen.sound_visualizer.ModRender;
import com.mojang.blaze3d.platform.NativeImage;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.Vec3;

@net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
public final class ClientData extends AbstractClientData {

    public static final OptionInstance<Boolean> SHOW_DIRECTIONAL_SOUND_INDICATORS;
    
    static
    {
        // The first argument is the translation key for the option's label, and the option
        // defaults to on.
        SHOW_DIRECTIONAL_SOUND_INDICATORS = OptionInstance.createBoolean(
                "options.sound_visualizer.show_directional_sound_indicators", 
                true);
    }
    
    public static class DirectionalSoundIndicator extends AbstractDirectionalSoundIndicator 
    {
        /**
         * Created by SetupNativeImage, and it has to exist by the time the queued registration
         * runs, because DynamicTexture wraps this exact image.
         */
        private NativeImage _image;
        /**
         * Stays null until the queued registration has run; Kill checks it so it never releases a
         * texture that was never registered.
         */
        private DynamicTexture _dynamicTexture = null;
        private Identifier _textureLocation = null;
        
        public DirectionalSoundIndicator(
                @Nonnull SoundInstance sound, 
                Vec3 position, 
                float fixedRotation, 
                float distanceWeight)
        {
            // The sound's source category name is passed as a string, so the base class never
            // handles Minecraft's enum.
            super(sound, 
                    sound.getSource().getName(), 
                    position.x, position.y, position.z, 
                    fixedRotation, 
                    distanceWeight);
            
            // Registration is queued rather than done here, and _loaded becomes true only once the
            // texture is registered, so the base class can tell when it is ready to draw.
            ModRender.RecordCall(() -> {
                _dynamicTexture = new DynamicTexture(() -> GetLocation(), _image);
                // Each indicator gets a texture id in the sound_visualizer namespace whose path is
                // GetLocation(), so the texture is keyed by that name.
                _textureLocation = Identifier.fromNamespaceAndPath("sound_visualizer", GetLocation());
                Minecraft.getInstance().getTextureManager().register(
                        _textureLocation,
                        _dynamicTexture);
                _loaded = true;
            });
        }

        @Override
        public void Kill() 
        {
            // Release is queued as well, and it is skipped when the registration call has not run
            // yet and both fields are still null.
            ModRender.RecordCall(() -> {
                if(_dynamicTexture != null && _textureLocation != null)
                {
                    Minecraft.getInstance().getTextureManager().release(_textureLocation);
                }
            });
        }

        @Override
        protected void SetupNativeImage() 
        {
            // The image is square, GetDiametr() pixels on each side.
            _image = new NativeImage(GetDiametr(), GetDiametr(), true);
        }

        @Override
        protected void SetPixelRGBA(int x, int y, int color) // color is converted from ABGR
        {
            // ARGB.fromABGR swaps the red and blue channels, so a colour built in ABGR order comes
            // out in the ARGB order that setPixel is given.
            _image.setPixel(x, y,  ARGB.fromABGR(color));
        }
        
    }
    
    public static class BetterSubtitle extends AbstractBetterSubtitle
    {
        public BetterSubtitle(
                @Nonnull SoundInstance sound, 
                Component text, 
                Vec3 inWorldPosition)
        {
            // The subtitle keeps the sound's own coordinates and, separately, the in-world
            // position it was given.
            super(sound,
                    sound.getSource().getName(),
                    text.getString(), 
                    sound.getX(), sound.getY(), sound.getZ(), 
                    inWorldPosition.x, inWorldPosition.y, inWorldPosition.z);
        }
    }
    
    @Override
    protected AbstractDirectionalSoundIndicator InstanceCreateDirectionalSoundIndicator(
            Object sound, 
            float fixedRotation, 
            float distanceWeight)
    {
        // The position comes from ModLogic's getters, not from SoundInstance, so indicator
        // placement follows the shared logic's reading of the sound.
        return new DirectionalSoundIndicator(
                (SoundInstance)sound, 
                new Vec3(ModLogic.GetSoundPosX(sound), ModLogic.GetSoundPosY(sound), ModLogic.GetSoundPosZ(sound)),
                fixedRotation, 
                distanceWeight);
    }

    @Override
    protected AbstractBetterSubtitle InstanceCreateBetterSubtitle(
            Object sound, 
            String subtitleText,
            double inWorldPosX, double inWorldPosY, double inWorldPosZ)
    {
        // The text is wrapped in a literal Component only because the constructor takes one;
        // BetterSubtitle turns it straight back into a String.
        return new BetterSubtitle(
                (SoundInstance)sound, 
                Component.literal(subtitleText), 
                new Vec3(inWorldPosX, inWorldPosY, inWorldPosZ));
    }

    @Override
    protected Object InstanceGetShowDSIsOptionInstance() 
    {
        return SHOW_DIRECTIONAL_SOUND_INDICATORS;
    }
}
