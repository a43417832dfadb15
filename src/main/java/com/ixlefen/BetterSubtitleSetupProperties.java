/*
 * Extends the sound snapshot with subtitle text and optional overrides. Subtitle text is never
 * null: a missing one becomes the empty string in both constructors. The overrides start unlocked
 * and are set through chainable methods that each raise a flag, store a value and return the same
 * object, so calls like MakeInWorld().LockText(...) can be combined; unlike the parent, these
 * fields can change after construction.
 */
package com.ixlefen;

public class BetterSubtitleSetupProperties extends AbstractSetupProperties
{
    private final String _subtitleText;

    /**
     * In-world and each lock default to off; check the matching Is...Locked flag before using a
     * locked value, since the defaults "", 0 and 0.0 are also valid values.
     */
    private boolean _isInWorld = false;

    private boolean _isTextLocked = false;
    private String _lockedText = "";
    private boolean _isDirectionLocked = false;
    private int _lockedDirection = 0;
    private boolean _isLifeTimeWeightLocked = false;
    private float _lockedLifeTimeWeight = 0.0f;

    public BetterSubtitleSetupProperties(Object sound)
    {
        super(sound);

        String subtitleText = AbstractModLogic.GetSoundSubtitleText(sound);

        if (subtitleText == null)
            subtitleText = "";

        _subtitleText = subtitleText;
    }
    public BetterSubtitleSetupProperties(String soundLocation, String source, ModMath.Vec3 position, boolean isSoundVolumeAbsolute, float soundVolume, float soundPitch, String subtitleText)
    {
        super(soundLocation, source, position, isSoundVolumeAbsolute, soundVolume, soundPitch);

        if (subtitleText == null)
            subtitleText = "";

        _subtitleText = subtitleText;
    }

    public boolean IsInWorld()
    {
        return _isInWorld;
    }
    public String GetSubtitleText()
    {
        return _subtitleText;
    }
    public boolean IsTextLocked()
    {
        return _isTextLocked;
    }
    public String GetLockedText()
    {
        return _lockedText;
    }
    public boolean IsDirectionLocked()
    {
        return _isDirectionLocked;
    }
    public int GetLockedDirection()
    {
        return _lockedDirection;
    }
    public boolean IsLifeTimeWeightLocked()
    {
        return _isLifeTimeWeightLocked;
    }
    public float GetLockedLifeTimeWeight()
    {
        return _lockedLifeTimeWeight;
    }

    public BetterSubtitleSetupProperties MakeInWorld()
    {
        _isInWorld = true;
        return this;
    }
    /**
     * Stores text as given; null is not replaced here, unlike the subtitle text.
     */
    public BetterSubtitleSetupProperties LockText(String text)
    {
        _isTextLocked = true;
        _lockedText = text;
        return this;
    }
    public BetterSubtitleSetupProperties LockDirection(int direction)
    {
        _isDirectionLocked = true;
        _lockedDirection = direction;
        return this;
    }
    public BetterSubtitleSetupProperties LockLifeTimeWeight(float lifeTimeWeight)
    {
        _isLifeTimeWeightLocked = true;
        _lockedLifeTimeWeight = lifeTimeWeight;
        return this;
    }
}
