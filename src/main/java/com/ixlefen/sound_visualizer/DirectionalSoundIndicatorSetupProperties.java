/*
 * Setup data for a directional sound indicator: the sound description handled by
 * AbstractSetupProperties, plus three optional overrides for rotation, distance weight and
 * lifetime weight. Each override is off by default with a value of 0. A Lock method turns it on,
 * stores the value and returns the same object so calls can be chained, e.g. new
 * DirectionalSoundIndicatorSetupProperties(sound).LockRotation(1f).LockLifeTimeWeight(0.5f).
 */
package com.ixlefen.sound_visualizer;

public class DirectionalSoundIndicatorSetupProperties extends AbstractSetupProperties
{
    /**
     * Each locked value is paired with the flag above it and stays 0 until its Lock method is
     * called.
     */
    private boolean _isRotationLocked = false;
    private float _lockedRotation = 0.0f;

    private boolean _isDistanceWeightLocked = false;
    private float _lockedDistanceWeight = 0.0f;

    private boolean _isLifeTimeWeightLocked = false;
    private float _lockedLifeTimeWeight = 0.0f;

    public DirectionalSoundIndicatorSetupProperties(Object sound)
    {
        super(sound);
    }
    public DirectionalSoundIndicatorSetupProperties
    (
        String soundLocation, String source, ModMath.Vec3 position,
        boolean isSoundVolumeAbsolute, float soundVolume, float soundPitch
    )
    {
        super
        (
            soundLocation, source, position,
            isSoundVolumeAbsolute, soundVolume, soundPitch
        );
    }

    public boolean IsRotationLocked()
    {
        return _isRotationLocked;
    }
    public float GetLockedRotation()
    {
        return _lockedRotation;
    }
    public boolean IsDistanceWeightLocked()
    {
        return _isDistanceWeightLocked;
    }
    public float GetLockedDistanceWeight()
    {
        return _lockedDistanceWeight;
    }
    public boolean IsLifeTimeWeightLocked()
    {
        return _isLifeTimeWeightLocked;
    }
    public float GetLockedLifeTimeWeight()
    {
        return _lockedLifeTimeWeight;
    }

    public DirectionalSoundIndicatorSetupProperties LockRotation(float rotation)
    {
        _isRotationLocked = true;
        _lockedRotation = rotation;
        return this;
    }
    public DirectionalSoundIndicatorSetupProperties LockDistanceWeight(float distanceWeight)
    {
        _isDistanceWeightLocked = true;
        _lockedDistanceWeight = distanceWeight;
        return this;
    }
    public DirectionalSoundIndicatorSetupProperties LockLifeTimeWeight(float lifeTimeWeight)
    {
        _isLifeTimeWeightLocked = true;
        _lockedLifeTimeWeight = lifeTimeWeight;
        return this;
    }
}
