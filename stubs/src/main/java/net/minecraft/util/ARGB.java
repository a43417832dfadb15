// Stand-in for the game's ARGB colour helpers.
package net.minecraft.util;

public final class ARGB {
    public static int alpha(int color) {
        return color >>> 24;
    }

    public static int red(int color) {
        return (color >> 16) & 0xFF;
    }

    public static int green(int color) {
        return (color >> 8) & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }

    public static int color(int alpha, int red, int green, int blue) {
        return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
    }

    public static int fromABGR(int abgr) {
        return color(alpha(abgr), blue(abgr), green(abgr), red(abgr));
    }

    public static int toABGR(int argb) {
        return color(alpha(argb), blue(argb), green(argb), red(argb));
    }
}
