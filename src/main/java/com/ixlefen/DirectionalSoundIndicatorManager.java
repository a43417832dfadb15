package com.ixlefen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Implementation of the directional sound indicator manager. <br>
 * See documentation for {@link com.ixlefen.AbstractDirectionalSoundIndicatorManager}.
 */
@Environment(EnvType.CLIENT)
public final class DirectionalSoundIndicatorManager extends AbstractDirectionalSoundIndicatorManager {

    // region: AbstractDirectionalSoundIndicatorManager
    protected AbstractDirectionalSoundIndicator InstanceCreateDirectionalSoundIndicator(DirectionalSoundIndicatorSetupProperties props) {
        // Every indicator this manager creates is the client-side DirectionalSoundIndicator
        // implementation.
        return new DirectionalSoundIndicator(props);
    }
    // endregion: AbstractDirectionalSoundIndicatorManager
}
