/*
 * Holds mod-wide constants and static state: the mod ID, its version, the texture path inside the
 * jar, two debug flags and the current config screen. The subclass set through SetupInstance
 * supplies the object for the show-indicators option. The debug flags are private and never
 * written in this class, so both getters return false.
 */
package com.ixlefen;

import com.ixlefen.screen.ISoundVisualizerConfigScreen;

public abstract class AbstractModData
{
    public static final String MODID = "sound_visualizer";
    public static final String VERSION = "1.0";

    /**
     * Resolves to "assets/sound_visualizer/textures/".
     */
    public static final String JAR_TEXTURES_PATH = "assets/" + MODID + "/textures/";

    private static boolean _debug = false;
    private static boolean _renderDebug = false;

    private static ISoundVisualizerConfigScreen _configScreen;

    private static AbstractModData _instance = null;

    protected static AbstractModData SetupInstance(AbstractModData instance)
    {
        _instance = instance;
        return _instance;
    }

    public static boolean IsDebugEnabled()
    {
        return _debug;
    }

    public static boolean IsRenderDebugEnabled()
    {
        return _renderDebug;
    }

    public static ISoundVisualizerConfigScreen GetConfigScreen()
    {
        return _configScreen;
    }

    /**
     * Throws NullPointerException if SetupInstance has not run.
     */
    public static Object GetShowDSIsOptionInstance()
    {
        return _instance.InstanceGetShowDSIsOptionInstance();
    }

    protected abstract Object InstanceGetShowDSIsOptionInstance();

    public static void SetConfigScreen(ISoundVisualizerConfigScreen configScreen)
    {
        _configScreen = configScreen;
    }
}
