/*
 * Gives the platform-independent code one static place for shared client state and one entry point
 * for creating sound visuals. Indicator and subtitle lists, plus the config-screen preview objects
 * and their flags, are plain static fields that any caller reads and mutates. Creation goes
 * through static methods that forward to a single registered subclass instance. SetupInstance must
 * run before any Create or Get call.
 */
package com.ixlefen.sound_visualizer;

import com.ixlefen.sound_visualizer.screen.ISoundVisualizerConfigScreen;

import java.util.ArrayList;

public abstract class AbstractClientData {
    public static ISoundVisualizerConfigScreen ConfigScreen = null;
    public static ArrayList<AbstractDirectionalSoundIndicator> DirectionalSoundIndicators = new ArrayList<>();
    public static AbstractDirectionalSoundIndicator ConfigScreenDSI = null;
    public static boolean AnimateConfigScreenDSILife = false;

    public static ArrayList<AbstractBetterSubtitle> Subtitles = new ArrayList<>();
    public static ArrayList<AbstractBetterSubtitle> InWorldSubtitles = new ArrayList<>();
    public static AbstractBetterSubtitle ConfigScreenSubtitle = null;
    public static boolean AnimateConfigScreenSubtitleLife = false;
    public static boolean ConfigScreenSubtitleDeathFrame = false;

    /**
     * Set by SetupInstance; every static factory below dereferences it, so calling them before
     * setup throws NullPointerException.
     */
    private static AbstractClientData _instance = null;

    /**
     * Overwrites any earlier instance and returns the one given, so registration can be used
     * inline.
     */
    public static AbstractClientData SetupInstance(AbstractClientData instance) {
        _instance = instance;

        return _instance;
    }

    /**
     * The sound is typed as Object so this class needs no platform types; the subclass casts it to
     * its own sound type.
     */
    public static AbstractDirectionalSoundIndicator CreateDirectionalSoundIndicator(Object sound, float fixedRotation, float distanceWeight) {
        return _instance.InstanceCreateDirectionalSoundIndicator(sound, fixedRotation, distanceWeight);
    }
    protected abstract AbstractDirectionalSoundIndicator InstanceCreateDirectionalSoundIndicator(Object sound, float fixedRotation, float distanceWeight);

    public static AbstractBetterSubtitle CreateBetterSubtitle(Object sound, String subtitleText, double inWorldPosX, double inWorldPosY, double inWorldPosZ) {
        return _instance.InstanceCreateBetterSubtitle(sound, subtitleText, inWorldPosX, inWorldPosY, inWorldPosZ);
    }
    protected abstract AbstractBetterSubtitle InstanceCreateBetterSubtitle(Object sound, String subtitleText, double inWorldPosX, double inWorldPosY, double inWorldPosZ);

    public static Object GetShowDSIsOptionInstance() {
        return _instance.InstanceGetShowDSIsOptionInstance();
    }
    protected abstract Object InstanceGetShowDSIsOptionInstance();

}
