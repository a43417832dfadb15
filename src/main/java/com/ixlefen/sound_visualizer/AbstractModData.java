/*
 * Holds the mod's constant identifiers and texture path, debug flags and the config screen
 * reference, and passes the show-indicators option lookup to a subclass installed through
 * SetupInstance.
 */
package com.ixlefen.sound_visualizer;

import com.ixlefen.sound_visualizer.screen.ISoundVisualizerConfigScreen;

public abstract class AbstractModData
{
    // Mod identifier
    public static final String MODID = "sound_visualizer";
    public static final String VERSION = "1.0";

    /**
     * The mod id is written into this literal instead of being built from MODID, so both must
     * change together.
     */
    public static final String JAR_TEXTURES_PATH = "assets/sound_visualizer/textures/";

    private static boolean _debug = false;
    private static boolean _renderDebug = false;

    private static ISoundVisualizerConfigScreen _configScreen;

    private static AbstractModData _instance = null;

    protected static AbstractModData SetupInstance(AbstractModData instance)
    {
        _instance = instance;

        return _instance;
    }

    public static boolean IsDebugEnabled() { return _debug; }
    public static boolean IsRenderDebugEnabled() { return _renderDebug; }

    public static ISoundVisualizerConfigScreen GetConfigScreen() { return _configScreen; }

    /**
     * Needs SetupInstance to have run first; it is protected, so only subclasses or package code
     * can install the instance.
     */
    public static Object GetShowDSIsOptionInstance() { return _instance.InstanceGetShowDSIsOptionInstance(); }

    public static void SetConfigScreen(ISoundVisualizerConfigScreen configScreen) { _configScreen = configScreen; }

    //region Instance Methods
    protected abstract Object InstanceGetShowDSIsOptionInstance();
    //endregion
}
