// Stand-in for the game's texture manager: textures registered by id, and PNGs under
// assets/<namespace>/<path> on the class path loaded on first use.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    public void release(Identifier id) {
        AbstractTexture texture = textures.remove(id);
        if (texture != null)
            texture.close();
    }

    /** Null when nothing is registered under the id and no such PNG is on the class path. */
    public AbstractTexture getTexture(Identifier id) {
        // Failed loads give null and are retried; the game instead returns its missing texture.
        return textures.computeIfAbsent(id, TextureManager::load);
    }

    private static AbstractTexture load(Identifier id) {
        String resource = "assets/" + id.getNamespace() + "/" + id.getPath();
        try (InputStream stream = TextureManager.class.getClassLoader().getResourceAsStream(resource)) {
            BufferedImage image = stream == null ? null : ImageIO.read(stream);
            if (image == null)
                return null;
            NativeImage pixels = new NativeImage(image.getWidth(), image.getHeight(), false);
            for (int y = 0; y < image.getHeight(); y++)
                for (int x = 0; x < image.getWidth(); x++)
                    pixels.setPixel(x, y, image.getRGB(x, y));
            return new DynamicTexture(() -> resource, pixels);
        } catch (Exception e) {
            return null;
        }
    }
}
