/*
 * Provides the on/off option for showing directional sound indicators, which defaults to on, and
 * hands it to AbstractModData as a plain Object.
 */
package com.ixlefen.sound_visualizer;

import net.minecraft.client.OptionInstance;

public class ModData extends AbstractModData
{
    public static final OptionInstance<Boolean> SHOW_DIRECTIONAL_SOUND_INDICATORS =
            OptionInstance.createBoolean
            (
                "options.sound_visualizer.show_directional_sound_indicators",
                true
            );

    @Override
    protected Object InstanceGetShowDSIsOptionInstance()
    {
        return SHOW_DIRECTIONAL_SOUND_INDICATORS;
    }
}
