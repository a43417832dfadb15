// Stand-in for the game's NativeImage: pixels kept in memory in ABGR order, as the game stores them.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * Unlike the game's NativeImage, there is no bounds check here, where the game's throws for a
     * pixel outside the image.
     */
    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setPixelABGR(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    /** Takes ARGB, as the game's setPixel does. */
    public void setPixel(int x, int y, int argb) {
        pixels[y * width + x] = swapRedBlue(argb);
    }

    /** Returns ARGB. */
    public int getPixel(int x, int y) {
        return swapRedBlue(pixels[y * width + x]);
    }

    static int swapRedBlue(int color) {
        return (color & 0xFF00FF00) | ((color >> 16) & 0xFF) | ((color & 0xFF) << 16);
    }

    @Override
    public void close() {
    }
}
