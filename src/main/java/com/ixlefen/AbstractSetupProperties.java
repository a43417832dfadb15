/*
 * Holds a fixed snapshot of one sound's settings: resource location, source name, position,
 * whether volume is absolute, volume and pitch. The first constructor reads each value from a
 * sound object through AbstractModLogic once, at construction; the second takes them directly. All
 * fields are final and only exposed through getters, so later changes to the sound are not seen.
 */
package com.ixlefen;

public abstract class AbstractSetupProperties
{
    private final String _soundLocation;

    private final String _source;
    private final ModMath.Vec3 _position;

    private final boolean _isSoundVolumeAbsoulte;
    private final float _soundVolume;
    private final float _soundPitch;

    public AbstractSetupProperties(Object sound)
    {
        _soundLocation = AbstractModLogic.GetSoundLocation(sound);

        _source = AbstractModLogic.GetSoundSourceName(sound);
        // Position is built from three separate coordinate reads into a new Vec3; the other
        // constructor stores the given Vec3 reference.
        _position = new ModMath.Vec3(AbstractModLogic.GetSoundPosX(sound), AbstractModLogic.GetSoundPosY(sound), AbstractModLogic.GetSoundPosZ(sound));

        _isSoundVolumeAbsoulte = AbstractModLogic.IsSoundVolumeAbsolute(sound);
        _soundVolume = AbstractModLogic.GetSoundVolume(sound);
        _soundPitch = AbstractModLogic.GetSoundPitch(sound);
    }
    public AbstractSetupProperties(String soundLocation, String source, ModMath.Vec3 position, boolean isSoundVolumeAbsolute, float soundVolume, float soundPitch)
    {
        _soundLocation = soundLocation;

        _source = source;
        _position = position;

        _isSoundVolumeAbsoulte = isSoundVolumeAbsolute;
        _soundVolume = soundVolume;
        _soundPitch = soundPitch;
    }

    public String GetSoundLocation()
    {
        return _soundLocation;
    }
    public String GetSource()
    {
        return _source;
    }
    public ModMath.Vec3 GetPosition()
    {
        return _position;
    }
    public boolean IsSoundVolumeAbsolute()
    {
        return _isSoundVolumeAbsoulte;
    }
    public float GetSoundVolume()
    {
        return _soundVolume;
    }
    public float GetSoundPitch()
    {
        return _soundPitch;
    }
}
