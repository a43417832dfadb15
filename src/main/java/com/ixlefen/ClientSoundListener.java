/*
 * Listens for Minecraft sound playback and passes each played SoundInstance to the shared
 * OnPlaySound handler; the sound event set and float argument are ignored.
 */
package com.ixlefen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEventListener;
import net.minecraft.client.sounds.WeighedSoundEvents;

@Environment(EnvType.CLIENT)
public final class ClientSoundListener extends AbstractClientSoundListener implements SoundEventListener
{
    @Override
    public void onPlaySound(SoundInstance soundInstance, WeighedSoundEvents weighedSoundEvents, float f)
    {
        OnPlaySound(soundInstance);
    }
}
