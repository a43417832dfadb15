// Stand-in for a texture the texture manager holds.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public abstract class AbstractTexture implements AutoCloseable {
    /** The pixels the GUI stand-in samples when it blits this texture. */
    public abstract NativeImage getPixels();

    @Override
    public void close() {
    }
}
