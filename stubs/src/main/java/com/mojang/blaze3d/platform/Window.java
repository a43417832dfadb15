// Stand-in for the game window: the GUI size the host renders at and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    /**
     * The size is 640x360 until the host sets it, where the game derives it from the framebuffer.
     */
    private int guiScaledWidth = 640;
    private int guiScaledHeight = 360;
    private final Set<Integer> keysDown = new HashSet<>();

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }

    public void setGuiScaledSize(int width, int height) {
        guiScaledWidth = width;
        guiScaledHeight = height;
    }

    /** The host sets this as it delivers key presses and releases. */
    public void setKeyDown(int key, boolean down) {
        if (down)
            keysDown.add(key);
        else
            keysDown.remove(key);
    }

    boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }
}
