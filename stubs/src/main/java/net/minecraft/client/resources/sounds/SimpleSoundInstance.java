// Stand-in for the game's plain sound instance at a position, or without one for UI sounds.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Holds the given values, with no looping or delay settings.
 */
public class SimpleSoundInstance implements SoundInstance {
    private final Identifier location;
    private final SoundSource source;
    private final float volume;
    private final float pitch;
    private final double x;
    private final double y;
    private final double z;
    private final Attenuation attenuation;
    private Sound sound;

    public SimpleSoundInstance(Identifier location, SoundSource source, float volume, float pitch, Attenuation attenuation, double x, double y, double z) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.attenuation = attenuation;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static SimpleSoundInstance forUI(SoundEvent event, float pitch) {
        return new SimpleSoundInstance(event.location(), SoundSource.UI, 0.25f, pitch, Attenuation.NONE, 0, 0, 0);
    }

    public Identifier getIdentifier() {
        return location;
    }

    public WeighedSoundEvents resolve(SoundManager manager) {
        WeighedSoundEvents events = manager.getSoundEvent(location);
        // An unknown event leaves sound null, where the game sets an empty sound; a known one gets
        // the event's id, not a weighted pick.
        sound = events == null ? null : new Sound(location);
        return events;
    }

    public Sound getSound() {
        return sound;
    }

    public SoundSource getSource() {
        return source;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Attenuation getAttenuation() {
        return attenuation;
    }
}
