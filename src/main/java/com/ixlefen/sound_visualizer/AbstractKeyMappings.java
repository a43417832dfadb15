/*
 * Declares the mod's key bindings as an enum of defaults and routes every binding operation
 * through a platform subclass installed by SetupInstance. RegisterKeyMappings asks the subclass
 * for one binding object per enum value, registers it with the given event and caches it in
 * KEY_MAPPINGS. The query methods look only in that cache, so before registration they return
 * false or "None" instead of calling the subclass. GetKeyMapping and RegisterKeyMapping
 * dereference the instance directly, so SetupInstance must come first.
 */
package com.ixlefen.sound_visualizer;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractKeyMappings
{
    /**
     * Each constant holds a translation key, an in-game conflict-context flag, a default key code
     * and a modifier value. OpenConfigScreen and AllColorConfigsPaste share key code 86 and
     * modifier 4 and differ only in that flag.
     */
    public enum ModKeyMapping
    {
        OpenConfigScreen("key.sound_visualizer.open_config_screen", true, 86, 4),
        LeftSourceSwitch("key.sound_visualizer.left_source_switch", false, 65, 0),
        RightSourceSwitch("key.sound_visualizer.right_source_switch", false, 68, 0),
        ConfigMinValue("key.sound_visualizer.config_min_value", false, 83, 0),
        ConfigMaxValue("key.sound_visualizer.config_max_value", false, 87, 0),
        ConfigCopy("key.sound_visualizer.config_copy", false, 67, 0),
        ConfigPaste("key.sound_visualizer.config_paste", false, 86, 0),
        AllColorConfigsCopy("key.sound_visualizer.all_color_configs_copy", false, 67, 4),
        AllColorConfigsPaste("key.sound_visualizer.all_color_configs_paste", false, 86, 4),
        AllConfigsCopy("key.sound_visualizer.all_configs_copy", false, 67, 1),
        AllConfigsPaste("key.sound_visualizer.all_configs_paste", false, 86, 1),
        SourceIgnorabilitySwitch("key.sound_visualizer.source_ignorability_switch", false, 88, 0),
        FavoriteSwitch("key.sound_visualizer.favorite_switch", false, 70, 0),
        DeleteICSConfigs("key.sound_visualizer.delete_individual_configured_sound_configs", false, 82, 0)
        ;

        private final String _description;
        private final boolean _inGameConflictContext;
        private final int _keyCode;
        private final int _modifiers;

        ModKeyMapping(String description, boolean inGameConflictContext, int keyCode, int modifiers)
        {
            _description = description;
            _inGameConflictContext = inGameConflictContext;
            _keyCode = keyCode;
            _modifiers = modifiers;
        }

        public String GetDescription() { return _description; }
        public boolean IsInGameConflictContext() { return _inGameConflictContext; }
        public int GetKeyCode() { return _keyCode; }
        public int GetModifiers() { return _modifiers; }
    }

    /**
     * Filled only by RegisterKeyMappings. The values are the platform's binding objects, kept as
     * Object.
     */
    public static final Map<ModKeyMapping, Object> KEY_MAPPINGS = new HashMap<>();
    public static final String KEY_MAPPINGS_CATEGORY = "main";
    /**
     * Gives "key.category.sound_visualizer.main".
     */
    public static final String KEY_MAPPINGS_CATEGORY_FULL = "key.category." + AbstractModData.MODID + "." + KEY_MAPPINGS_CATEGORY;

    /**
     * Public and assignable from outside, unlike the other classes' private instance fields.
     */
    public static AbstractKeyMappings _instance = null;

    public static AbstractKeyMappings SetupInstance(AbstractKeyMappings instance)
    {
        _instance = instance;

        return _instance;
    }

    public static Object GetKeyMapping(ModKeyMapping value)
    {
        return _instance.InstanceGetKeyMapping(value);
    }

    public static void RegisterKeyMapping(Object event, Object keyMapping)
    {
        _instance.InstanceRegisterKeyMapping(event, keyMapping);
    }

    /**
     * Returns false for any mapping not yet registered, without reaching the subclass.
     */
    public static boolean IsKeyPressed(ModKeyMapping value, int keyCode, int scanCode, int modifiers)
    {
        if(KEY_MAPPINGS.containsKey(value))
            return _instance.InstanceIsKeyPressed(KEY_MAPPINGS.get(value), keyCode, scanCode, modifiers);

        return false;
    }

    public static boolean ConsumeClick(ModKeyMapping value)
    {
        if(KEY_MAPPINGS.containsKey(value))
            return _instance.InstanceConsumeClick(KEY_MAPPINGS.get(value));

        return false;
    }

    /**
     * Returns the "None" fallback until RegisterKeyMappings has cached this mapping.
     */
    public static String GetKeyName(ModKeyMapping value)
    {
        if(KEY_MAPPINGS.containsKey(value))
           return _instance.InstanceGetKeyName(KEY_MAPPINGS.get(value));

        return "None";
    }

    /**
     * Each binding is registered before it is cached, so a failing registration leaves that value
     * out of KEY_MAPPINGS. A second call fetches fresh objects and overwrites the cache.
     */
    public static void RegisterKeyMappings(Object event)
    {
        for (var value : ModKeyMapping.values())
        {
            Object keyMapping = GetKeyMapping(value);

            RegisterKeyMapping(event, keyMapping);

            KEY_MAPPINGS.put(value, keyMapping);
        }
    }

    //region Instance Methods
    protected abstract Object InstanceGetKeyMapping(ModKeyMapping value);
    protected abstract void InstanceRegisterKeyMapping(Object event, Object keyMapping);
    protected abstract boolean InstanceIsKeyPressed(Object keyMapping, int keyCode, int scanCode, int modifiers);
    protected abstract boolean InstanceConsumeClick(Object keyMapping);
    protected abstract String InstanceGetKeyName(Object keyMapping);
    //endregion
}
