/*
 * Turns one sound's setup properties, plus config values looked up per source and per sound, into
 * a ring-segment texture that points toward the sound, then draws it with an optional icon. The
 * constructor stamps the start time and fixes the direction and a distance weight. From these it
 * derives opacities, colors, size, lifetime and arc width, then fills the pixels through the
 * abstract SetupImage and SetPixelRGBA hooks. Render turns the elapsed time into a weight that
 * fades between the start and final opacities, and it rotates the texture toward the sound.
 * IsOutOfTime reads the same clock to check the lifetime, and Kill clears the loaded flag and then
 * calls CloseImage.
 */
package com.ixlefen;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractDirectionalSoundIndicator
{
    public static final String ICONS_DIRECTORY = "dsi_icons/";
    /**
     * Shared counter that gives each indicator a distinct temporary texture name; incrementAndGet
     * keeps the names distinct even when instances are built on different threads.
     */
    public static final AtomicInteger ID = new AtomicInteger();

    public final DirectionalSoundIndicatorSetupProperties Properties;

    protected final String _soundLocation;
    protected final String _source;
    protected final ModMath.Vec3 _position;
    protected final boolean _isRotationLocked;
    protected final float _lockedRotation;

    /**
     * Weight derived from the sound's distance and volume; it drives each MaxDistancePercent
     * scaling below, for opacity, final opacity, lifetime and arc width.
     */
    protected final float _distanceWeight;

    protected final float _opacity;
    protected final float _finalOpacity;
    /**
     * Side length of the square texture in pixels, equal to twice the outer radius.
     */
    protected final int _diametr;

    protected final String _iconTexturePath;
    protected final ModMath.Vec2 _iconTextureSize;
    protected final int _iconOffsetAlongRadius;
    protected final boolean _iconRotating;
    protected final float _iconScale;
    protected final ModMath.Vec3 _iconColor;
    protected final float _iconOpacity;
    protected final float _iconFinalOpacity;

    protected final boolean _isLifeTimeWeightLocked;
    protected final float _lockedLifeTimeWeight;
    /**
     * Lifetime in milliseconds, compared against differences of GetMillis readings.
     */
    protected final int _lifeTime;

    protected final boolean _noRender;

    protected final String _textureLocationText;

    /**
     * GetMillis reading at which the current lifetime started.
     */
    protected long _time;

    /**
     * Render draws nothing while this is false.
     */
    protected boolean _loaded = false;

    public AbstractDirectionalSoundIndicator(DirectionalSoundIndicatorSetupProperties properties)
    {
        Properties = properties;

        // Stamped first, so the lifetime counts from construction.
        UpdateTime();

        _soundLocation = properties.GetSoundLocation();
        _source = properties.GetSource();
        _position = properties.GetPosition();
        // With dynamic rotation off, the indicator keeps the direction it had when the sound played.
        _isRotationLocked = properties.IsRotationLocked() || AbstractConfig.GetDirectionalSoundIndicatorGlobalConfigValue(AbstractConfig.DirectionalSoundIndicatorConfig.DynamicRotation) == 0;
        // Must come after _position is assigned, because GetRotationToSound reads it; unless the
        // properties supply a rotation, the direction at construction becomes the locked value.
        _lockedRotation = properties.IsRotationLocked() ? properties.GetLockedRotation() : GetRotationToSound(AbstractModLogic.GetPartialTick());

        if (properties.IsDistanceWeightLocked())
            _distanceWeight = properties.GetLockedDistanceWeight();
        else
            _distanceWeight = AbstractModLogic.GetSoundDistanceWeight(_position, properties.IsSoundVolumeAbsolute(), properties.GetSoundVolume());

        boolean noRender = false;

        {
            // The base Opacity is scaled by a percent that LerpInt derives from the distance
            // weight; for example, if LerpInt yields 70 and Opacity is 200, bufferval is 140.
            float bufferval = ModMath.LerpInt(_distanceWeight, 100,
                    AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                            AbstractConfig.DirectionalSoundIndicatorConfig.OpacityMaxDistancePercent)
            ) / 100f * AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                    AbstractConfig.DirectionalSoundIndicatorConfig.Opacity);
            // The rounded value is clamped to the Opacity option's range, then divided by 255 to
            // give 0..1.
            _opacity = Math.clamp(Math.round(bufferval),
                    AbstractConfig.DirectionalSoundIndicatorConfig.Opacity.GetMinValue(),
                    AbstractConfig.DirectionalSoundIndicatorConfig.Opacity.GetMaxValue())  / 255f;
        }

        {
            float bufferval = ModMath.LerpInt(_distanceWeight, 100,
                    AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                            AbstractConfig.DirectionalSoundIndicatorConfig.OpacityMaxDistancePercent)
            ) / 100f * AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                    AbstractConfig.DirectionalSoundIndicatorConfig.FinalOpacity);
            _finalOpacity = Math.clamp(Math.round(bufferval),
                    AbstractConfig.DirectionalSoundIndicatorConfig.FinalOpacity.GetMinValue(),
                    AbstractConfig.DirectionalSoundIndicatorConfig.FinalOpacity.GetMaxValue()) / 255f;
        }

        int colorR = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.ColorR);
        int colorG = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.ColorG);
        int colorB = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.ColorB);

        // Radius and thickness are floored at 1, so the diameter is at least 4.
        int radius = Math.max(AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.Radius), 1);
        int thickness = Math.max(AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.Thickness), 1);
        // Example: radius 20 and thickness 4 give a 48 pixel texture.
        _diametr = 2 * (radius + thickness);

        _iconOffsetAlongRadius = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.IconOffsetAlongRadius);
        _iconRotating = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.IconRotating) == 1;
        // The percent becomes a scale factor, so 100 means 1.0.
        _iconScale = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.IconScale) / 100f;

        float iconTintPercent = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.IconTintPercent) / 100f;

        // Each channel is blended by the tint percent between 1 (white) and the ring color; from
        // game version 1.21.3 on, the blue and red components are swapped in the resulting vector.
        if (AbstractModLogic.IsGameVersionLaterOrEqual("1.21.3"))
            _iconColor = new ModMath.Vec3(
                    ModMath.LerpDouble(iconTintPercent, 1, colorB / 255.0),
                    ModMath.LerpDouble(iconTintPercent, 1, colorG / 255.0),
                    ModMath.LerpDouble(iconTintPercent, 1, colorR / 255.0));
        else
            _iconColor = new ModMath.Vec3(
                    ModMath.LerpDouble(iconTintPercent, 1, colorR / 255.0),
                    ModMath.LerpDouble(iconTintPercent, 1, colorG / 255.0),
                    ModMath.LerpDouble(iconTintPercent, 1, colorB / 255.0));

        _iconOpacity = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.IconOpacity) / 255f;
        _iconFinalOpacity = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.IconFinalOpacity) / 255f;

        _iconTexturePath = AbstractConfig.GetDirectionalSoundIndicatorTextConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.IconTexturePath);
        // Icon texture size, used in Render to center the icon on its pose.
        _iconTextureSize = AbstractModLogic.GetLoadedTextureSize(ICONS_DIRECTORY, _iconTexturePath);

        _isLifeTimeWeightLocked = properties.IsLifeTimeWeightLocked();
        _lockedLifeTimeWeight = properties.GetLockedLifeTimeWeight();

        {
            // Works like the opacity scaling, with an extra factor of 50; for example, a LerpInt
            // result of 100 and a LifeTime of 40 give 2000 ms, and the clamp bounds are the
            // option's range times 50.
            float bufferval = ModMath.LerpInt(_distanceWeight, 100,
                    AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                            AbstractConfig.DirectionalSoundIndicatorConfig.LifeTimeMaxDistancePercent)
            ) / 100f * AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                    AbstractConfig.DirectionalSoundIndicatorConfig.LifeTime) * 50;
            _lifeTime = Math.clamp(Math.round(bufferval),
                    AbstractConfig.DirectionalSoundIndicatorConfig.LifeTime.GetMinValue() * 50,
                    AbstractConfig.DirectionalSoundIndicatorConfig.LifeTime.GetMaxValue() * 50);
        }

        _noRender = noRender;

        // region image generate

        int angle;

        {
            // Arc width in degrees, scaled by distance and clamped to the Width option's range.
            float bufferval = ModMath.LerpInt(_distanceWeight, 100,
                    AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                            AbstractConfig.DirectionalSoundIndicatorConfig.WidthMaxDistancePercent)
            ) / 100f * AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                    AbstractConfig.DirectionalSoundIndicatorConfig.Width);
            angle = Math.clamp(Math.round(bufferval),
                    AbstractConfig.DirectionalSoundIndicatorConfig.Width.GetMinValue(),
                    AbstractConfig.DirectionalSoundIndicatorConfig.Width.GetMaxValue());
        }

        boolean edgeDirectionIsFromCenter = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.EdgeDirection) == 1;
        float edgeUpFactor = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.RadialFading) / 100f;
        float edgeSideFactor = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.ConicFading) / 100f;
        float edgeOpacityFactor = AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                AbstractConfig.DirectionalSoundIndicatorConfig.EdgeOpacity) / 100f;
        // Edge band capped at thickness - 2; a thickness of 1 makes it -1, so no pixel falls in
        // the band.
        int edgeThinkness = Math.min(AbstractConfig.GetDirectionalSoundIndicatorConfigValue(_source, _soundLocation,
                        AbstractConfig.DirectionalSoundIndicatorConfig.EdgeThinkness),
                thickness - 2);

        // Outer radius; the texture's center sits at this value on both axes.
        float distanceToCenterMax = _diametr / 2f;
        float halfAngle = (float) Math.toRadians(angle / 2f);

        float centerX = distanceToCenterMax;
        float centerY = distanceToCenterMax;

        float edgeStartYValue;// opacity value at the inner radius
        float edgeEndYValue;// opacity value at the outer radius

        // Example with RadialFading 50, fading from the center: the inner value is about 2 and the
        // outer 0.5, and the later clamp caps alpha at 1, so fading shows only partway out. The
        // 0.0001 keeps the reciprocal finite when RadialFading is 0.
        if (edgeDirectionIsFromCenter)
        {
            edgeStartYValue = 1 / (edgeUpFactor + 0.0001f);
            edgeEndYValue = 1 - edgeUpFactor;
        }
        else
        {
            edgeStartYValue = 1 - edgeUpFactor;
            edgeEndYValue = 1 / (edgeUpFactor + 0.0001f);
        }

        int from_x = 0;
        // The arc is centered on +y, since rotationTo is 0 straight below the center. For widths
        // under 180 degrees no arc pixel lies above the center row, so those rows are skipped and
        // keep whatever SetupImage left.
        int from_y = angle < 180 ? (int) distanceToCenterMax : 0;

        SetupImage();

        for(int x = from_x; x < _diametr; x++) {
            for(int y = from_y; y < _diametr; y++) {
                // center of the pixel
                float middle_x = 0.5f + x;
                float middle_y = 0.5f + y;

                // distance of the pixel center from center (r and angle in polar)
                float dist_x = middle_x - centerX;
                float dist_y = middle_y - centerY;
                float distanceToCenter = (float) Math.sqrt(dist_x * dist_x + dist_y * dist_y);
                // Angle from the +y axis, positive toward -x, in -π..π; it is compared with
                // halfAngle to cut the arc.
                float rotationTo = (float) Math.atan2(-dist_x, dist_y);

                // if pixel is not on a transparent place
                if (!(distanceToCenter < radius) && !(distanceToCenter > distanceToCenterMax)) {
                    if (Math.abs(rotationTo) > halfAngle)
                        SetPixelRGBA(x, y, 0);
                    else {
                        // relative position of the pixel across the ring thickness, 0 at the inner radius
                        float yPercentInRing = (distanceToCenter - radius) / thickness;

                        float alpha = ModMath.Lerp(yPercentInRing, edgeStartYValue, edgeEndYValue);
                        alpha = Math.clamp(alpha, 0, 1);

                        // now our alpha is alpha of uniform ring, now we apply a conic effect by fading it towards the side edges of the stripe
                        float xPercentInRing = Math.abs(rotationTo) / halfAngle * edgeSideFactor;

                        // With ConicFading 0 both ends of the blend equal alpha, which leaves it
                        // unchanged. Larger values pull pixels near the arc's sides toward at most
                        // 1 - ConicFading.
                        float alphaConic = ModMath.Lerp(xPercentInRing, alpha, Math.min(1 - edgeSideFactor, alpha));
                        alphaConic = Math.clamp(alphaConic, 0, 1);

                        // Pixels within edgeThinkness of the inner edge (when fading from the
                        // center) or of the outer edge (otherwise) are multiplied by the
                        // EdgeOpacity percent.
                        if (edgeDirectionIsFromCenter)
                            alphaConic *= distanceToCenter - radius <= edgeThinkness ? edgeOpacityFactor : 1;
                        else
                            alphaConic *= distanceToCenterMax - distanceToCenter <= edgeThinkness ? edgeOpacityFactor : 1;

                        // Packs alpha into the top byte, then blue and green, with red in the
                        // lowest byte.
                        int finalPixelColorAndValues = (int) Math.clamp(alphaConic * 255, 0, 255) << 24 |
                                (colorB & 0xFF) << 16 |
                                (colorG & 0xFF) << 8 | colorR & 0xFF;

                        SetPixelRGBA(x, y, finalPixelColorAndValues);
                    }
                }
                else
                    SetPixelRGBA(x, y, 0);
            }
        }

        // endregion

        _textureLocationText = "textures/temp/dsi_texture_" + ID.incrementAndGet();
    }

    protected abstract void SetupImage();

    protected abstract void CloseImage();

    protected abstract void SetPixelRGBA(int x, int y, int rgba);

    /**
     * Clears _loaded before CloseImage, so Render skips this indicator once its image is released.
     */
    public void Kill()
    {
        _loaded = false;

        CloseImage();
    }

    public boolean IsOutOfTime()
    {
        return IsOutOfTime(AbstractModLogic.GetMillis());
    }

    public boolean IsOutOfTime(long millis)
    {
        // For example, started at 1000 with a 2000 ms lifetime, this is true from 3000 on.
        return millis - _time >= _lifeTime;
    }

    public void UpdateTime()
    {
        UpdateTime(AbstractModLogic.GetMillis());
    }

    /**
     * Restarting the time also restarts Render's fade, since both read _time.
     */
    public void UpdateTime(long millis)
    {
        _time = millis;
    }

    public boolean CanRender() { return !_noRender; }

    /**
     * The world-space bearing from the player to the sound, minus the player's yaw, in radians.
     */
    private float GetRotationToSound(float partialTicks)
    {
        return (float) Math.atan2(-(AbstractModLogic.GetPlayerPosX(partialTicks) - _position.X), AbstractModLogic.GetPlayerPosZ(partialTicks) - _position.Z)
                - (float) Math.toRadians(AbstractModLogic.GetPlayerRotY(partialTicks));
    }

    public void Render(Object guiGraphics)
    {
        Render(guiGraphics, AbstractModLogic.GetMillis());
    }

    public void Render(Object guiGraphics, long millis)
    {
        if (!_loaded) return;

        float lifeTimeWeight;

        // Fraction of the lifetime elapsed: 1000 ms into a 2000 ms lifetime gives 0.5. It is not
        // clamped here, so after expiry it exceeds 1 unless it is locked.
        if (_isLifeTimeWeightLocked)
            lifeTimeWeight = _lockedLifeTimeWeight;
        else
            lifeTimeWeight = (float) (millis - _time) / _lifeTime;

        AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicator: Rendering dsi with life time weight - %s", lifeTimeWeight));

        // The ring is drawn in white because its color is already in the pixels; only the alpha
        // fades, from _opacity toward _finalOpacity.
        AbstractModRender.SetShaderColor(1,1,1, ModMath.Lerp(lifeTimeWeight, _opacity, _finalOpacity));

        Object pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);

        float partialTicks = AbstractModLogic.GetPartialTick();

        float curRotationRad;

        // A locked rotation keeps the direction fixed; otherwise the direction is recomputed each
        // frame from the player's current position and yaw.
        if (_isRotationLocked)
            curRotationRad = _lockedRotation;
        else
            curRotationRad = GetRotationToSound(partialTicks);

        // matrix stack push "image"
        AbstractModRender.PushPose(pose, 0, 0, 0,
                true, 0, 0, curRotationRad,
                1, 1, 1);
        // Offsets by half the diameter, so the texture's center sits at the pose origin and the
        // rotation turns the arc around it.
        AbstractModRender.RenderRawTexture(guiGraphics, _textureLocationText,
                - _diametr / 2, - _diametr / 2,
                0, 0,
                _diametr, _diametr,
                _diametr, _diametr);
        AbstractModRender.PopPose(pose);

        // The icon takes the tint color computed in the constructor, with its own opacity fade.
        AbstractModRender.SetShaderColor((float) _iconColor.X, (float) _iconColor.Y, (float) _iconColor.Z, ModMath.Lerp(lifeTimeWeight, _iconOpacity, _iconFinalOpacity));

        // An empty path means no icon.
        if (!_iconTexturePath.isEmpty())
        {
            // Places the icon _iconOffsetAlongRadius along the arc's direction: at rotation 0 it
            // lands at (0, offset), the +y side the arc faces. When _iconRotating is set, the icon
            // also turns with the ring plus an extra π.
            AbstractModRender.PushPose(pose,
                    - Math.sin(curRotationRad) *  _iconOffsetAlongRadius, Math.cos(curRotationRad) * _iconOffsetAlongRadius, 0,
                    _iconRotating, 0, 0, curRotationRad + (float) Math.PI,
                    _iconScale, _iconScale, _iconScale);
            AbstractModRender.RenderRawTexture(guiGraphics, _iconTexturePath,
                    - (int) _iconTextureSize.X / 2, - (int) _iconTextureSize.Y / 2,
                    0, 0,
                    (int) _iconTextureSize.X, (int) _iconTextureSize.Y,
                    (int) _iconTextureSize.X, (int) _iconTextureSize.Y);
            AbstractModRender.PopPose(pose);
        }

        // Resets the shader color so later draws are neither tinted nor faded.
        AbstractModRender.SetShaderColor(1,1,1, 1);
    }
}
