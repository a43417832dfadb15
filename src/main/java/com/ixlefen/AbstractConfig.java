/*
 * Keeps every display setting in static maps, fills them from a JSON store through a subclass
 * instance, lets callers read and change them, and writes them back. Each setting is an enum
 * constant that carries its key fragment, a flag list, a default that can depend on the source,
 * and an inclusive integer range; for text settings the range's maximum is a length limit.
 * SetupInstance must install a concrete subclass before OnLoad, SaveConfig or any color default
 * runs, because JSON access and GetSources go through that instance. OnLoad fills the working maps
 * and then snapshots them, so RollbackValues can undo later edits. A value resolves in three
 * tiers: global settings ignore source and sound, a sound in the individually configured list
 * reads its own map, and anything else reads the per-source map, falling back to the enum default.
 * Setters clamp or truncate the value, store it, then run the setting's OnChange hooks, and
 * SaveConfig walks the same enums to write every non-deprecated field.
 */
package com.ixlefen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Static store and facade for all settings. Nested enums describe the settings, static maps hold
 * their current and snapshot values, and the abstract Instance methods supply JSON access and the
 * source list through the single instance installed by SetupInstance.
 */
public abstract class AbstractConfig {
    /**
     * Tagged holder for exactly one setting constant of either family, so a caller can pass a
     * DirectionalSoundIndicatorConfig or a SubtitleConfig through one type and branch on which one
     * it holds.
     */
    public static class ConfigVariable {
        private final DirectionalSoundIndicatorConfig _dsiConfig;
        private final SubtitleConfig _subtitleConfig;

        /**
         * Each constructor fills one field and nulls the other. Passing null leaves both fields
         * null, so both Is checks then return false and both getters return null.
         */
        public ConfigVariable(DirectionalSoundIndicatorConfig config) {
            _dsiConfig = config;
            _subtitleConfig = null;
        }

        public ConfigVariable(SubtitleConfig config) {
            _dsiConfig = null;
            _subtitleConfig = config;
        }

        /**
         * Also requires the subtitle field to be null, which both constructors guarantee, so at
         * most one of the two Is checks is true for any instance.
         */
        public boolean IsDSIConfig() {
            return (_dsiConfig != null && _subtitleConfig == null);
        }

        public boolean IsSubtitleConfig() {
            return (_subtitleConfig != null && _dsiConfig == null);
        }

        /**
         * Returns null when the holder wraps a subtitle setting, so check IsDSIConfig before using
         * the result.
         */
        public DirectionalSoundIndicatorConfig GetDSIConfig() {
            return _dsiConfig;
        }

        public SubtitleConfig GetSubtitleConfig() {
            return _subtitleConfig;
        }
    }

    /**
     * Immutable event passed to every OnChange consumer: the source and sound the change targeted,
     * with empty strings meaning global or not tied to one sound, and the value as stored after
     * clamping or truncation.
     */
    public static class OnChangeHook {
        private final String _source;
        private final String _soundLocation;
        private final Object _newValue;

        public OnChangeHook(String source, String soundLocation, Object newValue) {
            // A null source or sound becomes an empty string, which matches what OnLoad passes for
            // global and non-sound changes, so consumers see one form for "none" and need no null
            // checks.
            if (source == null) source = "";
            _source = source;
            if (soundLocation == null) soundLocation = "";
            _soundLocation = soundLocation;
            // The value is kept as given: an Integer for numeric settings and a String for text
            // settings. Consumers cast it according to the setting's IsText.
            _newValue = newValue;
        }

        public String GetSource() {
            return _source;
        }

        public String GetSoundLocation() {
            return _soundLocation;
        }

        public Object GetNewValue() {
            return _newValue;
        }
    }

    /**
     * Default provider that receives the source being resolved. Numeric providers return boxed
     * Integers and text providers return Strings, and every caller casts the returned Object to
     * match.
     */
    private interface ConfigValue {
        public Object get(String source);
    }

    /**
     * Flags attached to GlobalConfig entries. Only Deprecated and Text are read, through
     * IsDeprecated and IsText.
     */
    public enum GlobalConfigExtraTypes {
        Deprecated,
        Text,
    }

    /**
     * Settings that do not depend on source or sound. They are stored in GLOBAL_CONFIGS_DATA or
     * GLOBAL_TEXT_CONFIGS_DATA under their bare path and have no range and no change hooks.
     */
    public enum GlobalConfig {
        /**
         * Text entry, so OnLoad and SaveConfig keep it in the text map. Its default comes from the
         * supplier each time it is requested.
         */
        Version(
            "ConfigVersion",
            List.of(
                GlobalConfigExtraTypes.Text
            ),
            () -> "1.0"
        );

        private final String _path;
        private final List<GlobalConfigExtraTypes> _extraTypes;
        /**
         * Invoked on every GetDefaultValue call; the default is not cached.
         */
        private final Supplier<Object> _defaultValueGetter;

        GlobalConfig(String path, List<GlobalConfigExtraTypes> extraTypes, Supplier<Object> defaultValueGetter) {
            _path = path;
            _extraTypes = extraTypes;
            _defaultValueGetter = defaultValueGetter;
        }

        public String GetPath() {
            return _path;
        }

        /**
         * OnLoad and SaveConfig skip deprecated entries, so these are neither read from nor
         * written to the JSON store.
         */
        public boolean IsDeprecated() {
            return _extraTypes.contains(GlobalConfigExtraTypes.Deprecated);
        }

        public boolean IsText() {
            return _extraTypes.contains(GlobalConfigExtraTypes.Text);
        }

        /**
         * Returns Object. OnLoad and SaveConfig cast it to String or Integer based on IsText, so a
         * text entry must supply a String and a numeric one an Integer, or the cast throws
         * ClassCastException.
         */
        public Object GetDefaultValue() {
            return _defaultValueGetter.get();
        }
    }

    /**
     * Flags for DirectionalSoundIndicatorConfig entries. Global decides where a value is stored
     * and looked up; Deprecated keeps an entry out of loading, saving and per-sound seeding; Text
     * selects the string maps. In this class the remaining flags are only reported through the Is
     * methods.
     */
    public enum DirectionalSoundIndicatorConfigExtraTypes {
        Deprecated,
        Text,
        Global,
        Color,
        LifeTime,
        Final,
        MaxDistancePercent,
    }

    /**
     * Indicator settings. Each constant passes, in order, its key fragment, its flag list, a
     * default provider keyed by source, and an inclusive minimum and maximum. Numeric values are
     * clamped to that range, and text values are cut to the maximum as a character count.
     */
    public enum DirectionalSoundIndicatorConfig {
        // Global
        Visible(
            "Visible",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Global
            ),
            (source) -> 1,
            0,
            1
        ),
        /**
         * Global entries are stored once, under the source-less key DSIsHorizontalLocationPercent,
         * and in this class are never kept per source or per sound. This one accepts 0 to 1000 and
         * defaults to 500.
         */
        HorizontalLocationPercent(
            "HorizontalLocationPercent",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Global
            ),
            (source) -> 500,
            0,
            1000
        ),
        VerticalLocationPercent(
            "VerticalLocationPercent",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Global
            ),
            (source) -> 500,
            0,
            1000
        ),
        DynamicRotation(
            "DynamicRotation",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Global
            ),
            (source) -> 1,
            0,
            1
        ),
        /**
         * First entry without the Global flag. It is stored per source and can be overridden for
         * individually configured sounds. With source "abc" its key is DSIsAbcRadius, and a stored
         * 250 is clamped to 200.
         */
        Radius(
            "Radius",
            List.of(),
            (source) -> 100,
            0,
            200
        ),
        /**
         * Minimum is 2, so a loaded or set value of 0 or 1 is stored as 2.
         */
        Thickness(
            "Thickness",
            List.of(),
            (source) -> 16,
            2,
            200
        ),
        Width(
            "Width",
            List.of(),
            (source) -> 45,
            2,
            360
        ),
        /**
         * The default depends on the source. The lambda walks the positions of GetSources() and
         * returns the value listed for the first position whose element is the given source.
         */
        ColorR(
            "ColorR",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Color
            ),
            (source) -> {
                // GetSources() is called on every default request, so the instance from
                // SetupInstance must already be installed whenever a color default is needed.
                var sources = GetSources();
                // Matching uses ==, so a source selects a listed value only if it is the very
                // String object held in the array. Any other string reaches the final branch and
                // gets 255.
                if      (source == sources[0]) return 255;
                else if (source == sources[1]) return 205;
                else if (source == sources[2]) return 255;
                else if (source == sources[3]) return 155;
                else if (source == sources[4]) return 255;
                else if (source == sources[5]) return 255;
                else if (source == sources[6]) return 155;
                else if (source == sources[7]) return 255;
                else if (source == sources[8]) return 155;
                else if (source == sources[9]) return 155;
                else if (source == sources[10]) return 205;
                else return 255;
            },
            0,
            255
        ),
        ColorG(
            "ColorG",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Color
            ),
            (source) -> {
                var sources = GetSources();
                if      (source == sources[0]) return 255;
                else if (source == sources[1]) return 205;
                else if (source == sources[2]) return 205;
                else if (source == sources[3]) return 155;
                else if (source == sources[4]) return 155;
                else if (source == sources[5]) return 155;
                else if (source == sources[6]) return 255;
                else if (source == sources[7]) return 255;
                else if (source == sources[8]) return 255;
                else if (source == sources[9]) return 155;
                else if (source == sources[10]) return 205;
                else return 255;
            },
            0,
            255
        ),
        ColorB(
            "ColorB",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Color
            ),
            (source) -> {
                var sources = GetSources();
                if      (source == sources[0]) return 255;
                else if (source == sources[1]) return 205;
                else if (source == sources[2]) return 155;
                else if (source == sources[3]) return 255;
                else if (source == sources[4]) return 255;
                else if (source == sources[5]) return 155;
                else if (source == sources[6]) return 155;
                else if (source == sources[7]) return 155;
                else if (source == sources[8]) return 255;
                else if (source == sources[9]) return 155;
                else if (source == sources[10]) return 205;
                else return 255;
            },
            0,
            255
        ),
        /**
         * Plain numeric entry: the same default of 125 for every source, kept within 0 to 255.
         */
        Opacity(
            "Opacity",
            List.of(),
            (source) -> 125,
            0,
            255
        ),
        /**
         * Carries the Final flag, which in this class only IsFinal reports. It is stored and
         * looked up like any other non-global entry.
         */
        FinalOpacity(
            "FinalOpacity",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Final
            ),
            (source) -> 0,
            0,
            255
        ),
        /**
         * Range 2 to 400, so a saved 1 is raised to 2 on load and on set, and 500 drops to 400.
         */
        LifeTime(
            "LifeTime",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.LifeTime
            ),
            (source) -> 40,
            2,
            400
        ),
        /**
         * Allows up to 500, so this percent-named value may exceed 100.
         */
        OpacityMaxDistancePercent(
            "OpacityMaxDistancePercent",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.MaxDistancePercent
            ),
            (source) -> 50,
            0,
            500
        ),
        WidthMaxDistancePercent(
            "WidthMaxDistancePercent",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.MaxDistancePercent
            ),
            (source) -> 50,
            0,
            500
        ),
        /**
         * Carries two flags, so both IsLifeTime and IsMaxDistancePercent return true for it.
         */
        LifeTimeMaxDistancePercent(
            "LifeTimeMaxDistancePercent",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.LifeTime,
                DirectionalSoundIndicatorConfigExtraTypes.MaxDistancePercent
            ),
            (source) -> 50,
            0,
            500
        ),
        /**
         * Range 0 to 100, with the default at the top of the range.
         */
        RadialFading(
            "RadialFading",
            List.of(),
            (source) -> 100,
            0,
            100
        ),
        ConicFading(
            "ConicFading",
            List.of(),
            (source) -> 100,
            0,
            100
        ),
        /**
         * Only 0 and 1 survive clamping; any other integer becomes the nearer bound, so 7 becomes
         * 1 and -3 becomes 0.
         */
        EdgeDirection(
            "EdgeDirection",
            List.of(),
            (source) -> 0,
            0,
            1
        ),
        /**
         * The path string is the JSON key fragment. If it changes, OnLoad looks for a different
         * field, and values saved under the old key fall back to the default.
         */
        EdgeThinkness(
            "EdgeThinkness",
            List.of(),
            (source) -> 2,
            2,
            200
        ),
        EdgeOpacity(
            "EdgeOpacity",
            List.of(),
            (source) -> 200,
            0,
            500
        ),
        IconOffsetAlongRadius(
            "IconOffsetAlongRadius",
            List.of(),
            (source) -> 102,
            0,
            400
        ),
        IconRotating(
            "IconRotating",
            List.of(),
            (source) -> 0,
            0,
            1
        ),
        /**
         * Minimum 25, so a requested 10 is stored as 25.
         */
        IconScale(
            "IconScale",
            List.of(),
            (source) -> 100,
            25,
            500
        ),
        IconTintPercent(
            "IconTintPercent",
            List.of(),
            (source) -> 100,
            0,
            100
        ),
        IconOpacity(
            "IconOpacity",
            List.of(),
            (source) -> 225,
            0,
            255
        ),
        IconFinalOpacity(
            "IconFinalOpacity",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Final
            ),
            (source) -> 0,
            0,
            255
        ),
        /**
         * Text entry. Its minimum is never read, and its maximum of 160 caps the stored string
         * length, so a 200-character value keeps its first 160 characters.
         */
        IconTexturePath(
            "IconTexturePath",
            List.of(
                DirectionalSoundIndicatorConfigExtraTypes.Text
            ),
            (source) -> "",
            0,
            160
        );

        /**
         * Key fragment that follows the DSIs prefix and the source fragment to form both the map
         * key and the JSON field name.
         */
        private final String _path;
        /**
         * Immutable list from List.of. The Is methods only test membership, so the order of the
         * flags has no effect.
         */
        private final List<DirectionalSoundIndicatorConfigExtraTypes> _extraTypes;
        private final ConfigValue _defaultValueGetter;
        /**
         * Inclusive bounds used by Math.clamp for numeric entries. For text entries only the
         * maximum is read, as a length limit.
         */
        private final int _minValue;
        private final int _maxValue;
        /**
         * Consumers run by OnChange. Each enum constant is a single shared object, so a hook added
         * here fires for changes to this setting from every source and sound.
         */
        private ArrayList<Consumer<OnChangeHook>> _hooksOnChange = new ArrayList<>();

        /**
         * Stores the arguments unchanged. Every constant here lists a minimum no larger than its
         * maximum, which Math.clamp requires; otherwise it throws IllegalArgumentException.
         */
        DirectionalSoundIndicatorConfig(String path, List<DirectionalSoundIndicatorConfigExtraTypes> extraTypes, ConfigValue defaultValueGetter, int minValue, int maxValue) {
            _path = path;
            _extraTypes = extraTypes;
            _defaultValueGetter = defaultValueGetter;
            _minValue = minValue;
            _maxValue = maxValue;
        }

        public String GetPath() {
            return _path;
        }

        public boolean IsDeprecated() {
            return _extraTypes.contains(DirectionalSoundIndicatorConfigExtraTypes.Deprecated);
        }

        public boolean IsText() {
            return _extraTypes.contains(DirectionalSoundIndicatorConfigExtraTypes.Text);
        }

        public boolean IsGlobal() {
            return _extraTypes.contains(DirectionalSoundIndicatorConfigExtraTypes.Global);
        }

        public boolean IsColor() {
            return _extraTypes.contains(DirectionalSoundIndicatorConfigExtraTypes.Color);
        }

        public boolean IsLifeTime() {
            return _extraTypes.contains(DirectionalSoundIndicatorConfigExtraTypes.LifeTime);
        }

        public boolean IsFinal() {
            return _extraTypes.contains(DirectionalSoundIndicatorConfigExtraTypes.Final);
        }

        public boolean IsMaxDistancePercent() {
            return _extraTypes.contains(DirectionalSoundIndicatorConfigExtraTypes.MaxDistancePercent);
        }

        /**
         * Delegates to the constant's provider with the given source. Most providers ignore the
         * source; the three color entries use it to pick a per-source value.
         */
        public Object GetDefaultValue(String source) {
            return _defaultValueGetter.get(source);
        }

        public int GetMinValue() {
            return _minValue;
        }

        public int GetMaxValue() {
            return _maxValue;
        }

        /**
         * Wraps the arguments in an OnChangeHook, so every consumer receives one event object with
         * null source or sound already turned into empty strings.
         */
        public void OnChange(String source, String sound, Object newValue) {
            OnChange(
                new OnChangeHook(
                    source,
                    sound,
                    newValue
                )
            );
        }

        /**
         * Runs hooks synchronously, on the caller's thread, in the order they were added. An
         * exception from a hook propagates out, and the remaining hooks do not run.
         */
        public void OnChange(OnChangeHook data) {
            for (var call : _hooksOnChange) {
                call.accept(data);
            }
        }

        /**
         * Appends without checking for duplicates, so a consumer added twice runs twice per
         * change.
         */
        public void AddHookOnChange(Consumer<OnChangeHook> call) {
            _hooksOnChange.add(call);
        }
    }

    /**
     * Flags for SubtitleConfig entries. They play the same roles as the indicator flags, but there
     * is no MaxDistancePercent.
     */
    public enum SubtitleConfigExtraTypes {
        Deprecated,
        Text,
        Global,
        Color,
        LifeTime,
        Final,
    }
    
    /**
     * Subtitle settings. They take the same five constructor arguments and are stored and resolved
     * exactly like the indicator settings, but under the Subtitles key prefix and in the SUBTITLE
     * maps.
     */
    public enum SubtitleConfig {
        HorizontalAnchor(
            "HorizontalAnchor",
            List.of(
                SubtitleConfigExtraTypes.Global
            ),
            (source) -> 1,
            0,
            1
        ),
        VerticalAnchor(
            "VerticalAnchor",
            List.of(
                SubtitleConfigExtraTypes.Global
            ),
            (source) -> 1,
            0,
            1
        ),
        /**
         * Both Global and Deprecated: OnLoad and SaveConfig skip it, so it is never read or
         * written. A getter still returns its default of 0 unless a setter stored a value during
         * this session.
         */
        HorizontalOffset(
            "HorizontalOffset",
            List.of(
                SubtitleConfigExtraTypes.Global,
                SubtitleConfigExtraTypes.Deprecated
            ),
            (source) -> 0,
            0,
            200
        ),
        VerticalOffset(
            "VerticalOffset",
            List.of(
                SubtitleConfigExtraTypes.Global,
                SubtitleConfigExtraTypes.Deprecated
            ),
            (source) -> 35,
            0,
            200
        ),
        /**
         * Non-deprecated global offset with range 0 to 500 and default 0.
         */
        HorizontalOffsetPercent(
            "HorizontalOffsetPercent",
            List.of(
                SubtitleConfigExtraTypes.Global
            ),
            (source) -> 0,
            0,
            500
        ),
        VerticalOffsetPercent(
            "VerticalOffsetPercent",
            List.of(
                SubtitleConfigExtraTypes.Global
            ),
            (source) -> 50,
            0,
            500
        ),
        PriorityOrder(
            "PriorityOrder",
            List.of(
                SubtitleConfigExtraTypes.Global
            ),
            (source) -> 0,
            0,
            1
        ),
        Scale(
            "Scale",
            List.of(
                SubtitleConfigExtraTypes.Global
            ),
            (source) -> 100,
            25,
            500
        ),
        /**
         * Minimum 1, so 0 is stored as 1; the default of 50 lies inside 1 to 100.
         */
        Priority(
            "Priority",
            List.of(),
            (source) -> 50,
            1,
            100
        ),
        LifeTime(
            "LifeTime",
            List.of(
                SubtitleConfigExtraTypes.LifeTime
            ),
            (source) -> 60,
            2,
            400
        ),
        /**
         * Per-source default with the same position lookup and == matching as the indicator color
         * entries: it returns the value listed at the source's index in GetSources(), or 255 when
         * no position matches.
         */
        TextColorR(
            "TextColorR",
            List.of(
                SubtitleConfigExtraTypes.Color
            ),
            (source) -> {
                var sources = GetSources();
                if      (source == sources[0]) return 255;
                else if (source == sources[1]) return 205;
                else if (source == sources[2]) return 255;
                else if (source == sources[3]) return 155;
                else if (source == sources[4]) return 255;
                else if (source == sources[5]) return 255;
                else if (source == sources[6]) return 155;
                else if (source == sources[7]) return 255;
                else if (source == sources[8]) return 155;
                else if (source == sources[9]) return 155;
                else if (source == sources[10]) return 205;
                else return 255;
            },
            0,
            255
        ),
        TextColorG(
            "TextColorG",
            List.of(
                SubtitleConfigExtraTypes.Color
            ),
            (source) -> {
                var sources = GetSources();
                if      (source == sources[0]) return 255;
                else if (source == sources[1]) return 205;
                else if (source == sources[2]) return 205;
                else if (source == sources[3]) return 155;
                else if (source == sources[4]) return 155;
                else if (source == sources[5]) return 155;
                else if (source == sources[6]) return 255;
                else if (source == sources[7]) return 255;
                else if (source == sources[8]) return 255;
                else if (source == sources[9]) return 155;
                else if (source == sources[10]) return 205;
                else return 255;
            },
            0,
            255
        ),
        TextColorB(
            "TextColorB",
            List.of(
                SubtitleConfigExtraTypes.Color
            ),
            (source) -> {
                var sources = GetSources();
                if      (source == sources[0]) return 255;
                else if (source == sources[1]) return 205;
                else if (source == sources[2]) return 155;
                else if (source == sources[3]) return 255;
                else if (source == sources[4]) return 255;
                else if (source == sources[5]) return 155;
                else if (source == sources[6]) return 155;
                else if (source == sources[7]) return 155;
                else if (source == sources[8]) return 255;
                else if (source == sources[9]) return 155;
                else if (source == sources[10]) return 205;
                else return 255;
            },
            0,
            255
        ),
        BackgroundOpacity(
            "BackgroundOpacity",
            List.of(),
            (source) -> 205,
            0,
            255
        ),
        TextOpacity(
            "TextOpacity",
            List.of(),
            (source) -> 255,
            0,
            255
        ),
        /**
         * Deprecated and Final: skipped by loading, saving and per-sound seeding, so its Final
         * flag has no effect on storage.
         */
        FinalBackgroundOpacityPercent(
            "FinalBackgroundOpacityPercent",
            List.of(
                SubtitleConfigExtraTypes.Deprecated,
                SubtitleConfigExtraTypes.Final
            ),
            (source) -> 100,
            0,
            500
        ),
        FinalTextOpacityPercent(
            "FinalTextOpacityPercent",
            List.of(
                SubtitleConfigExtraTypes.Deprecated,
                SubtitleConfigExtraTypes.Final
            ),
            (source) -> 100,
            0,
            500
        ),
        FinalBackgroundOpacity(
            "FinalBackgroundOpacity",
            List.of(
                SubtitleConfigExtraTypes.Final
            ),
            (source) -> 205,
            0,
            255
        ),
        FinalTextOpacity(
            "FinalTextOpacity",
            List.of(
                SubtitleConfigExtraTypes.Final
            ),
            (source) -> 255,
            0,
            255
        ),
        FinalTextSaturationPercent(
            "FinalTextSaturationPercent",
            List.of(
                SubtitleConfigExtraTypes.Final
            ),
            (source) -> 29,
            0,
            500
        ),
        FinalTextBrightnessPercent(
            "FinalTextBrightnessPercent",
            List.of(
                SubtitleConfigExtraTypes.Final
            ),
            (source) -> 29,
            0,
            500
        ),
        /**
         * Deprecated, so its saved value is neither loaded nor written back. ShowDirectionArrows
         * below is a separate key with its own stored value.
         */
        DirectionArrows(
            "DirectionArrows",
            List.of(
                SubtitleConfigExtraTypes.Deprecated
            ),
            (source) -> 1,
            0,
            1
        ),
        ShowDirectionArrows(
            "ShowDirectionArrows",
            List.of(),
            (source) -> 1,
            0,
            1
        ),
        ShowTextShadow(
            "ShowTextShadow",
            List.of(),
            (source) -> 0,
            0,
            1
        ),
        /**
         * Padding entries use 1 to 20, so 0 is stored as 1 and 25 as 20.
         */
        LeftPadding(
            "LeftPadding",
            List.of(),
            (source) -> 1,
            1,
            20
        ),
        RightPadding(
            "RightPadding",
            List.of(),
            (source) -> 1,
            1,
            20
        ),
        TopPadding(
            "TopPadding",
            List.of(),
            (source) -> 1,
            1,
            20
        ),
        BottomPadding(
            "BottomPadding",
            List.of(),
            (source) -> 1,
            1,
            20
        ),
        /**
         * Text entry limited to 40 characters. A null or empty value is stored as empty.
         */
        TextReplace(
            "TextReplace",
            List.of(
                SubtitleConfigExtraTypes.Text
            ),
            (source) -> "",
            0,
            40
        ),
        Prefix(
            "Prefix",
            List.of(
                SubtitleConfigExtraTypes.Text
            ),
            (source) -> "",
            0,
            40
        ),
        Suffix(
            "Suffix",
            List.of(
                SubtitleConfigExtraTypes.Text
            ),
            (source) -> "",
            0,
            40
        ),
        AffixesSaturationPercent(
            "AffixesSaturationPercent",
            List.of(),
            (source) -> 100,
            0,
            500
        ),
        AffixesBrightnessPercent(
            "AffixesBrightnessPercent",
            List.of(),
            (source) -> 100,
            0,
            500
        ),
        ShowVolume(
            "ShowVolume",
            List.of(),
            (source) -> 0,
            0,
            1
        ),
        ShowPitch(
            "ShowPitch",
            List.of(),
            (source) -> 0,
            0,
            1
        ),
        /**
         * Deprecated with range 0 to 3, while VolumeAnchor and PitchAnchor below allow 0 to 5.
         * Each keeps its own key and value.
         */
        VolumeAndPitchAnchor(
            "VolumeAndPitchAnchor",
            List.of(
                SubtitleConfigExtraTypes.Deprecated
            ),
            (source) -> 0,
            0,
            3
        ),
        VolumeAnchor(
            "VolumeAnchor",
            List.of(),
            (source) -> 0,
            0,
            5
        ),
        PitchAnchor(
            "PitchAnchor",
            List.of(),
            (source) -> 0,
            0,
            5
        ),
        VolumeAndPitchHints(
            "VolumeAndPitchHints",
            List.of(
                SubtitleConfigExtraTypes.Deprecated
            ),
            (source) -> 0,
            0,
            1
        ),
        /**
         * Text entry with default "V: " and a 10-character limit, so a 14-character prefix keeps
         * its first 10 characters.
         */
        VolumePrefix(
            "VolumePrefix",
            List.of(
                SubtitleConfigExtraTypes.Text
            ),
            (source) -> "V: ",
            0,
            10
        ),
        PitchPrefix(
            "PitchPrefix",
            List.of(
                SubtitleConfigExtraTypes.Text
            ),
            (source) -> "P: ",
            0,
            10
        ),
        VolumeAndPitchSaturationPercent(
            "VolumeAndPitchSaturationPercent",
            List.of(
                SubtitleConfigExtraTypes.Deprecated
            ),
            (source) -> 42,
            0,
            500
        ),
        VolumeSaturationPercent(
            "VolumeSaturationPercent",
            List.of(),
            (source) -> 42,
            0,
            500
        ),
        PitchSaturationPercent(
            "PitchSaturationPercent",
            List.of(),
            (source) -> 42,
            0,
            500
        ),
        VolumeAndPitchBrightnessPercent(
            "VolumeAndPitchBrightnessPercent",
            List.of(
                SubtitleConfigExtraTypes.Deprecated
            ),
            (source) -> 71,
            0,
            500
        ),
        VolumeBrightnessPercent(
            "VolumeBrightnessPercent",
            List.of(),
            (source) -> 71,
            0,
            500
        ),
        PitchBrightnessPercent(
            "PitchBrightnessPercent",
            List.of(),
            (source) -> 71,
            0,
            500
        ),
        ReplaceTextWithID(
            "ReplaceTextWithID",
            List.of(),
            (source) -> 0,
            0,
            1
        ),
        AlwaysVisible(
            "AlwaysVisible",
            List.of(),
            (source) -> 0,
            0,
            1
        ),
        /**
         * Range 0 to 2, so three distinct values survive clamping.
         */
        ShowInWorld(
            "ShowInWorld",
            List.of(),
            (source) -> 0,
            0,
            2
        ),
        InWorldScale(
            "InWorldScale",
            List.of(),
            (source) -> 100,
            25,
            500
        ),
        InWorldOffsetY(
            "InWorldOffsetY",
            List.of(),
            (source) -> 10,
            0,
            400
        ),
        InWorldRefreshDistance(
            "InWorldRefreshDistance",
            List.of(),
            (source) -> 35,
            0,
            400
        ),
        /**
         * The minimum and maximum fade distances are separate entries, each clamped only to 0 to
         * 400; no code here keeps one below the other.
         */
        InWorldOpacityFadeMinDistance(
            "InWorldOpacityFadeMinDistance",
            List.of(),
            (source) -> 20,
            0,
            400
        ),
        InWorldOpacityFadeMaxDistance(
            "InWorldOpacityFadeMaxDistance",
            List.of(),
            (source) -> 100,
            0,
            400
        ),
        InWorldOpacityFadePercent(
            "InWorldOpacityFadePercent",
            List.of(),
            (source) -> 0,
            0,
            500
        );

        /**
         * Same layout as the indicator enum: key fragment, flag list, per-source default provider,
         * clamp bounds, and a hook list on each constant that is shared by every caller.
         */
        private final String _path;
        private final List<SubtitleConfigExtraTypes> _extraTypes;
        private final ConfigValue _defaultValueGetter;
        private final int _minValue;
        private final int _maxValue;
        private ArrayList<Consumer<OnChangeHook>> _hooksOnChange = new ArrayList<>();

        SubtitleConfig(String path, List<SubtitleConfigExtraTypes> extraTypes, ConfigValue defaultValueGetter, int minValue, int maxValue) {
            _path = path;
            _extraTypes = extraTypes;
            _defaultValueGetter = defaultValueGetter;
            _minValue = minValue;
            _maxValue = maxValue;
        }

        public String GetPath() {
            return _path;
        }

        public boolean IsDeprecated() {
            return _extraTypes.contains(SubtitleConfigExtraTypes.Deprecated);
        }

        public boolean IsText() {
            return _extraTypes.contains(SubtitleConfigExtraTypes.Text);
        }

        public boolean IsGlobal() {
            return _extraTypes.contains(SubtitleConfigExtraTypes.Global);
        }

        public boolean IsColor() {
            return _extraTypes.contains(SubtitleConfigExtraTypes.Color);
        }

        public boolean IsLifeTime() {
            return _extraTypes.contains(SubtitleConfigExtraTypes.LifeTime);
        }

        public boolean IsFinal() {
            return _extraTypes.contains(SubtitleConfigExtraTypes.Final);
        }

        /**
         * Returns an Integer or a String depending on the entry. The color entries call
         * GetSources() and therefore need the installed instance.
         */
        public Object GetDefaultValue(String source) {
            return _defaultValueGetter.get(source);
        }

        public int GetMinValue() {
            return _minValue;
        }

        public int GetMaxValue() {
            return _maxValue;
        }

        public void OnChange(String source, String sound, Object newValue) {
            OnChange(new OnChangeHook(source, sound, newValue));
        }

        /**
         * Runs hooks in registration order on the caller's thread. When a setter triggers this,
         * the value is already stored, so a throwing hook stops the later hooks but leaves the new
         * value in place.
         */
        public void OnChange(OnChangeHook data) {
            for (var call : _hooksOnChange) {
                call.accept(data);
            }
        }

        public void AddHookOnChange(Consumer<OnChangeHook> call) {
            _hooksOnChange.add(call);
        }
    }

    // Working variables
    protected final static Map<String, Integer> GLOBAL_CONFIGS_DATA = new HashMap<>();
    /**
     * Text map for GlobalConfig, keyed by bare path. Global values are not snapshotted by
     * SaveValuesForRollback.
     */
    protected final static Map<String, String> GLOBAL_TEXT_CONFIGS_DATA = new HashMap<>();
    /**
     * Per-source indicator values, keyed by prefix, source fragment and setting fragment, for
     * example DSIsAbcRadius. Only non-global entries are stored here.
     */
    protected final static Map<String, Integer> DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA = new HashMap<>();
    protected final static Map<String, String> DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA = new HashMap<>();
    /**
     * Global indicator values, keyed without a source, for example DSIsVisible: one entry per
     * global setting, however many sources exist.
     */
    protected final static Map<String, Integer> DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA = new HashMap<>();
    protected final static Map<String, String> DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA = new HashMap<>();
    /**
     * Subtitle counterparts under the Subtitles prefix, for example SubtitlesAbcPriority per
     * source and SubtitlesScale globally.
     */
    protected final static Map<String, Integer> SUBTITLE_CONFIGS_DATA = new HashMap<>();
    protected final static Map<String, String> SUBTITLE_TEXT_CONFIGS_DATA = new HashMap<>();
    protected final static Map<String, Integer> SUBTITLE_GLOBAL_CONFIGS_DATA = new HashMap<>();
    protected final static Map<String, String> SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA = new HashMap<>();
    /**
     * Names of individually configured sounds. A listed sound that also has a map reads its values
     * from the per-sound maps below instead of the per-source maps.
     */
    protected final static ArrayList<String> IC_SOUNDS_DATA = new ArrayList<>();
    /**
     * Per-sound overrides. The outer key is the sound name and the inner key the source-less path,
     * such as DSIsRadius. Inner maps built by OnLoad are immutable copies, which is why setters
     * replace an inner map rather than edit it.
     */
    protected final static Map<String, Map<String, Integer>> IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA = new HashMap<>();
    protected final static Map<String, Map<String, String>> IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA = new HashMap<>();
    protected final static Map<String, Map<String, Integer>> IC_SOUNDS_SUBTITLE_CONFIGS_DATA = new HashMap<>();
    protected final static Map<String, Map<String, String>> IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA = new HashMap<>();
    /**
     * Plain name lists for the ignore and favorite features. Their Add methods skip names already
     * present, and order follows insertion.
     */
    protected final static ArrayList<String> IGNORABLE_SOURCES_DATA = new ArrayList<>();
    protected final static ArrayList<String> IGNORABLE_SOUNDS_DATA = new ArrayList<>();
    protected final static ArrayList<String> FAVORITE_SOUNDS_DATA = new ArrayList<>();
    // Backup variables for rollback
    protected final static Map<String, Integer> DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA_SAVE = new HashMap<>();
    /**
     * Snapshot twins of the working stores, filled by SaveValuesForRollback and copied back by
     * RollbackValues. The two GlobalConfig maps have no twin and are never rolled back.
     */
    protected final static Map<String, String> DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static Map<String, Integer> DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static Map<String, String> DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static Map<String, Integer> SUBTITLE_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static Map<String, String> SUBTITLE_TEXT_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static Map<String, Integer> SUBTITLE_GLOBAL_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static Map<String, String> SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static ArrayList<String> IC_SOUNDS_DATA_SAVE = new ArrayList<>();
    protected final static Map<String, Map<String, Integer>> IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static Map<String, Map<String, String>> IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static Map<String, Map<String, Integer>> IC_SOUNDS_SUBTITLE_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static Map<String, Map<String, String>> IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA_SAVE = new HashMap<>();
    protected final static ArrayList<String> IGNORABLE_SOURCES_DATA_SAVE = new ArrayList<>();
    protected final static ArrayList<String> IGNORABLE_SOUNDS_DATA_SAVE = new ArrayList<>();
    protected final static ArrayList<String> FAVORITE_SOUNDS_DATA_SAVE = new ArrayList<>();

    /**
     * Concrete subclass installed by SetupInstance. Every JSON helper and GetSources dereference
     * it, so it must be set before OnLoad, SaveConfig or any color default is used.
     */
    private static AbstractConfig _instance = null;

    /**
     * Fills every working store from the JSON source, then records the rollback snapshot. The
     * lists are appended to rather than cleared first. Every value passes through the same clamp
     * or truncate step the setters use, and hooks fire for each one.
     */
    static void OnLoad() {
        // Reads the stored document first; every Get...FromJSON call below reads from what the
        // instance loaded here.
        ReadSavedJSON();
        // Configs
        for (var globalConfig : GlobalConfig.values()) {
            // Deprecated global entries get no map entry, so GetGlobalConfigValue returns 0 for
            // them unless a setter stores a value.
            if (globalConfig.IsDeprecated()) continue;

            var globalConfigPath = globalConfig.GetPath();

            // Text entries go to the text map and all others to the integer map. Unlike indicator
            // and subtitle values, global values are neither clamped nor truncated.
            if (globalConfig.IsText()) {
                String globalConfigStringValue;
                try {
                    globalConfigStringValue = GetStringValueFromJSON(globalConfigPath);
                } catch (Exception e) {
                    // Any exception thrown by the read selects the default, so a failed read never
                    // stops loading.
                    globalConfigStringValue = (String)globalConfig.GetDefaultValue();
                }
                GLOBAL_TEXT_CONFIGS_DATA.put(globalConfigPath, globalConfigStringValue);
            } else {
                int globalConfigIntegerValue;
                try {
                    globalConfigIntegerValue = GetIntValueFromJSON(globalConfigPath);
                } catch (Exception e) {
                    globalConfigIntegerValue = (Integer)globalConfig.GetDefaultValue();
                }
                GLOBAL_CONFIGS_DATA.put(globalConfigPath, globalConfigIntegerValue);
            }
        }
        // Global indicator and subtitle entries do not depend on the source, so this flag lets the
        // first pass of the source loop load them and later passes skip them. With an empty source
        // array, neither family is loaded at all.
        boolean isGlobalConfigsLoaded = false;
        for (var source : GetSources()) {
            for (var config : DirectionalSoundIndicatorConfig.values()) {
                if (config.IsDeprecated()) continue;

                if (config.IsGlobal()) {
                    if (!isGlobalConfigsLoaded) {
                        // An empty source builds the source-less key, for example DSIsVisible.
                        var configPath = GetDirectionalSoundIndicatorConfigPath("", config);
                        if (config.IsText()) {
                            String configTextValue;
                            try {
                                configTextValue = GetStringValueFromJSON(configPath);
                            } catch (Exception e) {
                                // The fallback still passes the loop's source, which is the first
                                // source, because global entries load only on the first pass.
                                configTextValue = (String)config.GetDefaultValue(source);
                            }
                            // A null result is stored as empty, which keeps null out of the maps.
                            // Map.copyOf in SaveValuesForRollback throws NullPointerException on
                            // null values.
                            if (configTextValue == null) {
                                configTextValue = "";
                            } else if (!configTextValue.isEmpty()) {
                                // Cuts text to the entry's maximum length. With a limit of 160, a
                                // 200-character value keeps characters 0 to 159, and a
                                // 30-character value is kept whole.
                                configTextValue = configTextValue.substring(0, Math.min(config.GetMaxValue(), configTextValue.length()));
                            }
                            DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA.put(configPath, configTextValue);
                            // Hooks also fire during loading, with empty source and sound for
                            // global entries, so hooks added before OnLoad see the initial values.
                            config.OnChange("", "", configTextValue);
                        } else {
                            int configValue;
                            try {
                                configValue = GetIntValueFromJSON(configPath);
                            } catch (Exception e) {
                                configValue = (Integer)config.GetDefaultValue(source);
                            }
                            // Clamps the stored or default number into the entry's range; for
                            // Visible, a saved 5 becomes 1 and a saved -2 becomes 0.
                            configValue = Math.clamp(
                                configValue,
                                config.GetMinValue(),
                                config.GetMaxValue()
                            );
                            DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA.put(configPath, configValue);
                            config.OnChange("", "", configValue);
                        }
                    }
                } else {
                    // Non-global entries are loaded once per source, under a key that includes the
                    // source, for example DSIsAbcRadius.
                    var configPath = GetDirectionalSoundIndicatorConfigPath(source, config);
                    if (config.IsText()) {
                        String configTextValue;
                        try {
                            configTextValue = GetStringValueFromJSON(configPath);
                        } catch (Exception e) {
                            configTextValue = (String)config.GetDefaultValue(source);
                        }
                        if (configTextValue == null) {
                            configTextValue = "";
                        } else if (!configTextValue.isEmpty()) {
                            configTextValue = configTextValue.substring(0, Math.min(config.GetMaxValue(), configTextValue.length()));
                        }
                        DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.put(configPath, configTextValue);
                        // Hooks receive the source name with an empty sound, marking a per-source
                        // rather than per-sound change.
                        config.OnChange(source, "", configTextValue);
                    } else {
                        int configValue;
                        try {
                            configValue = GetIntValueFromJSON(configPath);
                        } catch (Exception e) {
                            configValue = (Integer)config.GetDefaultValue(source);
                        }
                        configValue = Math.clamp(
                            configValue,
                            config.GetMinValue(),
                            config.GetMaxValue()
                        );
                        DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.put(configPath, configValue);
                        config.OnChange(source, "", configValue);
                    }
                }
            }
            // Subtitle entries load in the same pass over sources and share the
            // isGlobalConfigsLoaded flag, which is set only after both families have run for the
            // first source.
            for (var config : SubtitleConfig.values()) {
                if (config.IsDeprecated()) continue;

                if (config.IsGlobal()) {
                    if (!isGlobalConfigsLoaded) {
                        var configPath = GetSubtitleConfigPath("", config);
                        if (config.IsText()) {
                            String configTextValue;
                            try {
                                configTextValue = GetStringValueFromJSON(configPath);
                            } catch (Exception e) {
                                configTextValue = (String)config.GetDefaultValue(source);
                            }
                            if (configTextValue == null) {
                                configTextValue = "";
                            } else if (!configTextValue.isEmpty()) {
                                configTextValue = configTextValue.substring(0, Math.min(config.GetMaxValue(), configTextValue.length()));
                            }
                            SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA.put(configPath, configTextValue);
                            config.OnChange("", "", configTextValue);
                        } else {
                            int configValue;
                            try {
                                configValue = GetIntValueFromJSON(configPath);
                            } catch (Exception e) {
                                configValue = (Integer)config.GetDefaultValue(source);
                            }
                            configValue = Math.clamp(
                                configValue,
                                config.GetMinValue(),
                                config.GetMaxValue()
                            );
                            SUBTITLE_GLOBAL_CONFIGS_DATA.put(configPath, configValue);
                            config.OnChange("", "", configValue);
                        }
                    }
                } else {
                    var configPath = GetSubtitleConfigPath(source, config);
                    if (config.IsText()) {
                        String configTextValue;
                        try {
                            configTextValue = GetStringValueFromJSON(configPath);
                        } catch (Exception e) {
                            configTextValue = (String)config.GetDefaultValue(source);
                        }
                        if (configTextValue == null) {
                            configTextValue = "";
                        } else if (!configTextValue.isEmpty()) {
                            configTextValue = configTextValue.substring(0, Math.min(config.GetMaxValue(), configTextValue.length()));
                        }
                        SUBTITLE_TEXT_CONFIGS_DATA.put(configPath, configTextValue);
                        config.OnChange(source, "", configTextValue);
                    } else {
                        int configValue;
                        try {
                            configValue = GetIntValueFromJSON(configPath);
                        } catch (Exception e) {
                            configValue = (Integer)config.GetDefaultValue(source);
                        }
                        configValue = Math.clamp(
                            configValue,
                            config.GetMinValue(),
                            config.GetMaxValue()
                        );
                        SUBTITLE_CONFIGS_DATA.put(configPath, configValue);
                        config.OnChange(source, "", configValue);
                    }
                }
            }
            // Set after both inner loops, so the subtitle globals also load during the first pass.
            isGlobalConfigsLoaded = true;
        }

        // Individual Configured Sounds
        List<String> icSounds;
        try {
            // The sound names come from their own field. If the read fails the list is empty and
            // no per-sound maps are built.
            icSounds = GetStringListValueFromJSON(GetIndividuallyConfiguredSoundsPath());
        } catch (Exception e) {
            icSounds = List.of();
        }
        // A name listed twice in the stored data appears twice in the working list but ends up
        // with a single set of maps, because the second pass replaces the first.
        IC_SOUNDS_DATA.addAll(List.copyOf(icSounds));
        // Each sound gets every non-deprecated, non-global setting of both families, so its maps
        // cover every key the relative getters and SaveConfig ask for.
        for (var sound : icSounds) {
            var icSoundsConfigsData = new HashMap<String, Integer>();
            var icSoundsTextConfigsData = new HashMap<String, String>();
            for (var config : DirectionalSoundIndicatorConfig.values()) {
                if (
                    config.IsDeprecated() ||
                    config.IsGlobal()
                ) continue;

                // The inner map key is the source-less path, DSIsRadius, while the JSON field read
                // just below uses the per-sound form, for example s___DSIsRadius for sound s.
                var configPath = GetDirectionalSoundIndicatorConfigPath("", config);
                if (config.IsText()) {
                    String configTextValue;
                    try {
                        configTextValue = GetStringValueFromJSON(GetIndividuallyConfiguredSoundsDirectionalSoundIndicatorConfigsPath(sound, config));
                    } catch (Exception e) {
                        // Per-sound fallbacks request the default with an empty source rather than
                        // a real one.
                        configTextValue = (String)config.GetDefaultValue("");
                    }
                    if (configTextValue == null) {
                        configTextValue = "";
                    } else if (!configTextValue.isEmpty()) {
                        configTextValue = configTextValue.substring(0, Math.min(config.GetMaxValue(), configTextValue.length()));
                    }
                    icSoundsTextConfigsData.put(configPath, configTextValue);
                    // Hooks get an empty source and the sound name, marking a per-sound change.
                    config.OnChange("", sound, configTextValue);
                } else {
                    int configValue;
                    try {
                        configValue = GetIntValueFromJSON(GetIndividuallyConfiguredSoundsDirectionalSoundIndicatorConfigsPath(sound, config));
                    } catch (Exception e) {
                        configValue = (Integer)config.GetDefaultValue("");
                    }
                    configValue = Math.clamp(
                        configValue,
                        config.GetMinValue(),
                        config.GetMaxValue()
                    );
                    icSoundsConfigsData.put(configPath, configValue);
                    config.OnChange("", sound, configValue);
                }
                
            }
            // Stored as immutable copies. Setters therefore copy the inner map into a new HashMap,
            // change it and put it back; putting into these maps directly would throw
            // UnsupportedOperationException.
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.put(sound, Map.copyOf(icSoundsConfigsData));
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.put(sound, Map.copyOf(icSoundsTextConfigsData));

            // Fresh maps for the subtitle half, so the indicator maps just stored are neither
            // shared nor changed.
            icSoundsConfigsData = new HashMap<String, Integer>();
            icSoundsTextConfigsData = new HashMap<String, String>();
            for (var config : SubtitleConfig.values()) {
                if (
                    config.IsDeprecated() ||
                    config.IsGlobal()
                ) continue;

                var configPath = GetSubtitleConfigPath("", config);
                if (config.IsText()) {
                    String configTextValue;
                    try {
                            configTextValue = GetStringValueFromJSON(GetIndividuallyConfiguredSoundsSubtitleConfigsPath(sound, config));
                    } catch (Exception e) {
                        configTextValue = (String)config.GetDefaultValue("");
                    }
                    if (configTextValue == null) {
                        configTextValue = "";
                    } else if (!configTextValue.isEmpty()) {
                        configTextValue = configTextValue.substring(0, Math.min(config.GetMaxValue(), configTextValue.length()));
                    }
                    icSoundsTextConfigsData.put(configPath, configTextValue);
                    config.OnChange("", sound, configTextValue);
                } else {
                    int configValue;
                    try {
                            configValue = GetIntValueFromJSON(GetIndividuallyConfiguredSoundsSubtitleConfigsPath(sound, config));
                    } catch (Exception e) {
                        configValue = (Integer)config.GetDefaultValue("");
                    }
                    configValue = Math.clamp(
                        configValue,
                        config.GetMinValue(),
                        config.GetMaxValue()
                    );
                    icSoundsConfigsData.put(configPath, configValue);
                    config.OnChange("", sound, configValue);
                }
            }
            IC_SOUNDS_SUBTITLE_CONFIGS_DATA.put(sound, Map.copyOf(icSoundsConfigsData));
            IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.put(sound, Map.copyOf(icSoundsTextConfigsData));
        }

        // Ignorable Sources
        List<String> ignorableSources;
        try {
            ignorableSources = GetStringListValueFromJSON(GetIgnorablesSourcesPath());
        } catch (Exception e) {
            // If the read fails, the default list is used: empty for ignorable sources, and the
            // nine names from GetIgnorablesSoundsDefaultList for ignorable sounds.
            ignorableSources = GetIgnorablesSourcesDefaultList();
        }
        IGNORABLE_SOURCES_DATA.addAll(List.copyOf(ignorableSources));

        // Ignorable Sounds
        List<String> ignorableSounds;
        try {
            ignorableSounds = GetStringListValueFromJSON(GetIgnorablesSoundsPath());
        } catch (Exception e) {
            ignorableSounds = GetIgnorablesSoundsDefaultList();
        }
        IGNORABLE_SOUNDS_DATA.addAll(List.copyOf(ignorableSounds));

        // Favorite Sounds
        List<String> favoriteSounds;
        try {
            favoriteSounds = GetStringListValueFromJSON(GetFavoriteSoundsPath());
        } catch (Exception e) {
            favoriteSounds = GetFavoriteSoundsDefaultList();
        }
        // Favorites fall back to an empty list when reading fails.
        FAVORITE_SOUNDS_DATA.addAll(List.copyOf(favoriteSounds));

        // Runs after every working store is filled and before the snapshot, so whatever it changes
        // becomes the state RollbackValues returns to.
        ConfigVersionsTransfer.TransferConfig();

        // This snapshot is the baseline for the first rollback.
        SaveValuesForRollback();
    }

    /**
     * Copies every working map and list except the two GlobalConfig maps into its _SAVE twin. Each
     * twin is cleared first, so keys removed since the last snapshot do not linger.
     */
    public static void SaveValuesForRollback() {
        DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA_SAVE.clear();
        // Map.copyOf and List.copyOf throw NullPointerException on a null key, value or element,
        // so the stores must hold no nulls when this runs.
        DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA_SAVE.putAll(Map.copyOf(DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA));
        DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA_SAVE.clear();
        DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA_SAVE.putAll(Map.copyOf(DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA));
        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA_SAVE.clear();
        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA_SAVE.putAll(Map.copyOf(DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA));
        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA_SAVE.clear();
        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA_SAVE.putAll(Map.copyOf(DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA));
        SUBTITLE_CONFIGS_DATA_SAVE.clear();
        SUBTITLE_CONFIGS_DATA_SAVE.putAll(Map.copyOf(SUBTITLE_CONFIGS_DATA));
        SUBTITLE_TEXT_CONFIGS_DATA_SAVE.clear();
        SUBTITLE_TEXT_CONFIGS_DATA_SAVE.putAll(Map.copyOf(SUBTITLE_TEXT_CONFIGS_DATA));
        SUBTITLE_GLOBAL_CONFIGS_DATA_SAVE.clear();
        SUBTITLE_GLOBAL_CONFIGS_DATA_SAVE.putAll(Map.copyOf(SUBTITLE_GLOBAL_CONFIGS_DATA));
        SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA_SAVE.clear();
        SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA_SAVE.putAll(Map.copyOf(SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA));
        IC_SOUNDS_DATA_SAVE.clear();
        IC_SOUNDS_DATA_SAVE.addAll(List.copyOf(IC_SOUNDS_DATA));
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA_SAVE.clear();
        // The per-sound copies are shallow: the snapshot and the working map share inner maps.
        // This stays consistent because setters never edit an inner map in place; they put a new
        // one and leave the snapshot's inner map untouched.
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA_SAVE.putAll(Map.copyOf(IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA));
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA_SAVE.clear();
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA_SAVE.putAll(Map.copyOf(IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA));
        IC_SOUNDS_SUBTITLE_CONFIGS_DATA_SAVE.clear();
        IC_SOUNDS_SUBTITLE_CONFIGS_DATA_SAVE.putAll(Map.copyOf(IC_SOUNDS_SUBTITLE_CONFIGS_DATA));
        IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA_SAVE.clear();
        IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA_SAVE.putAll(Map.copyOf(IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA));
        IGNORABLE_SOURCES_DATA_SAVE.clear();
        IGNORABLE_SOURCES_DATA_SAVE.addAll(List.copyOf(IGNORABLE_SOURCES_DATA));
        IGNORABLE_SOUNDS_DATA_SAVE.clear();
        IGNORABLE_SOUNDS_DATA_SAVE.addAll(List.copyOf(IGNORABLE_SOUNDS_DATA));
        FAVORITE_SOUNDS_DATA_SAVE.clear();
        FAVORITE_SOUNDS_DATA_SAVE.addAll(List.copyOf(FAVORITE_SOUNDS_DATA));
    }

    /**
     * Restores every working store from its snapshot, mirroring SaveValuesForRollback. It calls no
     * OnChange hooks, and the GlobalConfig maps keep their current values.
     */
    public static void RollbackValues() {
        DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.clear();
        // Clearing before copying drops keys added since the snapshot.
        DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.putAll(Map.copyOf(DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA_SAVE));
        DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.clear();
        DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.putAll(Map.copyOf(DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA_SAVE));
        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA.clear();
        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA.putAll(Map.copyOf(DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA_SAVE));
        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA.clear();
        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA.putAll(Map.copyOf(DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA_SAVE));
        SUBTITLE_CONFIGS_DATA.clear();
        SUBTITLE_CONFIGS_DATA.putAll(Map.copyOf(SUBTITLE_CONFIGS_DATA_SAVE));
        SUBTITLE_TEXT_CONFIGS_DATA.clear();
        SUBTITLE_TEXT_CONFIGS_DATA.putAll(Map.copyOf(SUBTITLE_TEXT_CONFIGS_DATA_SAVE));
        SUBTITLE_GLOBAL_CONFIGS_DATA.clear();
        SUBTITLE_GLOBAL_CONFIGS_DATA.putAll(Map.copyOf(SUBTITLE_GLOBAL_CONFIGS_DATA_SAVE));
        SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA.clear();
        SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA.putAll(Map.copyOf(SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA_SAVE));
        IC_SOUNDS_DATA.clear();
        // The sound list and the per-sound maps are restored together, so a sound added after the
        // snapshot leaves both the list and its maps.
        IC_SOUNDS_DATA.addAll(List.copyOf(IC_SOUNDS_DATA_SAVE));
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.clear();
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.putAll(Map.copyOf(IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA_SAVE));
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.clear();
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.putAll(Map.copyOf(IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA_SAVE));
        IC_SOUNDS_SUBTITLE_CONFIGS_DATA.clear();
        IC_SOUNDS_SUBTITLE_CONFIGS_DATA.putAll(Map.copyOf(IC_SOUNDS_SUBTITLE_CONFIGS_DATA_SAVE));
        IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.clear();
        IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.putAll(Map.copyOf(IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA_SAVE));
        IGNORABLE_SOURCES_DATA.clear();
        IGNORABLE_SOURCES_DATA.addAll(List.copyOf(IGNORABLE_SOURCES_DATA_SAVE));
        IGNORABLE_SOUNDS_DATA.clear();
        IGNORABLE_SOUNDS_DATA.addAll(List.copyOf(IGNORABLE_SOUNDS_DATA_SAVE));
        FAVORITE_SOUNDS_DATA.clear();
        FAVORITE_SOUNDS_DATA.addAll(List.copyOf(FAVORITE_SOUNDS_DATA_SAVE));
    }

    /**
     * Turns a source name into the fragment inserted into keys. Null or empty gives an empty
     * fragment, which yields the global key; a single character is upper-cased; "ui" in any case
     * becomes UI; anything else is lower-cased and then given an upper-case first letter, so
     * "HeLLo" becomes Hello.
     */
    public static String GetSourcePath(String source) {
        if (
            source == null ||
            source.isEmpty()
        ) return "";

        // Single characters skip lower-casing and the ui check, so "a" and "A" both give A.
        if (source.length() <= 1) return source.toUpperCase();

        source = source.toLowerCase();
        // The only special case; "Ui" and "UI" also match because the name was lower-cased first.
        if ("ui".equals(source)) {
            return source.toUpperCase();
        } else {
            // Source names that differ only in case give the same fragment, and therefore share
            // stored values.
            return source.substring(0, 1).toUpperCase() + source.substring(1);
        }
    }

    // Global Configs

    public static Object GetGlobalConfigValue(GlobalConfig config) {
        // Returns Integer 0, not the entry's default, for a null config or a missing value. For a
        // text entry whose text map lacks the key, the integer map is checked next.
        if (config == null) return 0;

        var globalConfigPath = config.GetPath();
        if (
            config.IsText() &&
            GLOBAL_TEXT_CONFIGS_DATA.containsKey(globalConfigPath)
        ) {
            return GLOBAL_TEXT_CONFIGS_DATA.get(globalConfigPath);
        } else if (
            GLOBAL_CONFIGS_DATA.containsKey(globalConfigPath)
        ) {
            return GLOBAL_CONFIGS_DATA.get(globalConfigPath);
        }
        return 0;
    }

    /**
     * Stores without clamping, truncation or hooks. A String goes to the text map only for text
     * entries; an Integer goes to the integer map even for a text entry; any other type, or a
     * String for a numeric entry, is ignored.
     */
    public synchronized static void SetGlobalConfigValue(GlobalConfig config, Object newValue) {
        if (config == null) return;

        var globalConfigPath = config.GetPath();
        if (
            config.IsText() &&
            newValue instanceof String newStringValue
        ) {
            GLOBAL_TEXT_CONFIGS_DATA.put(globalConfigPath, newStringValue);
        } else if (
            newValue instanceof Integer newIntegerValue
        ) {
            GLOBAL_CONFIGS_DATA.put(globalConfigPath, newIntegerValue);
        }
    }

    // Directional Sound Indicators Configs

    public static String GetDirectionalSoundIndicatorConfigPath(String source, DirectionalSoundIndicatorConfig config) {
        return GetDirectionalSoundIndicatorConfigPath(source, config.GetPath());
    }

    public static String GetDirectionalSoundIndicatorConfigPath(String source, String configPath) {
        // Null is treated as empty; GetSourcePath would map null to an empty fragment as well.
        if (source == null) source = "";
        // Source "abc" with fragment Radius gives DSIsAbcRadius, and an empty source gives
        // DSIsRadius.
        return "DSIs" + GetSourcePath(source) + configPath;
    }

    /**
     * The global key is the per-source key with an empty source, and the per-sound maps use the
     * same form for their inner keys.
     */
    public static String GetDirectionalSoundIndicatorGlobalConfigPath(DirectionalSoundIndicatorConfig config) {
        return GetDirectionalSoundIndicatorConfigPath("", config);
    }

    /**
     * Reads the live working maps. The overload below takes the maps as parameters, so the same
     * resolution can run against any set of maps of these types.
     */
    public static int GetDirectionalSoundIndicatorConfigValue(String source, String sound, DirectionalSoundIndicatorConfig config) {
        return GetDirectionalSoundIndicatorConfigValue(
            DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA,
            IC_SOUNDS_DATA,
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA,
            DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA,
            source,
            sound,
            config
        );
    }

    public static int GetDirectionalSoundIndicatorConfigValue(
        Map<String, Integer> configsValues,
        List<String> icSounds,
        Map<String, Map<String, Integer>> icSoundsConfigsValues,
        Map<String, Integer> globalConfigsValues,
        String source,
        String sound,
        DirectionalSoundIndicatorConfig config
    ) {
        // Global entries ignore source and sound entirely; every other entry resolves per sound or
        // per source.
        if (config.IsGlobal()) {
            return GetDirectionalSoundIndicatorGlobalConfigValue(globalConfigsValues, config);
        }

        return GetDirectionalSoundIndicatorRelativeConfigValue(configsValues, icSounds, icSoundsConfigsValues, source, sound, config);
    }

    public static int GetDirectionalSoundIndicatorRelativeConfigValue(String source, String sound, DirectionalSoundIndicatorConfig config) {
        return GetDirectionalSoundIndicatorRelativeConfigValue(
            DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA,
            IC_SOUNDS_DATA,
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA,
            source,
            sound,
            config
        );
    }

    public static int GetDirectionalSoundIndicatorRelativeConfigValue(
        Map<String, Integer> configsValues,
        List<String> icSounds,
        Map<String, Map<String, Integer>> icSoundsConfigsValues,
        String source,
        String sound,
        DirectionalSoundIndicatorConfig config
    ) {
        String configPath;
        // A sound overrides the source only when it is non-null, listed, and has a map. A listed
        // sound without a map falls back to the source key.
        if (
            sound != null &&
            icSounds.contains(sound) &&
            icSoundsConfigsValues.containsKey(sound)
        ) {
            // Per-sound maps are keyed without a source, so the source-less key is looked up in
            // the sound's map.
            configPath = GetDirectionalSoundIndicatorGlobalConfigPath(config);
            configsValues = icSoundsConfigsValues.get(sound);
        } else {
            configPath = GetDirectionalSoundIndicatorConfigPath(source, config);
        }
        // A missing key yields the entry's default for the source, even when the lookup went to a
        // sound's map; an unsaved Radius gives 100.
        if (configsValues.containsKey(configPath)) {
            return configsValues.get(configPath);
        }

        return (Integer)config.GetDefaultValue(source);
    }

    /**
     * Text getter with the same tiers; global text entries read the global text map.
     */
    public static String GetDirectionalSoundIndicatorTextConfigValue(String source, String sound, DirectionalSoundIndicatorConfig config) {
        return GetDirectionalSoundIndicatorTextConfigValue(
            DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA,
            IC_SOUNDS_DATA,
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA,
            DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA,
            source,
            sound,
            config
        );
    }

    public static String GetDirectionalSoundIndicatorTextConfigValue(
        Map<String, String> configsValues,
        List<String> icSounds,
        Map<String, Map<String, String>> icSoundsConfigsValues,
        Map<String, String> globalConfigsValues,
        String source,
        String sound,
        DirectionalSoundIndicatorConfig config
    ) {
        if (config.IsGlobal()) {
            return GetDirectionalSoundIndicatorGlobalTextConfigValue(globalConfigsValues, config);
        }

        return GetDirectionalSoundIndicatorRelativeTextConfigValue(configsValues, icSounds, icSoundsConfigsValues, source, sound, config);
    }

    public static String GetDirectionalSoundIndicatorRelativeTextConfigValue(String source, String sound, DirectionalSoundIndicatorConfig config) {
        return GetDirectionalSoundIndicatorRelativeTextConfigValue(
            DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA,
            IC_SOUNDS_DATA,
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA,
            source,
            sound,
            config
        );
    }

    public static String GetDirectionalSoundIndicatorRelativeTextConfigValue(
        Map<String, String> configsValues,
        List<String> icSounds,
        Map<String, Map<String, String>> icSoundsConfigsValues,
        String source,
        String sound,
        DirectionalSoundIndicatorConfig config
    ) {
        String configPath;
        if (
            sound != null &&
            icSounds.contains(sound) &&
            icSoundsConfigsValues.containsKey(sound)
        ) {
            configPath = GetDirectionalSoundIndicatorGlobalConfigPath(config);
            configsValues = icSoundsConfigsValues.get(sound);
        } else {
            configPath = GetDirectionalSoundIndicatorConfigPath(source, config);
        }
        if (configsValues.containsKey(configPath)) {
            return configsValues.get(configPath);
        }

        // When no key is stored, returns the String default for the source.
        return (String)config.GetDefaultValue(source);
    }

    public static int GetDirectionalSoundIndicatorGlobalConfigValue(DirectionalSoundIndicatorConfig config) {
        return GetDirectionalSoundIndicatorGlobalConfigValue(DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA, config);
    }

    public static int GetDirectionalSoundIndicatorGlobalConfigValue(Map<String, Integer> configsValues, DirectionalSoundIndicatorConfig config) {
        var configPath = GetDirectionalSoundIndicatorGlobalConfigPath(config);
        if (configsValues.containsKey(configPath)) {
            return configsValues.get(configPath);
        }

        // Global defaults are requested with an empty source, whereas OnLoad passes the first
        // source when it fills a global entry.
        return (Integer)config.GetDefaultValue("");
    }

    public static String GetDirectionalSoundIndicatorGlobalTextConfigValue(DirectionalSoundIndicatorConfig config) {
        return GetDirectionalSoundIndicatorGlobalTextConfigValue(DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA, config);
    }

    public static String GetDirectionalSoundIndicatorGlobalTextConfigValue(Map<String, String> configsValues, DirectionalSoundIndicatorConfig config) {
        var configPath = GetDirectionalSoundIndicatorGlobalConfigPath(config);
        if (configsValues.containsKey(configPath)) {
            return configsValues.get(configPath);
        }

        return (String)config.GetDefaultValue("");
    }

    /**
     * Routes by the Global flag. Like every setter it is synchronized on the AbstractConfig class,
     * while the getters read the maps without taking that lock.
     */
    public synchronized static void SetDirectionalSoundIndicatorConfigValue(String source, String sound, DirectionalSoundIndicatorConfig config, int newValue) {
        if (config.IsGlobal()) {
            SetDirectionalSoundIndicatorGlobalConfigValue(config, newValue);
        } else {
            SetDirectionalSoundIndicatorRelativeConfigValue(source, sound, config, newValue);
        }
    }

    public synchronized static void SetDirectionalSoundIndicatorRelativeConfigValue(String source, String sound, DirectionalSoundIndicatorConfig config, int newValue) {
        // Clamps first, so the stored value and the value given to hooks agree; for Thickness, 1
        // becomes 2 and 300 becomes 200.
        newValue = Math.clamp(newValue, config.GetMinValue(), config.GetMaxValue());
        
        // Same three-part test as the getter, so a value set for a sound is later read back from
        // the same map.
        if (
            sound != null &&
            IC_SOUNDS_DATA.contains(sound) &&
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.containsKey(sound)
        ) {
            // Copy, change, replace: the inner map may be an immutable copy from OnLoad, and
            // replacing it also leaves the inner map held by the rollback snapshot unchanged.
            var icSoundsConfigsValues = new HashMap<>(IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.get(sound));
            icSoundsConfigsValues.put(GetDirectionalSoundIndicatorGlobalConfigPath(config), newValue);
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.put(sound, icSoundsConfigsValues);
        } else {
            DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.put(GetDirectionalSoundIndicatorConfigPath(source, config), newValue);
        }
        // Hooks run after the store, with source and sound as passed; null ones become empty
        // strings.
        config.OnChange(
            source,
            sound,
            newValue
        );
    }

    public synchronized static void SetDirectionalSoundIndicatorTextConfigValue(String source, String sound, DirectionalSoundIndicatorConfig config, String newValue) {
        if (config.IsGlobal()) {
            SetDirectionalSoundIndicatorGlobalTextConfigValue(config, newValue);
        } else {
            SetDirectionalSoundIndicatorRelativeTextConfigValue(source, sound, config, newValue);
        }
    }

    public synchronized static void SetDirectionalSoundIndicatorRelativeTextConfigValue(String source, String sound, DirectionalSoundIndicatorConfig config, String newValue) {
        // Null and empty both become empty, and longer values are cut to GetMaxValue characters,
        // so a 200-character IconTexturePath keeps 160.
        if (newValue == null || newValue.isEmpty()) {
            newValue = "";
        } else {
            var unlimitedNewValue = newValue;
            newValue = unlimitedNewValue.substring(0, Math.min(config.GetMaxValue(), unlimitedNewValue.length()));
        }

        // Same three-part test as the text getter, so the text is written where it will later be
        // read.
        if (
            sound != null &&
            IC_SOUNDS_DATA.contains(sound) &&
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.containsKey(sound)
        ) {
            var icSoundsConfigsValues = new HashMap<>(IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.get(sound));
            icSoundsConfigsValues.put(GetDirectionalSoundIndicatorGlobalConfigPath(config), newValue);
            IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.put(sound, icSoundsConfigsValues);
        } else {
            DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.put(GetDirectionalSoundIndicatorConfigPath(source, config), newValue);
        }
        config.OnChange(
            source,
            sound,
            newValue
        );
    }

    /**
     * Clamps, stores under the source-less key, then calls hooks with empty source and sound; a
     * Visible of 3 is stored as 1.
     */
    public synchronized static void SetDirectionalSoundIndicatorGlobalConfigValue(DirectionalSoundIndicatorConfig config, int newValue) {
        newValue = Math.clamp(newValue, config.GetMinValue(), config.GetMaxValue());
        
        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA.put(GetDirectionalSoundIndicatorGlobalConfigPath(config), newValue);
        config.OnChange(
            "",
            "",
            newValue
        );
    }

    /**
     * Global text setter, following the same null-to-empty and length rules as the relative text
     * setter.
     */
    public synchronized static void SetDirectionalSoundIndicatorGlobalTextConfigValue(DirectionalSoundIndicatorConfig config, String newValue) {
        if (newValue == null || newValue.isEmpty()) {
            newValue = "";
        } else {
            var unlimitedNewValue = newValue;
            newValue = unlimitedNewValue.substring(0, Math.min(config.GetMaxValue(), unlimitedNewValue.length()));
        }

        DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA.put(GetDirectionalSoundIndicatorGlobalConfigPath(config), newValue);
        config.OnChange(
            "",
            "",
            newValue
        );
    }

    // Subtitles Configs

    public static String GetSubtitleConfigPath(String source, SubtitleConfig config) {
        return GetSubtitleConfigPath(source, config.GetPath());
    }

    public static String GetSubtitleConfigPath(String source, String configPath) {
        if (source == null) source = "";
        // Source "abc" with fragment Priority gives SubtitlesAbcPriority, and an empty source
        // gives SubtitlesPriority.
        return "Subtitles" + GetSourcePath(source) + configPath;
    }

    public static String GetSubtitleGlobalConfigPath(SubtitleConfig config) {
        return GetSubtitleConfigPath("", config);
    }

    /**
     * Reads the live maps; the overload that takes maps as parameters holds the logic.
     */
    public static int GetSubtitleConfigValue(String source, String sound, SubtitleConfig config) {
        return GetSubtitleConfigValue(
            SUBTITLE_CONFIGS_DATA,
            IC_SOUNDS_DATA,
            IC_SOUNDS_SUBTITLE_CONFIGS_DATA,
            SUBTITLE_GLOBAL_CONFIGS_DATA,
            source,
            sound,
            config
        );
    }

    public static int GetSubtitleConfigValue(
        Map<String, Integer> configsValues,
        List<String> icSounds,
        Map<String, Map<String, Integer>> icSoundsConfigsValues,
        Map<String, Integer> globalConfigsValues,
        String source,
        String sound,
        SubtitleConfig config
    ) {
        // Global subtitle entries such as Scale ignore source and sound.
        if (config.IsGlobal()) {
            return GetSubtitleGlobalConfigValue(globalConfigsValues, config);
        }

        return GetSubtitleRelativeConfigValue(configsValues, icSounds, icSoundsConfigsValues, source, sound, config);
    }

    public static int GetSubtitleRelativeConfigValue(String source, String sound, SubtitleConfig config) {
        return GetSubtitleRelativeConfigValue(
            SUBTITLE_CONFIGS_DATA,
            IC_SOUNDS_DATA,
            IC_SOUNDS_SUBTITLE_CONFIGS_DATA,
            source,
            sound,
            config
        );
    }

    public static int GetSubtitleRelativeConfigValue(
        Map<String, Integer> configsValues,
        List<String> icSounds,
        Map<String, Map<String, Integer>> icSoundsConfigsValues,
        String source,
        String sound,
        SubtitleConfig config
    ) {
        String configPath;
        // The per-sound override applies only when the sound is non-null, listed, and has a
        // subtitle map.
        if (
            sound != null &&
            icSounds.contains(sound) &&
            icSoundsConfigsValues.containsKey(sound)
        ) {
            configPath = GetSubtitleGlobalConfigPath(config);
            configsValues = icSoundsConfigsValues.get(sound);
        } else {
            configPath = GetSubtitleConfigPath(source, config);
        }
        if (configsValues.containsKey(configPath)) {
            return configsValues.get(configPath);
        }

        // Default for the requested source; for TextColorR it depends on the source's position in
        // GetSources().
        return (Integer)config.GetDefaultValue(source);
    }

    public static String GetSubtitleTextConfigValue(String source, String sound, SubtitleConfig config) {
        return GetSubtitleTextConfigValue(
            SUBTITLE_TEXT_CONFIGS_DATA,
            IC_SOUNDS_DATA,
            IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA,
            SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA,
            source,
            sound,
            config
        );
    }

    public static String GetSubtitleTextConfigValue(
        Map<String, String> configsValues,
        List<String> icSounds,
        Map<String, Map<String, String>> icSoundsConfigsValues,
        Map<String, String> globalConfigsValues,
        String source,
        String sound,
        SubtitleConfig config
    ) {
        if (config.IsGlobal()) {
            return GetSubtitleGlobalTextConfigValue(globalConfigsValues, config);
        }

        return GetSubtitleRelativeTextConfigValue(configsValues, icSounds, icSoundsConfigsValues, source, sound, config);
    }

    public static String GetSubtitleRelativeTextConfigValue(String source, String sound, SubtitleConfig config) {
        return GetSubtitleRelativeTextConfigValue(
            SUBTITLE_TEXT_CONFIGS_DATA,
            IC_SOUNDS_DATA,
            IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA,
            source,
            sound,
            config
        );
    }

    public static String GetSubtitleRelativeTextConfigValue(
        Map<String, String> configsValues,
        List<String> icSounds,
        Map<String, Map<String, String>> icSoundsConfigsValues,
        String source,
        String sound,
        SubtitleConfig config
    ) {
        String configPath;
        if (
            sound != null &&
            icSounds.contains(sound) &&
            icSoundsConfigsValues.containsKey(sound)
        ) {
            configPath = GetSubtitleGlobalConfigPath(config);
            configsValues = icSoundsConfigsValues.get(sound);
        } else {
            configPath = GetSubtitleConfigPath(source, config);
        }
        if (configsValues.containsKey(configPath)) {
            return configsValues.get(configPath);
        }

        // Missing text falls back to the String default, for example "V: " for VolumePrefix.
        return (String)config.GetDefaultValue(source);
    }

    public static int GetSubtitleGlobalConfigValue(SubtitleConfig config) {
        return GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS_DATA, config);
    }

    public static int GetSubtitleGlobalConfigValue(Map<String, Integer> configsValues, SubtitleConfig config) {
        var configPath = GetSubtitleGlobalConfigPath(config);
        if (configsValues.containsKey(configPath)) {
            return configsValues.get(configPath);
        }

        // Global subtitle defaults use an empty source.
        return (Integer)config.GetDefaultValue("");
    }

    public static String GetSubtitleGlobalTextConfigValue(SubtitleConfig config) {
        return GetSubtitleGlobalTextConfigValue(SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA, config);
    }

    public static String GetSubtitleGlobalTextConfigValue(Map<String, String> configsValues, SubtitleConfig config) {
        var configPath = GetSubtitleGlobalConfigPath(config);
        if (configsValues.containsKey(configPath)) {
            return configsValues.get(configPath);
        }

        return (String)config.GetDefaultValue("");
    }

    public synchronized static void SetSubtitleConfigValue(String source, String sound, SubtitleConfig config, int newValue) {
        if (config.IsGlobal()) {
            SetSubtitleGlobalConfigValue(config, newValue);
        } else {
            SetSubtitleRelativeConfigValue(source, sound, config, newValue);
        }
    }

    public synchronized static void SetSubtitleRelativeConfigValue(String source, String sound, SubtitleConfig config, int newValue) {
        // Clamping example: Priority 0 becomes 1 and Priority 150 becomes 100.
        newValue = Math.clamp(newValue, config.GetMinValue(), config.GetMaxValue());
        
        if (
            sound != null &&
            IC_SOUNDS_DATA.contains(sound) &&
            IC_SOUNDS_SUBTITLE_CONFIGS_DATA.containsKey(sound)
        ) {
            // Copies the sound's inner map before changing it, for the same reasons as the
            // indicator setter.
            var icSoundsConfigsValues = new HashMap<>(IC_SOUNDS_SUBTITLE_CONFIGS_DATA.get(sound));
            icSoundsConfigsValues.put(GetSubtitleGlobalConfigPath(config), newValue);
            IC_SOUNDS_SUBTITLE_CONFIGS_DATA.put(sound, icSoundsConfigsValues);
        } else {
            SUBTITLE_CONFIGS_DATA.put(GetSubtitleConfigPath(source, config), newValue);
        }
        config.OnChange(
            source,
            sound,
            newValue
        );
    }

    public synchronized static void SetSubtitleTextConfigValue(String source, String sound, SubtitleConfig config, String newValue) {
        if (config.IsGlobal()) {
            SetSubtitleGlobalTextConfigValue(config, newValue);
        } else {
            SetSubtitleRelativeTextConfigValue(source, sound, config, newValue);
        }
    }

    public synchronized static void SetSubtitleRelativeTextConfigValue(String source, String sound, SubtitleConfig config, String newValue) {
        // TextReplace, Prefix and Suffix allow 40 characters, so a 45-character Suffix keeps its
        // first 40 and null becomes empty.
        if (newValue == null || newValue.isEmpty()) {
            newValue = "";
        } else {
            var unlimitedNewValue = newValue;
            newValue = unlimitedNewValue.substring(0, Math.min(config.GetMaxValue(), unlimitedNewValue.length()));
        }

        if (
            sound != null &&
            IC_SOUNDS_DATA.contains(sound) &&
            IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.containsKey(sound)
        ) {
            var icSoundsConfigsValues = new HashMap<>(IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.get(sound));
            icSoundsConfigsValues.put(GetSubtitleGlobalConfigPath(config), newValue);
            IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.put(sound, icSoundsConfigsValues);
        } else {
            SUBTITLE_TEXT_CONFIGS_DATA.put(GetSubtitleConfigPath(source, config), newValue);
        }
        config.OnChange(
            source,
            sound,
            newValue
        );
    }

    public synchronized static void SetSubtitleGlobalConfigValue(SubtitleConfig config, int newValue) {
        // Scale 10 becomes 25 here before it is stored and passed to hooks.
        newValue = Math.clamp(newValue, config.GetMinValue(), config.GetMaxValue());
        
        SUBTITLE_GLOBAL_CONFIGS_DATA.put(GetSubtitleGlobalConfigPath(config), newValue);
        config.OnChange(
            "",
            "",
            newValue
        );
    }

    public synchronized static void SetSubtitleGlobalTextConfigValue(SubtitleConfig config, String newValue) {
        if (newValue == null || newValue.isEmpty()) {
            newValue = "";
        } else {
            var unlimitedNewValue = newValue;
            newValue = unlimitedNewValue.substring(0, Math.min(config.GetMaxValue(), unlimitedNewValue.length()));
        }

        SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA.put(GetSubtitleGlobalConfigPath(config), newValue);
        config.OnChange(
            "",
            "",
            newValue
        );
    }

    // Individual Configured Sounds

    public static String GetIndividuallyConfiguredSoundsPath() {
        // Field name of the stored list of individually configured sounds.
        return "IndividuallyConfiguredSounds";
    }

    public static String GetIndividuallyConfiguredSoundsDirectionalSoundIndicatorConfigsPath(String sound, DirectionalSoundIndicatorConfig config) {
        return GetIndividuallyConfiguredSoundsDirectionalSoundIndicatorConfigsPath(sound, config.GetPath());
    }

    public static String GetIndividuallyConfiguredSoundsDirectionalSoundIndicatorConfigsPath(String sound, String configPath) {
        // Per-sound JSON field: the sound name, the ___DSIs separator, then the fragment, so sound
        // s with Radius gives s___DSIsRadius. A null sound is concatenated as the text "null".
        return sound + "___DSIs" + configPath;
    }

    public static String GetIndividuallyConfiguredSoundsSubtitleConfigsPath(String sound, SubtitleConfig config) {
        return GetIndividuallyConfiguredSoundsSubtitleConfigsPath(sound, config.GetPath());
    }

    public static String GetIndividuallyConfiguredSoundsSubtitleConfigsPath(String sound, String configPath) {
        // Subtitle form of the per-sound field, for example s___SubtitlesPriority.
        return sound + "___Subtitles" + configPath;
    }

    public static List<String> GetIndividuallyConfiguredSounds() {
        // Returns an unmodifiable copy, so callers cannot change the stored list and later changes
        // do not show up in it. List.copyOf throws if the list holds a null.
        return List.copyOf(IC_SOUNDS_DATA);
    }

    /**
     * Seeds a new individual sound with the current effective values of the given source. A null
     * sound is passed to the lookups so they read the source values rather than an existing
     * per-sound entry. A sound added twice appears once in the list, and its maps are replaced.
     */
    public static void AddIndividuallyConfiguredSound(String source, String sound) {
        // All values are gathered first, and the five shared stores are updated only at the end.
        var dsiConfigsValues = new HashMap<String, Integer>();
        var dsiTextConfigsValues = new HashMap<String, String>();
        for (var config : DirectionalSoundIndicatorConfig.values()) {
            if (
                config.IsDeprecated() ||
                config.IsGlobal()
            ) continue;

            // Inner keys are source-less, matching what the relative getters and SaveConfig look
            // up for a sound.
            var configPath = GetDirectionalSoundIndicatorConfigPath("", config);
            if (config.IsText()) {
                dsiTextConfigsValues.put(
                    configPath,
                    GetDirectionalSoundIndicatorTextConfigValue(source, null, config)
                );
            } else {
                // For example, if source abc has Radius 150 stored, the new sound's map gets
                // DSIsRadius 150; with nothing stored it gets the default 100.
                dsiConfigsValues.put(
                    configPath,
                    GetDirectionalSoundIndicatorRelativeConfigValue(source, null, config)
                );
            }
        }

        var subtitleConfigsValues = new HashMap<String, Integer>();
        var subtitleTextConfigsValues = new HashMap<String, String>();
        for (var config : SubtitleConfig.values()) {
            if (
                config.IsDeprecated() ||
                config.IsGlobal()
            ) continue;

            var configPath = GetSubtitleConfigPath("", config);
            if (config.IsText()) {
                subtitleTextConfigsValues.put(
                    configPath,
                    GetSubtitleTextConfigValue(source, null, config)
                );
            } else {
                subtitleConfigsValues.put(
                    configPath,
                    GetSubtitleRelativeConfigValue(source, null, config)
                );
            }
        }

        // The stores receive mutable HashMaps here, unlike the immutable copies OnLoad builds; the
        // setters copy either kind before changing it. No OnChange hooks run for the seeded
        // values.
        if (!IC_SOUNDS_DATA.contains(sound)) IC_SOUNDS_DATA.add(sound);
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.put(sound, dsiConfigsValues);
        IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.put(sound, dsiTextConfigsValues);
        IC_SOUNDS_SUBTITLE_CONFIGS_DATA.put(sound, subtitleConfigsValues);
        IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.put(sound, subtitleTextConfigsValues);
    }

    public static void RemoveIndividuallyConfiguredSound(String sound) {
        // Removes the name's first occurrence from the list and its four maps; an unknown name
        // changes nothing.
        if (IC_SOUNDS_DATA.contains(sound)) IC_SOUNDS_DATA.remove(sound);
        if (IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.containsKey(sound)) IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.remove(sound);
        if (IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.containsKey(sound)) IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.remove(sound);
        if (IC_SOUNDS_SUBTITLE_CONFIGS_DATA.containsKey(sound)) IC_SOUNDS_SUBTITLE_CONFIGS_DATA.remove(sound);
        if (IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.containsKey(sound)) IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.remove(sound);
    }

    // Ignorable Sources

    public static String GetIgnorablesSourcesPath() {
        // Field name for the ignorable sources list, used exactly as written.
        return "HidenSources";
    }

    /**
     * Empty default, used by OnLoad when reading the field fails.
     */
    public static List<String> GetIgnorablesSourcesDefaultList() {
        return List.of();
    }

    /**
     * Returns a new array, so edits to it do not reach the stored list.
     */
    public static String[] GetIgnorableSources() {
        return IGNORABLE_SOURCES_DATA.toArray(new String[IGNORABLE_SOURCES_DATA.size()]);
    }

    public static boolean ContainsInIgnorableSources(String ignorableSource) {
        return ContainsInIgnorableSources(IGNORABLE_SOURCES_DATA, ignorableSource);
    }

    /**
     * Overload that takes the list explicitly, so the same check can run on any list, such as a
     * snapshot.
     */
    public static boolean ContainsInIgnorableSources(List<String> ignorableSources, String ignorableSource) {
        return ignorableSources.contains(ignorableSource);
    }

    /**
     * Adds only when absent, so a name added through this method appears once.
     */
    public static void AddInIgnorableSources(String ignorableSource) {
        if (!ContainsInIgnorableSources(ignorableSource)) {
            IGNORABLE_SOURCES_DATA.add(ignorableSource);
        }
    }

    /**
     * List.remove(Object) drops the first equal entry.
     */
    public static void RemoveFromIgnorableSources(String ignorableSource) {
        if (ContainsInIgnorableSources(ignorableSource)) {
            IGNORABLE_SOURCES_DATA.remove(ignorableSource);
        }
    }

    // Ignorable Sounds

    public static String GetIgnorablesSoundsPath() {
        // Field name for the ignorable sounds list.
        return "HidenSounds";
    }

    /**
     * Default ignorable sounds used when the stored list cannot be read: nine sound identifiers.
     */
    public static List<String> GetIgnorablesSoundsDefaultList() {
        return List.of(
            "minecraft:ui.toast.in",
            "minecraft:ui.button.click",
            "minecraft:ui.stonecutter.select_recipe",
            "minecraft:ui.stonecutter.take_result",
            "minecraft:ui.cartography_table.take_result",
            "minecraft:ui.toast.challenge_complete",
            "minecraft:ui.loom.take_result",
            "minecraft:ui.loom.select_pattern",
            "minecraft:ui.toast.out"
        );
    }

    public static String[] GetIgnorableSounds() {
        return IGNORABLE_SOUNDS_DATA.toArray(new String[IGNORABLE_SOUNDS_DATA.size()]);
    }

    public static boolean ContainsInIgnorableSounds(String ignorableSound) {
        return ContainsInIgnorableSounds(IGNORABLE_SOUNDS_DATA, ignorableSound);
    }

    public static boolean ContainsInIgnorableSounds(List<String> ignorableSounds, String ignorableSound) {
        return ignorableSounds.contains(ignorableSound);
    }

    /**
     * Adds only when absent; order follows insertion.
     */
    public static void AddInIgnorableSounds(String ignorableSound) {
        if (!ContainsInIgnorableSounds(ignorableSound)) {
            IGNORABLE_SOUNDS_DATA.add(ignorableSound);
        }
    }

    public static void RemoveFromIgnorableSounds(String ignorableSound) {
        if (ContainsInIgnorableSounds(ignorableSound)) {
            IGNORABLE_SOUNDS_DATA.remove(ignorableSound);
        }
    }

    // Favorite Sounds

    public static String GetFavoriteSoundsPath() {
        // Field name for the favorite sounds list.
        return "FavoriteSounds";
    }

    /**
     * Empty default, used when reading the stored list fails.
     */
    public static List<String> GetFavoriteSoundsDefaultList() {
        return List.of();
    }

    /**
     * Returns a new array, separate from the stored list.
     */
    public static String[] GetFavoriteSounds() {
        return FAVORITE_SOUNDS_DATA.toArray(new String[FAVORITE_SOUNDS_DATA.size()]);
    }

    public static boolean ContainsInFavoriteSounds(String favoriteSound) {
        return ContainsInFavoriteSounds(FAVORITE_SOUNDS_DATA, favoriteSound);
    }

    public static boolean ContainsInFavoriteSounds(List<String> favoriteSounds, String favoriteSound) {
        return favoriteSounds.contains(favoriteSound);
    }

    /**
     * Adds only when absent, so each name added here appears once.
     */
    public static void AddInFavoriteSounds(String favoriteSound) {
        if (!ContainsInFavoriteSounds(favoriteSound)) {
            FAVORITE_SOUNDS_DATA.add(favoriteSound);
        }
    }

    public static void RemoveFromFavoriteSounds(String favoriteSound) {
        if (ContainsInFavoriteSounds(favoriteSound)) {
            FAVORITE_SOUNDS_DATA.remove(favoriteSound);
        }
    }

    // Config Management

    public static AbstractConfig SetupInstance(AbstractConfig instance) {
        // Installs the concrete instance used by every static JSON helper and by GetSources,
        // replacing any earlier one, and returns that same instance.
        _instance = instance;
        return _instance;
    }

    /**
     * Each static forwarder calls the matching protected abstract method on the installed
     * instance, so the subclass decides how JSON is built, read and written. Each one throws
     * NullPointerException if SetupInstance has not run.
     */
    public static void CreateFinalJSON() {
        _instance.InstanceCreateFinalJSON();
    }

    /**
     * SaveConfig calls this before adding any field.
     */
    protected abstract void InstanceCreateFinalJSON();

    /**
     * Adds one integer field to the document being built; SaveConfig calls it only between
     * CreateFinalJSON and SaveFinalJSON.
     */
    public static void AddFieldIntToJSON(String property, int value) {
        _instance.InstanceAddFieldIntToJSON(property, value);
    }

    protected abstract void InstanceAddFieldIntToJSON(String property, int value);

    public static void AddFieldStringToJSON(String property, String value) {
        _instance.InstanceAddFieldStringToJSON(property, value);
    }

    protected abstract void InstanceAddFieldStringToJSON(String property, String value);

    public static void AddFieldIntListToJSON(String property, List<Integer> value) {
        _instance.InstanceAddFieldIntListToJSON(property, value);
    }

    protected abstract void InstanceAddFieldIntListToJSON(String property, List<Integer> value);

    public static void AddFieldStringListToJSON(String property, List<String> value) {
        _instance.InstanceAddFieldStringListToJSON(property, value);
    }

    protected abstract void InstanceAddFieldStringListToJSON(String property, List<String> value);

    public static void SaveFinalJSON() {
        _instance.InstanceSaveFinalJSON();
    }

    /**
     * SaveConfig calls this last, after every field has been added.
     */
    protected abstract void InstanceSaveFinalJSON();

    /**
     * OnLoad calls this first; the value readers below read from what it loaded.
     */
    public static void ReadSavedJSON() {
        _instance.InstanceReadSavedJSON();
    }

    protected abstract void InstanceReadSavedJSON();

    /**
     * An exception thrown by this reader makes OnLoad use the entry's default.
     */
    public static int GetIntValueFromJSON(String property) {
        return _instance.InstanceGetIntValueFromJSON(property);
    }

    protected abstract int InstanceGetIntValueFromJSON(String property);

    public static String GetStringValueFromJSON(String property) {
        return _instance.InstanceGetStringValueFromJSON(property);
    }

    protected abstract String InstanceGetStringValueFromJSON(String property);

    /**
     * Integer-list reader; OnLoad and SaveConfig do not call it.
     */
    public static List<Integer> GetIntListValueFromJSON(String property) {
        return _instance.InstanceGetIntListValueFromJSON(property);
    }

    protected abstract List<Integer> InstanceGetIntListValueFromJSON(String property);

    public static List<String> GetStringListValueFromJSON(String property) {
        return _instance.InstanceGetStringListValueFromJSON(property);
    }

    protected abstract List<String> InstanceGetStringListValueFromJSON(String property);

    /**
     * Source names whose order fixes the per-source color defaults and the order of loading and
     * saving. This forwards to the instance on every color default request and on every load or
     * save pass.
     */
    public static String[] GetSources() {
        return _instance.InstanceGetSources();
    }

    protected abstract String[] InstanceGetSources();

    /**
     * Writes every non-deprecated setting, using stored values or defaults, then the sound lists,
     * into a new JSON document and saves it. Values are written as stored, without further
     * clamping.
     */
    public static void SaveConfig() {
        // Configs
        SetDirectionalSoundIndicatorGlobalConfigValue(
            DirectionalSoundIndicatorConfig.Visible,
            (AbstractModLogic.ShowDSIs() ? 1 : 0)
        );

        // Visible was refreshed from AbstractModLogic.ShowDSIs() just above, firing Visible's
        // hooks, before the document is started, so the saved value reflects it.
        CreateFinalJSON();

        // Globals are written from the maps or their defaults. Deprecated ones are skipped, so
        // they drop out of the saved document.
        for (var globalConfig : GlobalConfig.values()) {
            if (globalConfig.IsDeprecated()) continue;

            var globalConfigPath = globalConfig.GetPath();

            if (globalConfig.IsText()) {
                String globalConfigStringValue;
                if (GLOBAL_TEXT_CONFIGS_DATA.containsKey(globalConfigPath)) {
                    globalConfigStringValue = GLOBAL_TEXT_CONFIGS_DATA.get(globalConfigPath);
                } else {
                    globalConfigStringValue = (String)globalConfig.GetDefaultValue();
                }
                AddFieldStringToJSON(globalConfigPath, globalConfigStringValue);
            } else {
                int globalConfigIntegerValue;
                if (GLOBAL_CONFIGS_DATA.containsKey(globalConfigPath)) {
                    globalConfigIntegerValue = GLOBAL_CONFIGS_DATA.get(globalConfigPath);
                } else {
                    globalConfigIntegerValue = (Integer)globalConfig.GetDefaultValue();
                }
                AddFieldIntToJSON(globalConfigPath, globalConfigIntegerValue);
            }
        }
        // Same first-pass flag as in OnLoad: global indicator entries are written once, on the
        // first source.
        boolean isGlobalConfigsLoaded = false;
        for (var source : GetSources()) {
            for (var config : DirectionalSoundIndicatorConfig.values()) {
                if (config.IsDeprecated()) continue;

                if (config.IsGlobal()) {
                    if (!isGlobalConfigsLoaded) {
                        var configPath = GetDirectionalSoundIndicatorConfigPath("", config);
                        if (config.IsText()) {
                            String configTextValue;
                            if (DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA.containsKey(configPath)) {
                                configTextValue = DIRECTIONAL_SOUND_INDICATOR_GLOBAL_TEXT_CONFIGS_DATA.get(configPath);
                            } else {
                                configTextValue = (String)config.GetDefaultValue("");
                            }
                            AddFieldStringToJSON(configPath, configTextValue);
                        } else {
                            int configValue;
                            if (DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA.containsKey(configPath)) {
                                configValue = DIRECTIONAL_SOUND_INDICATOR_GLOBAL_CONFIGS_DATA.get(configPath);
                            } else {
                                configValue = (Integer)config.GetDefaultValue("");
                            }
                            AddFieldIntToJSON(configPath, configValue);
                        }
                    }
                } else {
                    var configPath = GetDirectionalSoundIndicatorConfigPath(source, config);
                    if (config.IsText()) {
                        String configTextValue;
                        if (DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.containsKey(configPath)) {
                            configTextValue = DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.get(configPath);
                        } else {
                            configTextValue = (String)config.GetDefaultValue(source);
                        }
                        AddFieldStringToJSON(configPath, configTextValue);
                    } else {
                        int configValue;
                        if (DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.containsKey(configPath)) {
                            configValue = DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.get(configPath);
                        } else {
                            // The per-source fallback passes the source, so color defaults are
                            // written per source.
                            configValue = (Integer)config.GetDefaultValue(source);
                        }
                        AddFieldIntToJSON(configPath, configValue);
                    }
                }
            }
            isGlobalConfigsLoaded = true;
        }
        // Reset because the subtitle pass runs as its own loop over sources, whereas OnLoad
        // handles both families in one loop.
        isGlobalConfigsLoaded = false;
        for (var source : GetSources()) {
            for (var config : SubtitleConfig.values()) {
                if (config.IsDeprecated()) continue;

                if (config.IsGlobal()) {
                    if (!isGlobalConfigsLoaded) {
                        var configPath = GetSubtitleConfigPath("", config);
                        if (config.IsText()) {
                            String configTextValue;
                            if (SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA.containsKey(configPath)) {
                                configTextValue = SUBTITLE_GLOBAL_TEXT_CONFIGS_DATA.get(configPath);
                            } else {
                                configTextValue = (String)config.GetDefaultValue("");
                            }
                            AddFieldStringToJSON(configPath, configTextValue);
                        } else {
                            int configValue;
                            if (SUBTITLE_GLOBAL_CONFIGS_DATA.containsKey(configPath)) {
                                configValue = SUBTITLE_GLOBAL_CONFIGS_DATA.get(configPath);
                            } else {
                                configValue = (Integer)config.GetDefaultValue("");
                            }
                            AddFieldIntToJSON(configPath, configValue);
                        }
                    }
                } else {
                    var configPath = GetSubtitleConfigPath(source, config);
                    if (config.IsText()) {
                        String configTextValue;
                        if (SUBTITLE_TEXT_CONFIGS_DATA.containsKey(configPath)) {
                            configTextValue = SUBTITLE_TEXT_CONFIGS_DATA.get(configPath);
                        } else {
                            configTextValue = (String)config.GetDefaultValue(source);
                        }
                        AddFieldStringToJSON(configPath, configTextValue);
                    } else {
                        int configValue;
                        if (SUBTITLE_CONFIGS_DATA.containsKey(configPath)) {
                            configValue = SUBTITLE_CONFIGS_DATA.get(configPath);
                        } else {
                            configValue = (Integer)config.GetDefaultValue(source);
                        }
                        AddFieldIntToJSON(configPath, configValue);
                    }
                }
            }
            isGlobalConfigsLoaded = true;
        }

        // Individual Configured Sounds
        AddFieldStringListToJSON(GetIndividuallyConfiguredSoundsPath(), IC_SOUNDS_DATA);
        // Per-sound fields are written for each listed name; the name list itself was written just
        // above.
        for (var sound : IC_SOUNDS_DATA) {
            // Every listed sound needs all four maps, which OnLoad and
            // AddIndividuallyConfiguredSound create together; Map.copyOf throws
            // NullPointerException if one is missing.
            var dsiConfigs = Map.copyOf(IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_CONFIGS_DATA.get(sound));
            var dsiTextConfigs = Map.copyOf(IC_SOUNDS_DIRECTIONAL_SOUND_INDICATOR_TEXT_CONFIGS_DATA.get(sound));
            for (var config : DirectionalSoundIndicatorConfig.values()) {
                if (
                    config.IsDeprecated() ||
                    config.IsGlobal()
                ) continue;

                // The inner key is source-less, while the written field uses the per-sound name
                // form, so OnLoad maps it back to the same inner key on the next load.
                var configPath = GetDirectionalSoundIndicatorConfigPath("", config);
                if (config.IsText()) {
                    String configTextValue;
                    if (dsiTextConfigs.containsKey(configPath)) {
                        configTextValue = dsiTextConfigs.get(configPath);
                    } else {
                        // Keys absent from the sound's map are written with their empty-source
                        // default.
                        configTextValue = (String)config.GetDefaultValue("");
                    }
                    AddFieldStringToJSON(
                        GetIndividuallyConfiguredSoundsDirectionalSoundIndicatorConfigsPath(sound, config),
                        configTextValue
                    );
                } else {
                    int configValue;
                    if (dsiConfigs.containsKey(configPath)) {
                        configValue = dsiConfigs.get(configPath);
                    } else {
                        configValue = (Integer)config.GetDefaultValue("");
                    }
                    AddFieldIntToJSON(
                        GetIndividuallyConfiguredSoundsDirectionalSoundIndicatorConfigsPath(sound, config),
                        configValue
                    );
                }
            }

            var subtitleConfigs = Map.copyOf(IC_SOUNDS_SUBTITLE_CONFIGS_DATA.get(sound));
            var  subtitleTextConfigs = Map.copyOf(IC_SOUNDS_SUBTITLE_TEXT_CONFIGS_DATA.get(sound));
            for (var config : SubtitleConfig.values()) {
                if (
                    config.IsDeprecated() ||
                    config.IsGlobal()
                ) continue;

                var configPath = GetSubtitleConfigPath("", config);
                if (config.IsText()) {
                    String configTextValue;
                    if (subtitleTextConfigs.containsKey(configPath)) {
                        configTextValue = subtitleTextConfigs.get(configPath);
                    } else {
                        configTextValue = (String)config.GetDefaultValue("");
                    }
                    AddFieldStringToJSON(
                        GetIndividuallyConfiguredSoundsSubtitleConfigsPath(sound, config),
                        configTextValue
                    );
                } else {
                    int configValue;
                    if (subtitleConfigs.containsKey(configPath)) {
                        configValue = subtitleConfigs.get(configPath);
                    } else {
                        configValue = (Integer)config.GetDefaultValue("");
                    }
                    AddFieldIntToJSON(
                        GetIndividuallyConfiguredSoundsSubtitleConfigsPath(sound, config),
                        configValue
                    );
                }
            }
        }

        // Ignorable Sources
        var ignorableSources = new ArrayList<>(IGNORABLE_SOURCES_DATA);
        // Nulls are removed from a copy before writing, so the working list is left unchanged.
        ignorableSources.removeIf( value -> value == null );
        AddFieldStringListToJSON(GetIgnorablesSourcesPath(), ignorableSources);

        // Ignorable Sounds
        var ignorableSounds = new ArrayList<>(IGNORABLE_SOUNDS_DATA);
        ignorableSounds.removeIf( value -> value == null );
        AddFieldStringListToJSON(GetIgnorablesSoundsPath(), ignorableSounds);

        // Favorite Sounds
        var favoriteSounds = new ArrayList<>(FAVORITE_SOUNDS_DATA);
        // Favorites get the same null filtering; the document is saved right after this.
        favoriteSounds.removeIf( value -> value == null );
        AddFieldStringListToJSON(GetFavoriteSoundsPath(), favoriteSounds);

        // Write the collected fields
        SaveFinalJSON();
    }
}
