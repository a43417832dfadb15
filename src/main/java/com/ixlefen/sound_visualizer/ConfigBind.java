/*
 * Describes which configuration entry a value belongs to, as boolean flags plus a source index.
 * Each static factory sets one fixed combination on a fresh instance. There are no setters, so a
 * bind made by a factory keeps its flags. DSI and subtitle binds come in per-source, text and
 * global forms, IC forms carry no index, and three text-only binds mark the ignorable sources,
 * ignorable sounds and favorite sounds lists.
 */
package com.ixlefen.sound_visualizer;

public class ConfigBind
{
    /**
     * All flags start false and the index starts at 0, so each factory sets only what differs from
     * that.
     */
    private boolean _isDSI = false;
    private boolean _isSubtitle = false;
    private boolean _isText = false;
    private boolean _isGlobal = false;
    /**
     * Meaningful only for per-source DSI and subtitle binds. Global, IC and list binds leave it 0,
     * the same value as source 0, so check IsGlobal or IsIC before using it.
     */
    private int _sourceIndex = 0;
    private boolean _isIC = false;
    private boolean _isIgnorableSources = false;
    private boolean _isIgnorableSounds = false;
    private boolean _isFavoriteSounds = false;

    public static ConfigBind DSIConfigBind(int sourceIndex)
    {
        ConfigBind bind = new ConfigBind();
        bind._isDSI = true;
        bind._sourceIndex = sourceIndex;
        return bind;
    }
    public static ConfigBind DSITextConfigBind(int sourceIndex)
    {
        ConfigBind bind = new ConfigBind();
        bind._isDSI = true;
        bind._isText = true;
        bind._sourceIndex = sourceIndex;
        return bind;
    }
    public static ConfigBind DSIGlobalConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isDSI = true;
        bind._isGlobal = true;
        return bind;
    }
    public static ConfigBind SubtitleConfigBind(int sourceIndex)
    {
        ConfigBind bind = new ConfigBind();
        bind._isSubtitle = true;
        bind._sourceIndex = sourceIndex;
        return bind;
    }
    public static ConfigBind SubtitleTextConfigBind(int sourceIndex)
    {
        ConfigBind bind = new ConfigBind();
        bind._isSubtitle = true;
        bind._isText = true;
        bind._sourceIndex = sourceIndex;
        return bind;
    }
    public static ConfigBind SubtitleGlobalConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isSubtitle = true;
        bind._isGlobal = true;
        return bind;
    }
    /**
     * The plain IC bind sets the text flag but neither DSI nor subtitle, so a caller that tests
     * IsDSI or IsSubtitle first will not match it.
     */
    public static ConfigBind ICConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isText = true;
        bind._isIC = true;
        return bind;
    }
    public static ConfigBind ICDSIConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isDSI = true;
        bind._isIC = true;
        return bind;
    }
    public static ConfigBind ICDSITextConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isDSI = true;
        bind._isText = true;
        bind._isIC = true;
        return bind;
    }
    public static ConfigBind ICSubtitleConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isSubtitle = true;
        bind._isIC = true;
        return bind;
    }
    public static ConfigBind ICSubtitleTextConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isSubtitle = true;
        bind._isText = true;
        bind._isIC = true;
        return bind;
    }
    /**
     * The three list binds are text-only, with no DSI or subtitle flag, and differ solely in which
     * list flag is set.
     */
    public static ConfigBind IgnorableSourcesConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isText = true;
        bind._isIgnorableSources = true;
        return bind;
    }
    public static ConfigBind IgnorableSoundsConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isText = true;
        bind._isIgnorableSounds = true;
        return bind;
    }
    public static ConfigBind FavoriteSoundsConfigBind()
    {
        ConfigBind bind = new ConfigBind();
        bind._isText = true;
        bind._isFavoriteSounds = true;
        return bind;
    }

    /**
     * A bind's kind is read by combining flags; for example, a subtitle text bind answers true to
     * both IsSubtitle and IsText.
     */
    public final boolean IsDSI()
    {
        return _isDSI;
    }
    public final boolean IsSubtitle()
    {
        return _isSubtitle;
    }
    public final boolean IsText()
    {
        return _isText;
    }
    public final boolean IsGlobal()
    {
        return _isGlobal;
    }
    public final int GetSourceIndex()
    {
        return _sourceIndex;
    }
    public final boolean IsIC()
    {
        return _isIC;
    }
    public final boolean IsIgnorableSources()
    {
        return _isIgnorableSources;
    }
    public final boolean IsIgnorableSounds()
    {
        return _isIgnorableSounds;
    }
    public final boolean IsFavoriteSounds()
    {
        return _isFavoriteSounds;
    }
}
