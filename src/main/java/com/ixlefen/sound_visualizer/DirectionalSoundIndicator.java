/*
 * Client-side directional sound indicator whose pixels are kept in a NativeImage, wrapped in a
 * Minecraft DynamicTexture and registered under the sound_visualizer namespace. The base class
 * supplies the diameter, the texture path text and the loaded flag. This class creates the square
 * image, writes pixels into it, and registers and releases the texture through lambdas passed to
 * ModRender.RecordCall.
 */
package com.ixlefen.sound_visualizer;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DirectionalSoundIndicator extends AbstractDirectionalSoundIndicator
{
    private DynamicTexture _dynamicTexture = null;
    private Identifier _textureLocation = null;
    private NativeImage _image;

    public DirectionalSoundIndicator(DirectionalSoundIndicatorSetupProperties properties)
    {
        super(properties);

        // The lambda reads _image and _textureLocationText when it runs, so SetupImage must have
        // created the image by then. _loaded becomes true only after the texture is registered.
        ModRender.RecordCall
        (
            () ->
            {
                _dynamicTexture = new DynamicTexture
                (
                    ()->_textureLocationText, _image
                );

                _textureLocation = Identifier.fromNamespaceAndPath
                (
                    "sound_visualizer", _textureLocationText
                );

                if(_textureLocation != null)
                {
                    Minecraft.getInstance().getTextureManager().register
                    (
                        _textureLocation, _dynamicTexture
                    );
                    _loaded = true;
                }
            }
        );
    }

    @Override
    protected void SetupImage()
    {
        // Square image with _diametr pixels per side. The third argument requests zero-filled
        // memory, so pixels never written stay fully transparent.
        _image = new NativeImage(_diametr, _diametr, true);
    }
    @Override
    protected void CloseImage()
    {
        ModRender.RecordCall
        (
            () ->
            {
                // Releases only when both the texture and its identifier were created, that is,
                // after the registration lambda has run.
                if((_dynamicTexture != null) && (_textureLocation != null))
                    Minecraft.getInstance().getTextureManager().release(_textureLocation);
            }
        );
    }
    @Override
    protected void SetPixelRGBA(int x, int y, int color)
    {
        // Incoming colors are in ABGR order and are converted with ARGB.fromABGR before they are
        // stored.
        _image.setPixel(x, y, ARGB.fromABGR(color));
    }
}
