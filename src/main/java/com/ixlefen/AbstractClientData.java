/*
 * Keeps shared client state in static fields (the active indicator and subtitle lists, plus the
 * config-screen preview objects and their animation flags) and routes object creation through one
 * registered subclass instance. SetupInstance must run before any static Create or Get call, since
 * each of those dereferences _instance and throws NullPointerException while it is null.
 * Subclasses supply the protected Instance methods, which lets shared code pass sounds around as
 * plain Object.
 */
package com.ixlefen;

import com.ixlefen.screen.ISoundVisualizerConfigScreen;

import java.util.ArrayList;

public abstract class AbstractClientData {
    public static ISoundVisualizerConfigScreen ConfigScreen = null;

    //DS Indicators
    public static ArrayList<AbstractDirectionalSoundIndicator> DirectionalSoundIndicators = new ArrayList<AbstractDirectionalSoundIndicator>();
    public static AbstractDirectionalSoundIndicator ConfigScreenDSI = null;
    public static boolean AnimateConfigScreenDSILife = false;

    //Subtitles
    public static ArrayList<AbstractBetterSubtitle> Subtitles = new ArrayList<AbstractBetterSubtitle>();
    public static ArrayList<AbstractBetterSubtitle> InWorldSubtitles = new ArrayList<AbstractBetterSubtitle>();
    public static AbstractBetterSubtitle ConfigScreenSubtitle = null;
    public static boolean AnimateConfigScreenSubtitleLife = false;
    public static boolean ConfigScreenSubtitleDeathFrame = false;

    /**
     * Each SetupInstance call replaces this rather than merging, so the last registered subclass
     * serves every later static call.
     */
    private static AbstractClientData _instance = null;
    public static AbstractClientData SetupInstance(AbstractClientData instance)
    {
        _instance = instance;
        return _instance;
    }

    /**
     * Forwards the arguments unchanged, so the sound must be of the type that the registered
     * subclass casts it to.
     */
    public static AbstractDirectionalSoundIndicator CreateDirectionalSoundIndicator(Object sound, float fixedRotation, float distanceWeight)
    {
        return _instance.InstanceCreateDirectionalSoundIndicator(sound, fixedRotation, distanceWeight);
    }
    protected abstract AbstractDirectionalSoundIndicator InstanceCreateDirectionalSoundIndicator(Object sound, float fixedRotation, float distanceWeight);

    public static AbstractBetterSubtitle CreateBetterSubtitle(Object sound, String subtitleText, double inWorldPosX, double inWorldPosY, double inWorldPosZ)
    {
        return _instance.InstanceCreateBetterSubtitle(sound, subtitleText, inWorldPosX, inWorldPosY, inWorldPosZ);
    }
    protected abstract AbstractBetterSubtitle InstanceCreateBetterSubtitle(Object sound, String subtitleText, double inWorldPosX, double inWorldPosY, double inWorldPosZ);

    public static Object GetShowDSIsOptionInstance()
    {
        return _instance.InstanceGetShowDSIsOptionInstance();
    }
    protected abstract Object InstanceGetShowDSIsOptionInstance();
}
