package com.ixlefen;

import net.minecraft.client.OptionInstance;

/**
 * Implementation of management of mod settings. <br>
 * See documentation for {@link com.ixlefen.AbstractModData}.
 */
public class ModData extends AbstractModData {
    
    /**
     * The option defaults to true, so indicators are shown until the player turns them off.
     */
    public static final OptionInstance<Boolean> SHOW_DIRECTIONAL_SOUND_INDICATORS = 
        OptionInstance.createBoolean("options.sound_visualizer.show_directional_sound_indicators", true);

    // region: AbstractModData
    protected Object InstanceGetShowDSIsOptionInstance() {
        return SHOW_DIRECTIONAL_SOUND_INDICATORS;
    }
    // endregion: AbstractModData
}
