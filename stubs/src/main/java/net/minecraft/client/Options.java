// Stand-in for the game options the mod reads; the host's "option" command sets them.
package net.minecraft.client;

import net.minecraft.util.ARGB;

public class Options {
    public boolean hideGui = false;
    private final OptionInstance<Boolean> showSubtitles = OptionInstance.createBoolean("options.showSubtitles", false);
    private final OptionInstance<Boolean> improvedTransparency = OptionInstance.createBoolean("options.improvedTransparency", false);
    public OptionInstance<Boolean> showSubtitles() {
        return showSubtitles;
    }

    public OptionInstance<Boolean> improvedTransparency() {
        return improvedTransparency;
    }

    /**
     * Always first person here; the game returns the perspective the player last chose.
     */
    public CameraType getCameraType() {
        return CameraType.FIRST_PERSON;
    }

    public int getBackgroundColor(float alpha) {
        return ARGB.color(Math.round(alpha * 255), 0, 0, 0);
    }
}
