/*
 * Backs an indicator with a square NativeImage that is filled pixel by pixel and exposed to the
 * renderer as a dynamic texture. Texture creation and release are queued through
 * ModRender.RecordCall rather than run inline. _loaded is set only after the texture has been
 * registered. The recorded constructor task reads _image, so it needs SetupImage to have run by
 * the time the task executes.
 */
package com.ixlefen;

import com.mojang.blaze3d.platform.NativeImage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

/**
 * Implementation of the directional sound indicator.
 * <p>
 * See documentation for {@link com.ixlefen.AbstractDirectionalSoundIndicator}.
 */
@Environment(EnvType.CLIENT)
public class DirectionalSoundIndicator extends AbstractDirectionalSoundIndicator {

    /**
     * The image.
     */
    private NativeImage _image;

    /**
     * Dynamic texture holding the {@link #_image image}.
     */
    private DynamicTexture _dynamicTexture = null;

    /**
     * {@link DynamicTexture _dynamicTexture} Location.
     */
    private Identifier _textureLocation = null;

    /**
     * Constructs an indicator with the specified properties.
     * 
     * @param props Properties.
     */
    public DirectionalSoundIndicator(DirectionalSoundIndicatorSetupProperties props) {
        super(props);
        // Deferred: _dynamicTexture, _textureLocation and _loaded stay unset until the recorded
        // call runs.
        ModRender.RecordCall(() -> {
            this._dynamicTexture = new DynamicTexture(() -> { return _textureLocationText; }, this._image);
            this._textureLocation = Identifier.fromNamespaceAndPath("sound_visualizer", this._textureLocationText);
            // Registration and _loaded happen only when an identifier was produced.
            if (this._textureLocation != null) {
                Minecraft.getInstance().getTextureManager().register(this._textureLocation, this._dynamicTexture);
                this._loaded = true;
            }
        });
        
    }

    // region: AbstractDirectionalSoundIndicator
    protected void SetupImage() {
        // Width and height both come from _diametr; the true flag requests a zero-initialized
        // buffer.
        _image = new NativeImage(_diametr, _diametr, true);
    }

    protected void CloseImage() {
        ModRender.RecordCall(() -> {
            // The null checks cover a close that happens before the recorded constructor task has
            // run, when there is nothing registered to release.
            if (this._dynamicTexture != null && this._textureLocation != null) {
                Minecraft.getInstance().getTextureManager().release(this._textureLocation);
            }
        });
    }

    protected void SetPixelRGBA(int x, int y, int color) {
        // The incoming int is treated as ABGR and reordered into the ARGB form passed to setPixel.
        this._image.setPixel(x, y, ARGB.fromABGR(color));
    }
    // endregion: AbstractDirectionalSoundIndicator
}
