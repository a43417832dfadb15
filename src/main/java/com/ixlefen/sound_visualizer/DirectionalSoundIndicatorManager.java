/*
 * Factory hook that makes the base indicator manager build client-side DirectionalSoundIndicator
 * objects from the given setup properties.
 */
package com.ixlefen.sound_visualizer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class DirectionalSoundIndicatorManager extends AbstractDirectionalSoundIndicatorManager
{
    @Override
    protected AbstractDirectionalSoundIndicator InstanceCreateDirectionalSoundIndicator
    (
        DirectionalSoundIndicatorSetupProperties properties
    )
    {
        return new DirectionalSoundIndicator(properties);
    }
}
