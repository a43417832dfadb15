/*
 * Maps the mod's actions to key bindings through a platform-specific subclass, which every static
 * method forwards to, so SetupInstance must be called first. RegisterKeyMappings checks the game
 * version. At 1.21.8 or earlier, GUI-only actions are not registered and are matched against their
 * fixed default GLFW codes. Otherwise every action gets a subclass mapping object, stored in
 * KEY_MAPPINGS and used by the press, click and name lookups.
 */
package com.ixlefen;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public abstract class AbstractKeyMappings
{
    /**
     * Each constant holds a translation key, a default GLFW key and a GUI-only flag. Several
     * constants share a default key, such as C or V; the raw-key path passes scanCode and
     * modifiers to the subclass.
     */
    public static enum ModKeyMapping
    {
        OpenConfigScreen("key.sound_visualizer.open_config_screen", GLFW.GLFW_KEY_V, false),
        LeftSourceSwitch("key.sound_visualizer.left_source_switch", GLFW.GLFW_KEY_A, true),
        RightSourceSwitch("key.sound_visualizer.right_source_switch", GLFW.GLFW_KEY_D, true),
        ConfigMinValue("key.sound_visualizer.config_min_value", GLFW.GLFW_KEY_S, true),
        ConfigMaxValue("key.sound_visualizer.config_max_value", GLFW.GLFW_KEY_W, true),
        ConfigCopy("key.sound_visualizer.config_copy", GLFW.GLFW_KEY_C, true),
        ConfigPaste("key.sound_visualizer.config_paste", GLFW.GLFW_KEY_V, true),
        AllColorConfigsCopy("key.sound_visualizer.all_color_configs_copy", GLFW.GLFW_KEY_C, true),
        AllColorConfigsPaste("key.sound_visualizer.all_color_configs_paste", GLFW.GLFW_KEY_V, true),
        AllConfigsCopy("key.sound_visualizer.all_configs_copy", GLFW.GLFW_KEY_C, true),
        AllConfigsPaste("key.sound_visualizer.all_configs_paste", GLFW.GLFW_KEY_V, true),
        SourceIgnorabilitySwitch("key.sound_visualizer.source_ignorability_switch", GLFW.GLFW_KEY_X, true),
        FavoriteSwitch("key.sound_visualizer.favorite_switch", GLFW.GLFW_KEY_F, true),
        DeleteICSConfigs("key.sound_visualizer.delete_individual_configured_sound_configs", GLFW.GLFW_KEY_R, true);

        private final String _description;
        private final int _keyCode;
        private final boolean _guiOnly;

        private ModKeyMapping(String description, int keyCode, boolean guiOnly)
        {
            _description = description;
            _keyCode = keyCode;
            _guiOnly = guiOnly;
        }

        public String		GetDescription()
        {
            return _description;
        }

        public int			GetKeyCode()
        {
            return _keyCode;
        }

        public boolean		IsClickableOnlyInGUI()
        {
            return _guiOnly;
        }
    }

    public static final Map<ModKeyMapping, Object> KEY_MAPPINGS = new HashMap<ModKeyMapping, Object>();
    public static final String KEY_MAPPINGS_CATEGORY = "main";
    public static final String KEY_MAPPINGS_CATEGORY_FULL = "key.category.sound_visualizer." + KEY_MAPPINGS_CATEGORY;

    public static AbstractKeyMappings _instance = null;

    /**
     * Stays true until RegisterKeyMappings runs, so before then GUI-only actions take the raw-key
     * path.
     */
    private static boolean _oldVersion = true;

    public static AbstractKeyMappings SetupInstance(AbstractKeyMappings instance)
    {
        _instance = instance;
        return _instance;
    }

    public static Object GetKeyMapping(ModKeyMapping mapping)
    {
        return _instance.InstanceGetKeyMapping(mapping);
    }

    protected abstract Object InstanceGetKeyMapping(ModKeyMapping mapping);

    public static void RegisterKeyMapping(Object keyMapping)
    {
        _instance.InstanceRegisterKeyMapping(keyMapping);
    }

    protected abstract void InstanceRegisterKeyMapping(Object keyMapping);

    /**
     * For an unregistered GUI-only action, the subclass is asked only when keyCode equals the
     * default code. Otherwise the lookup falls to KEY_MAPPINGS, which has no entry, and returns
     * false: with ConfigCopy, whose default is C, pressing X returns false.
     */
    public static boolean IsKeyPressed(ModKeyMapping mapping, int keyCode, int scanCode, int modifiers)
    {
        if (_oldVersion && mapping.IsClickableOnlyInGUI() && mapping.GetKeyCode() == keyCode)
            return _instance.InstanceIsGUIOnlyKeyPressed(keyCode, scanCode, modifiers);

        if (KEY_MAPPINGS.containsKey(mapping))
            return _instance.InstanceIsKeyPressed(KEY_MAPPINGS.get(mapping), keyCode, scanCode, modifiers);
        return false;
    }

    protected abstract boolean InstanceIsKeyPressed(Object keyMapping, int keyCode, int scanCode, int modifiers);

    protected abstract boolean InstanceIsGUIOnlyKeyPressed(int keyCode, int scanCode, int modifiers);

    public static boolean ConsumeClick(ModKeyMapping mapping)
    {
        if (KEY_MAPPINGS.containsKey(mapping))
            return _instance.InstanceConsumeClick(KEY_MAPPINGS.get(mapping));
        return false;
    }

    protected abstract boolean InstanceConsumeClick(Object keyMapping);

    /**
     * GUI-only actions on older versions are named from their default key code; any other
     * unregistered action yields "None".
     */
    public static String GetKeyName(ModKeyMapping mapping)
    {
        if (_oldVersion && mapping.IsClickableOnlyInGUI())
            return _instance.InstanceGetRawKeyName(mapping.GetKeyCode(), 0, 0);

        if (KEY_MAPPINGS.containsKey(mapping))
            return _instance.InstanceGetKeyName(KEY_MAPPINGS.get(mapping));
        return "None";
    }

    protected abstract String InstanceGetKeyName(Object keyMapping);

    protected abstract String InstanceGetRawKeyName(int keyCode, int scanCode, int modifiers);

    /**
     * The version flag is set before the loop, so the skip test and the later lookups agree on
     * which actions are registered.
     */
    public static void RegisterKeyMappings()
    {
        _oldVersion = AbstractModLogic.IsGameVersionEarlierOrEqual("1.21.8");

        for (ModKeyMapping mapping : ModKeyMapping.values())
        {
            if (_oldVersion && mapping.IsClickableOnlyInGUI())
                continue;

            Object keyMapping = GetKeyMapping(mapping);
            RegisterKeyMapping(keyMapping);
            KEY_MAPPINGS.put(mapping, keyMapping);
        }
    }
}
