package com.ixlefen;

/**
 * Normally, a directional sound indicator has a flexible set of values 
 * for rotation and weights. To override values use methods like
 * {@link #LockRotation}, {@link #LockDistanceWeight} and so on.
 */
public class DirectionalSoundIndicatorSetupProperties extends AbstractSetupProperties {
    
    // region: Locks
    /**
     * As explained in the class documentation, normally the rotation of the indicator depends on the heading, 
     * but in this mode it does not change.
     */
    private boolean _isRotationLocked = false;

    /**
     * As explained in the class documentation. <br>
     * In degrees.
     */
    private float _lockedRotation = 0f;

    /**
     * As explained in the class documentation, normally the weight depends on the distance to the sound, 
     * but in this mode it does not change.
     */
    private boolean _isDistanceWeightLocked = false;

    /**
     * As explained in the class documentation, normally the weight depends on the distance to the sound, 
     * but in this mode it does not change.
     */
    private float _lockedDistanceWeight = 0f;

    /**
     * As explained in the class documentation, normally the weight depends on the time 
     * after the sound was played, but in this mode it does not change.
     */
    private boolean _isLifeTimeWeightLocked = false;

    /**
     * As explained in the class documentation, normally the weight depends on the time 
     * after the sound was played, but in this mode it does not change.
     */
    private float _lockedLifeTimeWeight = 0f;
    // endregion: Locks

    // region: Getters
    /**
     * As explained in the class documentation.
     * 
     * @return Whether to lock the rotation.
     */
    public boolean IsRotationLocked() {
        return _isRotationLocked;
    }

    /**
     * As explained in the class documentation. <br>
     * In degrees.
     * 
     * @return The rotation for the indicator.
     */
    public float GetLockedRotation() {
        return _lockedRotation;
    }

    /**
     * As explained in the class documentation.
     * 
     * @return Whether to lock the weight depending on the distance to the sound.
     */
    public boolean IsDistanceWeightLocked() {
        return _isDistanceWeightLocked;
    }

    /**
     * As explained in the class documentation.
     * 
     * @return The weight for the indicator depending on the distance to the sound.
     */
    public float GetLockedDistanceWeight() {
        return _lockedDistanceWeight;
    }

    /**
     * As explained in the class documentation.
     * 
     * @return Whether to lock the weight depending on the time after the sound was played.
     */
    public boolean IsLifeTimeWeightLocked() {
        return _isLifeTimeWeightLocked;
    }

    /**
     * As explained in the class documentation.
     * 
     * @return The weight for the indicator depending on the time after the sound was played.
     */
    public float GetLockedLifeTimeWeight() {
        return _lockedLifeTimeWeight;
    }
    // endregion: Getters

    // region: Setters
    /**
     * As explained in the class documentation.
     * 
     * @param rotation The rotation for the indicator.
     */
    public DirectionalSoundIndicatorSetupProperties LockRotation(float rotation) {
        // Each Lock method sets the flag together with its value, so a locked value is never used
        // with its flag unset. There is no method to unlock again.
        this._isRotationLocked = true;
        this._lockedRotation = rotation;
        // Returning this allows several locks to be chained on one properties object.
        return this;
    }
    /**
     * As explained in the class documentation.
     * 
     * @param distanceWeight The weight for the indicator depending on the distance to the sound.
     */
    public DirectionalSoundIndicatorSetupProperties LockDistanceWeight(float distanceWeight) {
        // A locked distance weight replaces the one that would be computed from the distance to
        // the sound.
        this._isDistanceWeightLocked = true;
        this._lockedDistanceWeight = distanceWeight;
        return this;
    }
    /**
     * As explained in the class documentation.
     * 
     * @param lifeTimeWeight The weight for the indicator depending on the time after the sound was played.
     */
    public DirectionalSoundIndicatorSetupProperties LockLifeTimeWeight(float lifeTimeWeight) {
        // A locked lifetime weight replaces the one that would be computed from the time since the
        // sound was played.
        this._isLifeTimeWeightLocked = true;
        this._lockedLifeTimeWeight = lifeTimeWeight;
        return this;
    }
    // endregion: Setters

    // region: AbstractSetupProperties
    public DirectionalSoundIndicatorSetupProperties(Object sound) {
        // Both constructors leave every lock off, so indicators follow heading, distance and
        // lifetime unless a Lock method is called.
        super(sound);
    }

    public DirectionalSoundIndicatorSetupProperties(String sound, String source, ModMath.Vec3 position, boolean isSoundVolumeAbsolute, float soundVolume, float soundPitch) {
        super(sound, source, position, isSoundVolumeAbsolute, soundVolume, soundPitch);
    }
    // endregion: AbstractSetupProperties
}
