/*
 * Draws the mod's sound visualizations on the client: directional sound indicators rotated around
 * the screen centre, a stack of subtitle boxes near a screen edge, and subtitles placed in the 3D
 * world. Each render hook copies a shared list from AbstractClientData into a reused static list
 * while holding that list's lock, then calls a per-item render method. Each per-item method pushes
 * a pose, draws, pops it and resets the shader colour to opaque white. Settings arrive through the
 * Synch methods, which replace the static config collections that the hooks read through
 * AbstractConfig. Event cancelling goes through the subclass instance stored by SetupInstance, so
 * that call must come first.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Only event cancelling is left to subclasses; everything else is static, so the drawing code is
 * shared by every subclass.
 */
public abstract class AbstractClientRenderEvents {

    /**
     * Per-frame snapshots, refilled by the hooks below so that drawing iterates a local copy
     * instead of the shared AbstractClientData lists. They start with room for 255 entries, but
     * ArrayList grows past that if needed.
     */
    protected static final List<AbstractDirectionalSoundIndicator> DSI_TO_DRAW = new ArrayList<>(255);
    protected static final List<AbstractBetterSubtitle> SUBTITLE_TO_DRAW = new ArrayList<>(255);
    protected static final List<AbstractBetterSubtitle> IN_WORLD_SUBTITLE_TO_DRAW = new ArrayList<>(255);

    /**
     * Indicator settings, each replaced as a whole by its matching Synch method; the global list
     * is read by index through AbstractConfig.
     */
    protected static final Map<String, int[]> DSI_CONFIGS = new HashMap<>();
    protected static final Map<String, String[]> DSI_TEXT_CONFIGS = new HashMap<>();
    protected static final List<Integer> DSI_GLOBAL_CONFIGS = new ArrayList<>();

    protected static final Map<String, int[]> SUBTITLE_CONFIGS = new HashMap<>();
    protected static final Map<String, String[]> SUBTITLE_TEXT_CONFIGS = new HashMap<>();
    protected static final List<Integer> SUBTITLE_GLOBAL_CONFIGS = new ArrayList<>();

    /**
     * Sound keys that have their own settings, plus the per-sound indicator and subtitle values;
     * all five are replaced together by SynchIndividuallyConfiguredSoundsRenderConfigs.
     */
    protected static final List<String> IC_SOUNDS = new ArrayList<>();
    protected static final Map<String, int[]> IC_SOUNDS_DSI_CONFIGS = new HashMap<>();
    protected static final Map<String, String[]> IC_SOUNDS_DSI_TEXT_CONFIGS = new HashMap<>();
    protected static final Map<String, int[]> IC_SOUNDS_SUBTITLE_CONFIGS = new HashMap<>();
    protected static final Map<String, String[]> IC_SOUNDS_SUBTITLE_TEXT_CONFIGS = new HashMap<>();

    /**
     * Source and sound key lists, each replaced as a whole by its own Synch method.
     */
    protected static final List<String> IGNORABLE_SOURCES = new ArrayList<>();
    protected static final List<String> IGNORABLE_SOUNDS = new ArrayList<>();
    protected static final List<String> FAVORITE_SOUNDS = new ArrayList<>();

    /**
     * Stays null until SetupInstance runs. CancelEvent dereferences it, so OnGuiLayerPreRender and
     * OnHandRender must not fire before then.
     */
    private static AbstractClientRenderEvents _instance = null;
    /**
     * Each call replaces the stored instance, so the last caller wins. The argument is returned
     * for chaining.
     */
    public static AbstractClientRenderEvents SetupInstance(AbstractClientRenderEvents instance){
        _instance = instance;
        return _instance;
    }

    /**
     * Draws one indicator texture centred on the screen and turned by rotation, which is in
     * radians as computed in OnDSILayerRender.
     */
    public static void RenderDirectionalSoundIndicator(AbstractDirectionalSoundIndicator dpi, Object guiGraphics, float rotation, float lifeTimeWeight) {

        // Alpha is blended by lifeTimeWeight between the indicator's own opacity and zero, which
        // fades the indicator over its life.
        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, ModMath.Lerp(lifeTimeWeight, dpi.GetOpacity(), 0.0f));

        final Object pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);
        final int diametr = dpi.GetDiametr();

        // Moves the origin to the GUI centre and rotates about it, so the offsets in the next draw
        // are relative to the screen centre.
        AbstractModRender.PushPose(pose, AbstractModRender.GetGuiWidth(guiGraphics) / 2.0, AbstractModRender.GetGuiHeight(guiGraphics) / 2.0, 0.0, true, 0.0f, 0.0f, rotation, 1.0f, 1.0f, 1.0f);

        // Drawing from -diametr/2 centres the square on the rotated origin. For diametr 64 it
        // covers -32 to 32 on both axes, so it spins in place rather than around a corner.
        AbstractModRender.RenderRawTexture(guiGraphics, dpi.GetLocation(), -diametr / 2, -diametr / 2, 0, 0, diametr, diametr, diametr, diametr);

        AbstractModRender.PopPose(pose);

        // Resets the shader colour so the fade alpha does not leak into later GUI drawing.
        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Draws one overlay subtitle centred at (x, y). maxWidth is the widest loaded subtitle, so
     * every box in the stack has the same width. dot1 and dot2 are the dot products of the
     * direction to the sound with the camera's right and front vectors, and they decide which
     * arrows appear.
     */
    public static void RenderSubtitle(AbstractBetterSubtitle subtitle, Object guiGraphics, float x, float y, int maxWidth, float lifeTimeWeight, double dot1, double dot2) {

        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        final Object pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);

        final String text = subtitle.GetText();
        final String prefix = subtitle.GetPrefix();
        final String suffix = subtitle.GetSuffix();
        final String volumeText = subtitle.GetVolumeText();
        final String pitchText = subtitle.GetPitchText();
        // All half sizes are integer divisions, so odd widths lose a pixel; for example, a text
        // width of 51 gives 25.
        final int halfMaxWidth = maxWidth / 2;
        final int halfWidth = subtitle.GetTextWidth() / 2;
        final int halfHeight = subtitle.GetHeight() / 2;
        final int halfFontHeight = AbstractModLogic.GetTextHeight() / 2;

        // Global subtitle settings are read by index. A value of 1 means on for the flags, and
        // characteristicsLocation picks the layout branch below.
        final boolean showDirectionArrows = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.DirectionArrows) == 1;
        final int characteristicsLocation = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.CharacteristicsLocation);
        final boolean showVolume = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.VolumeCharacteristic) == 1;
        final boolean showPitch = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.PitchCharacteristic) == 1;

        // Half the combined width of the volume and pitch strings, with a space between them only
        // when both show. For volume width 20 and pitch-plus-space width 24 this gives 44 / 2 =
        // 22, so the pair spans -22 to 22 and sits centred.
        int combinedCharsWidth = 0;
        boolean isVolumeShowed = false;
        if (showVolume) {
            combinedCharsWidth += AbstractModLogic.GetTextWidth(volumeText);
            isVolumeShowed = true;
        }

        if (showPitch) {
            combinedCharsWidth += AbstractModLogic.GetTextWidth(pitchText + (isVolumeShowed ? " " : ""));
        }
        combinedCharsWidth /= 2;

        final int currentColorHash = subtitle.GetCurrentColorHash(lifeTimeWeight);
        final int currentAffixesColorHash = subtitle.GetCurrentAffixesColorHash(lifeTimeWeight);
        final int currentSoundCharacteristicsColorHash = subtitle.GetCurrentCharacteristicsColorHash(lifeTimeWeight);

        // The config stores percent, so 150 becomes a scale of 1.5.
        final float scale = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.Scale) / 100.0f;

        // Translates to the subtitle centre and scales, without rotation. Every coordinate below
        // is relative to that centre in unscaled units.
        AbstractModRender.PushPose(pose, x, y, 0.0f, false, 0.0f, 0.0f, 0.0f, scale, scale, 1.0f);

        AbstractModRender.PushBuffer();
        // The background rectangle is one unit wider than halfMaxWidth on each side. Its alpha is
        // blended by lifeTimeWeight between the start and final background opacity on a 0 to 255
        // scale, then converted to 0 to 1.
        AbstractModRender.RenderRect(guiGraphics, -halfMaxWidth - 1, -halfHeight, halfMaxWidth + 1, halfHeight, AbstractModRender.GetBackgroundColor(ModMath.Lerp(lifeTimeWeight, subtitle.GetBackgroundOpacity(), subtitle.GetFinalBackgroundOpacity()) / 255.0f));
        AbstractModRender.PushBufferEnd();

        // Text alpha is set through the shader colour, not through the per-text colour hashes, and
        // blends between the start and final text opacity.
        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, ModMath.Lerp(lifeTimeWeight, subtitle.GetTextOpacity(), subtitle.GetFinalTextOpacity()) / 255.0f);

        // Values of 2 and above give a two-line layout. With 2, the characteristics take the top
        // line and the text moves to y = 1 when any characteristic is shown. With higher values,
        // the text stays on top and the characteristics go to y = 1.
        if (characteristicsLocation >= 2) {

            int xPos = -halfWidth;
            // If neither characteristic is shown, the text stays on the top line even with value
            // 2, so no empty line is left above it.
            final int yPos = characteristicsLocation == 2 && (showVolume || showPitch) ? 1 : -halfHeight + 1;

            // The left arrow shows when the sound is not well in front (front dot at most 0.5) and
            // lies to the left (negative right dot). A front dot of exactly 4.0 shows both arrows
            // whatever dot1 is. In this layout the arrows sit at the vertical centre.
            if (showDirectionArrows && (dot2 <= 0.5 && dot1 < 0.0 || dot2 == 4.0)) {
                AbstractModRender.RenderGUIText(guiGraphics, "<", -halfMaxWidth, -halfFontHeight, currentColorHash, false, false);
            }

            // Prefix, text and suffix are laid end to end from -halfWidth, each advancing xPos by
            // its measured width, so GetTextWidth here must cover all three for the line to be
            // centred.
            AbstractModRender.RenderGUIText(guiGraphics, prefix, xPos, yPos, currentAffixesColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(prefix);
            AbstractModRender.RenderGUIText(guiGraphics, text, xPos, yPos, currentColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(text);
            AbstractModRender.RenderGUIText(guiGraphics, suffix, xPos, yPos, currentAffixesColorHash, false, false);

            // The right arrow mirrors the left one for a positive right dot. It is right-aligned
            // to the box edge by subtracting its own width, plus one unit.
            if (showDirectionArrows && (dot2 <= 0.5 && dot1 > 0.0 || dot2 == 4.0)) {
                AbstractModRender.RenderGUIText(guiGraphics, ">", halfMaxWidth - AbstractModLogic.GetTextWidth(">") + 1, -halfFontHeight, currentColorHash, false, false);
            }

            // Volume starts at the left end of the centred characteristics span, and pitch below
            // is right-aligned to its right end.
            if (showVolume) {
                AbstractModRender.RenderGUIText(guiGraphics, volumeText, -combinedCharsWidth, characteristicsLocation == 2 ? -halfHeight + 1 : 1, currentSoundCharacteristicsColorHash, false, false);
            }

            if (showPitch) {
                AbstractModRender.RenderGUIText(guiGraphics, pitchText, combinedCharsWidth - AbstractModLogic.GetTextWidth(pitchText), characteristicsLocation == 2 ? -halfHeight + 1 : 1, currentSoundCharacteristicsColorHash, false, false);
            }

        } else {

            // In the single-line layouts everything shares the top line, so the start is shifted
            // left by half the characteristics width to keep the whole line roughly centred.
            int xPos = -halfWidth - combinedCharsWidth;
            final int yPos = -halfHeight + 1;

            if (showDirectionArrows && (dot2 <= 0.5 && dot1 < 0.0 || dot2 == 4.0)) {
                AbstractModRender.RenderGUIText(guiGraphics, "<", -halfMaxWidth, yPos, currentColorHash, false, false);
            }

            if (showVolume || showPitch) {
                // Moves the start left by half a space to balance the space that separates the
                // characteristics from the text.
                xPos -= AbstractModLogic.GetTextWidth(" ") / 2;
            }

            // Value 0 puts volume then pitch before the prefix, each followed by a space; value 1,
            // below, puts them after the suffix.
            if (characteristicsLocation == 0) {
                if (showVolume) {
                    AbstractModRender.RenderGUIText(guiGraphics, volumeText, xPos, yPos, currentSoundCharacteristicsColorHash, false, false);
                    xPos += AbstractModLogic.GetTextWidth(volumeText + " ");
                }

                if (showPitch) {
                    AbstractModRender.RenderGUIText(guiGraphics, pitchText, xPos, yPos, currentSoundCharacteristicsColorHash, false, false);
                    xPos += AbstractModLogic.GetTextWidth(pitchText + " ");
                }
            }

            AbstractModRender.RenderGUIText(guiGraphics, prefix, xPos, yPos, currentAffixesColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(prefix);
            AbstractModRender.RenderGUIText(guiGraphics, text, xPos, yPos, currentColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(text);
            AbstractModRender.RenderGUIText(guiGraphics, suffix, xPos, yPos, currentAffixesColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(suffix);

            // Adds one space of gap after the suffix before the characteristics.
            if (characteristicsLocation == 1) {
                xPos += AbstractModLogic.GetTextWidth(" ");

                if (showVolume) {
                    AbstractModRender.RenderGUIText(guiGraphics, volumeText, xPos, yPos, currentSoundCharacteristicsColorHash, false, false);
                    xPos += AbstractModLogic.GetTextWidth(volumeText + " ");
                }

                if (showPitch) {
                    AbstractModRender.RenderGUIText(guiGraphics, pitchText, xPos, yPos, currentSoundCharacteristicsColorHash, false, false);
                    xPos += AbstractModLogic.GetTextWidth(pitchText + " ");
                }
            }

            // In the single-line layout the right arrow shares the text line's yPos rather than
            // the vertical centre.
            if (showDirectionArrows && (dot2 <= 0.5 && dot1 > 0.0 || dot2 == 4.0)) {
                AbstractModRender.RenderGUIText(guiGraphics, ">", halfMaxWidth - AbstractModLogic.GetTextWidth(">") + 1, yPos, currentColorHash, false, false);
            }
        }

        AbstractModRender.PushBufferEnd();

        AbstractModRender.PopPose(pose);

        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Draws one subtitle as a camera-facing panel at its world position. The pose is moved by the
     * subtitle position minus (camX, camY, camZ), so the camera arguments must describe the same
     * frame the pose was set up for. Opacity fades with distance from the camera.
     */
    public static void RenderSubtitleInWorld(AbstractBetterSubtitle subtitle, Object pose, float lifeTimeWeight, double camX, double camY, double camZ) {

        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        // Opacity weight
        float fadeMin = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.InWorldOpacityFadeMinDistance) / 20.0f;
        // Fade distances are stored in twentieths, so a setting of 100 means 5.0 units. The
        // minimum opacity is stored in percent.
        float fadeMax = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.InWorldOpacityFadeMaxDistance) / 20.0f;
        float minOpacityPercent = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.InWorldOpacityFadePercent) / 100.0f;

        final float distance = (float) new ModMath.Vec3(AbstractModLogic.GetCameraPosX(), AbstractModLogic.GetCameraPosY(), AbstractModLogic.GetCameraPosZ()).DistanceTo(new ModMath.Vec3(subtitle.GetInWorldPosX(), subtitle.GetInWorldPosY(), subtitle.GetInWorldPosZ()));

        // If the two distances are entered the wrong way round, swapping them keeps the
        // interpolation below well defined.
        if (fadeMin > fadeMax) {
            float temp = fadeMin;
            fadeMin = fadeMax;
            fadeMax = temp;
        }

        float normalizedDistance;

        // Gives 1 at or inside fadeMin, 0 at or beyond fadeMax, and a linear ramp between. For
        // fadeMin 2, fadeMax 10 and distance 6 this gives 1 - 4/8 = 0.5. When fadeMin equals
        // fadeMax the middle branch is never reached, so there is no division by zero.
        if (distance <= fadeMin) {
            normalizedDistance = 1.0f;
        } else if (distance >= fadeMax) {
            normalizedDistance = 0.0f;
        } else {
            normalizedDistance = 1.0f - ((distance - fadeMin) / (fadeMax - fadeMin));
        }

        final float backgroundOpacity = ModMath.Lerp(lifeTimeWeight, subtitle.GetBackgroundOpacity(), subtitle.GetFinalBackgroundOpacity()) / 255.0f;

        // The distance weight blends between the life-faded opacity and that opacity times the
        // minimum percent. The result is clamped to 0 to 1 before it becomes a colour.
        final int currentBackgroundColor = AbstractModRender.GetBackgroundColor(Math.clamp(ModMath.Lerp(normalizedDistance, backgroundOpacity, backgroundOpacity * minOpacityPercent), 0, 1));

        // Rendering
        final int halfWidth = (subtitle.GetWidth() - (AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.DirectionArrows) == 1 ? AbstractModLogic.GetTextWidth("<  >") : 0)) / 2;
        final int halfHeight = subtitle.GetHeight() / 2;

        final float[] angles = AbstractModLogic.GetCameraRotations();

        // 100 percent becomes 0.02 world units per GUI unit, which shrinks GUI-sized text to world
        // size.
        final float scale = (AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.InWorldScale) / 100.0f) * 0.02f;

        // Applies the camera rotations so the panel turns with the view. The negative Y scale
        // flips the vertical axis, so the downward-growing GUI-style y values used below keep text
        // upright.
        AbstractModRender.PushPose(pose, subtitle.GetInWorldPosX() - camX, subtitle.GetInWorldPosY() - camY, subtitle.GetInWorldPosZ() - camZ, true, angles[0], angles[1], angles[2], scale, -scale, scale);

        AbstractModRender.PushBuffer();

        AbstractModRender.PushVertexConsumer();

        // The four vertices below form the background quad, one unit wider than halfWidth on each
        // side. halfWidth is the subtitle width minus the width of the "<  >" arrow text when
        // arrows are enabled, because this method draws no arrows.
        AbstractModRender.PushMatrix(pose);

        // Background
        AbstractModRender.AddVertex(-halfWidth - 1, -halfHeight, 0.0f, 0.0f, 0.0f, currentBackgroundColor);
        AbstractModRender.AddVertex(halfWidth + 1, -halfHeight, 0.0f, 0.0f, 1.0f, currentBackgroundColor);
        AbstractModRender.AddVertex(halfWidth + 1, halfHeight, 0.0f, 1.0f, 1.0f, currentBackgroundColor);
        AbstractModRender.AddVertex(-halfWidth - 1, halfHeight, 0.0f, 1.0f, 0.0f, currentBackgroundColor);

        AbstractModRender.PushBufferEnd();

        final String text = subtitle.GetText();
        final String prefix = subtitle.GetPrefix();
        final String suffix = subtitle.GetSuffix();
        final String volumeText = subtitle.GetVolumeText();
        final String pitchText = subtitle.GetPitchText();
        // Text
        final float textOpacity = ModMath.Lerp(lifeTimeWeight, subtitle.GetTextOpacity(), subtitle.GetFinalTextOpacity()) / 255.0f;

        final int currentColorHash = subtitle.GetCurrentColorHash(lifeTimeWeight);
        final int currentAffixesColorHash = subtitle.GetCurrentAffixesColorHash(lifeTimeWeight);
        final int currentSoundCharacteristicsColorHash = subtitle.GetCurrentCharacteristicsColorHash(lifeTimeWeight);

        // Unlike the background, text placement uses the text width only, so the positions match
        // RenderSubtitle apart from the missing arrows.
        final int halfWidthText = subtitle.GetTextWidth() / 2;

        final int characteristicsLocation = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.CharacteristicsLocation);
        final boolean showVolume = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.VolumeCharacteristic) == 1;
        final boolean showPitch = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.PitchCharacteristic) == 1;

        int combinedCharsWidth = 0;
        boolean isVolumeShowed = false;
        if (showVolume) {
            combinedCharsWidth += AbstractModLogic.GetTextWidth(volumeText);
            isVolumeShowed = true;
        }

        if (showPitch) {
            combinedCharsWidth += AbstractModLogic.GetTextWidth(pitchText + (isVolumeShowed ? " " : ""));
        }
        combinedCharsWidth /= 2;

        // The text alpha gets the same distance fade and clamp as the background.
        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, Math.clamp(ModMath.Lerp(normalizedDistance, textOpacity, textOpacity * minOpacityPercent), 0, 1));

        // Uses the same layout rules and values as RenderSubtitle, drawn through the pose with
        // RenderText instead of the GUI graphics.
        if (characteristicsLocation >= 2) {

            int xPos = -halfWidthText;
            final int yPos = characteristicsLocation == 2 && (showVolume || showPitch) ? 1 : -halfHeight + 1;

            AbstractModRender.RenderText(pose, prefix, xPos, yPos, currentAffixesColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(prefix);
            AbstractModRender.RenderText(pose, text, xPos, yPos, currentColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(text);
            AbstractModRender.RenderText(pose, suffix, xPos, yPos, currentAffixesColorHash, false, false);

            if (showVolume) {
                AbstractModRender.RenderText(pose, volumeText, -combinedCharsWidth, characteristicsLocation == 2 ? -halfHeight + 1 : 1, currentSoundCharacteristicsColorHash, false, false);
            }

            if (showPitch) {
                AbstractModRender.RenderText(pose, pitchText, combinedCharsWidth - AbstractModLogic.GetTextWidth(pitchText), characteristicsLocation == 2 ? -halfHeight + 1 : 1, currentSoundCharacteristicsColorHash, false, false);
            }

        } else {

            int xPos = -halfWidthText - combinedCharsWidth;
            final int yPos = -halfHeight + 1;

            if (showVolume || showPitch) {
                xPos -= AbstractModLogic.GetTextWidth(" ") / 2;
            }

            if (characteristicsLocation == 0) {
                if (showVolume) {
                    AbstractModRender.RenderText(pose, volumeText, xPos, yPos, currentSoundCharacteristicsColorHash, false, false);
                    xPos += AbstractModLogic.GetTextWidth(volumeText + " ");
                }

                if (showPitch) {
                    AbstractModRender.RenderText(pose, pitchText, xPos, yPos, currentSoundCharacteristicsColorHash, false, false);
                    xPos += AbstractModLogic.GetTextWidth(pitchText + " ");
                }
            }

            AbstractModRender.RenderText(pose, prefix, xPos, yPos, currentAffixesColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(prefix);
            AbstractModRender.RenderText(pose, text, xPos, yPos, currentColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(text);
            AbstractModRender.RenderText(pose, suffix, xPos, yPos, currentAffixesColorHash, false, false);
            xPos += AbstractModLogic.GetTextWidth(suffix);

            if (characteristicsLocation == 1) {
                xPos += AbstractModLogic.GetTextWidth(" ");

                if (showVolume) {
                    AbstractModRender.RenderText(pose, volumeText, xPos, yPos, currentSoundCharacteristicsColorHash, false, false);
                    xPos += AbstractModLogic.GetTextWidth(volumeText + " ");
                }

                if (showPitch) {
                    AbstractModRender.RenderText(pose, pitchText, xPos, yPos, currentSoundCharacteristicsColorHash, false, false);
                    xPos += AbstractModLogic.GetTextWidth(pitchText + " ");
                }
            }
        }

        // Pops the pose pushed with the camera offset and resets the shader colour, so later world
        // rendering is not tinted or moved.
        AbstractModRender.PushBufferEnd();

        AbstractModRender.PopPose(pose);

        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    // CONFIGS
    public static void SynchDirectionalSoundIndicatorRenderConfigs(Map<String, int[]> values) {
        // Each Synch method clears its target, then copies the caller's collection while holding
        // that collection's monitor. A writer that also synchronizes on the same object therefore
        // cannot change it mid-copy. Later changes to the source are not seen until the next Synch
        // call.
        DSI_CONFIGS.clear();

        synchronized (values) {
            DSI_CONFIGS.putAll(values);
        }
    }

    public static void SynchDirectionalSoundIndicatorRenderTextConfigs(Map<String, String[]> values) {
        DSI_TEXT_CONFIGS.clear();

        synchronized (values) {
            DSI_TEXT_CONFIGS.putAll(values);
        }
    }

    /**
     * Global lists are read by position, so the order of values must match the config enums used
     * by AbstractConfig.
     */
    public static void SynchDirectionalSoundIndicatorRenderGlobalConfigs(List<Integer> values) {
        DSI_GLOBAL_CONFIGS.clear();

        synchronized (values) {
            DSI_GLOBAL_CONFIGS.addAll(values);
        }
    }

    public static void SynchSubtitleRenderConfigs(Map<String, int[]> values) {
        SUBTITLE_CONFIGS.clear();

        synchronized (values) {
            SUBTITLE_CONFIGS.putAll(values);
        }
    }

    public static void SynchSubtitleRenderTextConfigs(Map<String, String[]> values) {
        SUBTITLE_TEXT_CONFIGS.clear();

        synchronized (values) {
            SUBTITLE_TEXT_CONFIGS.putAll(values);
        }
    }

    public static void SynchSubtitleRenderGlobalConfigs(List<Integer> values) {
        SUBTITLE_GLOBAL_CONFIGS.clear();

        synchronized (values) {
            SUBTITLE_GLOBAL_CONFIGS.addAll(values);
        }
    }

    /**
     * Five collections are replaced in turn, each locked only during its own copy, so the key list
     * and the four maps are not updated as one atomic step.
     */
    public static void SynchIndividuallyConfiguredSoundsRenderConfigs(List<String> soundsKeys, Map<String, int[]> dsiValues, Map<String, String[]> dsiTextValues, Map<String, int[]> subtitleValues, Map<String, String[]> subtitleTextValues) {
        IC_SOUNDS.clear();

        synchronized (soundsKeys) {
            IC_SOUNDS.addAll(soundsKeys);
        }

        IC_SOUNDS_DSI_CONFIGS.clear();

        synchronized (dsiValues) {
            IC_SOUNDS_DSI_CONFIGS.putAll(dsiValues);
        }

        IC_SOUNDS_DSI_TEXT_CONFIGS.clear();

        synchronized (dsiTextValues) {
            IC_SOUNDS_DSI_TEXT_CONFIGS.putAll(dsiTextValues);
        }

        IC_SOUNDS_SUBTITLE_CONFIGS.clear();

        synchronized (subtitleValues) {
            IC_SOUNDS_SUBTITLE_CONFIGS.putAll(subtitleValues);
        }

        IC_SOUNDS_SUBTITLE_TEXT_CONFIGS.clear();

        synchronized (subtitleTextValues) {
            IC_SOUNDS_SUBTITLE_TEXT_CONFIGS.putAll(subtitleTextValues);
        }
    }

    public static void SynchIgnorableSourcesRender(List<String> ignorableSources) {
        IGNORABLE_SOURCES.clear();

        synchronized (ignorableSources) {
            IGNORABLE_SOURCES.addAll(ignorableSources);
        }
    }

    public static void SynchIgnorableSoundsRender(List<String> ignorableSounds) {
        IGNORABLE_SOUNDS.clear();

        synchronized (ignorableSounds) {
            IGNORABLE_SOUNDS.addAll(ignorableSounds);
        }
    }

    public static void SynchFavoriteSoundsRender(List<String> favoriteSounds) {
        FAVORITE_SOUNDS.clear();

        synchronized (favoriteSounds) {
            FAVORITE_SOUNDS.addAll(favoriteSounds);
        }
    }

    // COMMON
    protected static void CancelEvent(Object event) {
        // Throws a NullPointerException if SetupInstance has not stored an instance yet.
        _instance.InstanceCancelEvent(event);
    }
    /**
     * Subclasses do the platform-specific cancelling of the event object passed in.
     */
    protected abstract void InstanceCancelEvent(Object event);

    /**
     * Cancels the pre-render of the layer whose id matches the subtitles layer name, so that layer
     * is not drawn while this class draws its own subtitles.
     */
    protected static void OnGuiLayerPreRender(Object event, String layerId) {
        if (Objects.equals(layerId, AbstractModLogic.GetSubtitlesLayerName())) {
            CancelEvent(event);
        }
    }

    /**
     * Suppresses hand rendering while the mod's config screen is open.
     */
    protected static void OnHandRender(Object event, Object screen) {
        if (screen instanceof ISoundVisualizerConfigScreen) {
            CancelEvent(event);
        }
    }

    /**
     * World-pass hook for in-world subtitles. It does nothing when the pose is null or when
     * improved transparency is active.
     */
    public static void OnLevelRender(Object pose) {

        if (pose == null || AbstractModLogic.IsTransparencyImproved()) return;

        // Switches the render options for this pass; the closing call at the end applies the same
        // restore values as the other hooks.
        AbstractModRender.SetRenderOptions(true, false, false, false, true);

        if (AbstractModLogic.ShowSubtitles()) {

            final ModMath.Vec3 camPosition = new ModMath.Vec3(AbstractModLogic.GetCameraPosX(), AbstractModLogic.GetCameraPosY(), AbstractModLogic.GetCameraPosZ());
            Object menuScreen = AbstractModLogic.GetScreen();

            // With the config screen open, only the preview subtitle is drawn, and only when
            // ShowInWorld is 2 or more. Its weight is forced to 1.0 on the death frame, follows
            // the subtitle's weight when life animation is on, and is otherwise 0.0.
            if (menuScreen instanceof ISoundVisualizerConfigScreen config) {

                if (ISoundVisualizerConfigScreen.DoesRenderSubtitle(config.GetData()) && ISoundVisualizerConfigScreen.CanRenderSubtitle(config.GetData())) {
                    if (AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.ShowInWorld) >= 2) {
                        RenderSubtitleInWorld(AbstractClientData.ConfigScreenSubtitle, pose, AbstractClientData.ConfigScreenSubtitleDeathFrame ? 1.0f : (AbstractClientData.AnimateConfigScreenSubtitleLife ? AbstractClientData.ConfigScreenSubtitle.GetWeight() : 0.0f), camPosition.X, camPosition.Y, camPosition.Z);
                    }
                }
            } else if (!AbstractModLogic.IsGUIHided()) {

                // Outside the config screen, and only while the GUI is not hidden, the shared
                // in-world list is snapshotted under its lock, so that other code that locks it
                // cannot change it mid-copy.
                IN_WORLD_SUBTITLE_TO_DRAW.clear();

                synchronized (AbstractClientData.InWorldSubtitles) {
                    IN_WORLD_SUBTITLE_TO_DRAW.addAll(AbstractClientData.InWorldSubtitles);
                }

                if (!IN_WORLD_SUBTITLE_TO_DRAW.isEmpty()) {
                    // Any ShowInWorld value above 0 draws in-world subtitles, while the overlay
                    // hook draws only below 2. So 0 means overlay only, 1 means both, and 2 or
                    // more means in-world only.
                    if (AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.ShowInWorld) > 0) {
                        for (AbstractBetterSubtitle sg : IN_WORLD_SUBTITLE_TO_DRAW) {
                            // Null entries and entries not yet loaded are skipped.
                            if (sg != null && sg.IsLoaded()) {
                                RenderSubtitleInWorld(sg, pose, sg.GetWeight(), camPosition.X, camPosition.Y, camPosition.Z);
                            }
                        }
                    }
                }
            }
        }

        final boolean ignoreDepth = true;

        // Restores the render options through a local constant; the overlay hook's early return
        // passes the same literal values.
        AbstractModRender.SetRenderOptions(false, ignoreDepth, ignoreDepth, ignoreDepth, false);
    }

    protected static void OnDSILayerRender(Object guiGraphics, float partialTicks) {

        // Sets this pass's options for indicator drawing; the last statement restores them.
        AbstractModRender.SetRenderOptions(true, false, false, true, false);

        if (AbstractModLogic.ShowDSIs() && !AbstractModLogic.IsGUIHided()) {

            final ModMath.Vec3 playerPosition = new ModMath.Vec3(AbstractModLogic.GetPlayerPosX(partialTicks), AbstractModLogic.GetPlayerPosY(partialTicks), AbstractModLogic.GetPlayerPosZ(partialTicks));

            // Indicators are not drawn while the config screen is open.
            if (!(AbstractModLogic.GetScreen() instanceof ISoundVisualizerConfigScreen)) {

                DSI_TO_DRAW.clear();

                synchronized (AbstractClientData.DirectionalSoundIndicators) {
                    DSI_TO_DRAW.addAll(AbstractClientData.DirectionalSoundIndicators);
                }

                if (!DSI_TO_DRAW.isEmpty()) {

                    // With dynamic rotation, each indicator points toward its source relative to
                    // where the player faces. Otherwise it keeps the fixed rotation stored on the
                    // indicator.
                    final boolean dynamicRotation = AbstractConfig.GetDirectionalSoundIndicatorGlobalConfigValue(DSI_GLOBAL_CONFIGS, AbstractConfig.DirectionalSoundIndicatorConfig.DynamicRotation) == 1;

                    float dpiRotation;
                    for (AbstractDirectionalSoundIndicator dpi : DSI_TO_DRAW) {
                        if (dpi == null || !dpi.IsLoaded()) continue;

                        final double dpiX = dpi.GetPosX();
                        final double dpiZ = dpi.GetPosZ();

                        if (dynamicRotation) {
                            // The world bearing from the player to the indicator, on the X and Z
                            // plane, minus the player's yaw in radians. For a source 5 units
                            // toward negative Z at the same X, atan2(0, 5) = 0, so with zero yaw
                            // the rotation is 0.
                            dpiRotation = (float) Math.atan2(-(playerPosition.X - dpiX), playerPosition.Z - dpiZ) - (float) Math.toRadians(AbstractModLogic.GetPlayerRotY(partialTicks));
                        } else {
                            dpiRotation = dpi.GetFixedRotation();
                        }
                        RenderDirectionalSoundIndicator(dpi, guiGraphics, dpiRotation, dpi.GetWeight());
                    }
                }
            }
        }

        final boolean ignoreDepth = true;

        AbstractModRender.SetRenderOptions(false, ignoreDepth, ignoreDepth, ignoreDepth, false);
    }

    /**
     * Draws the overlay subtitle stack. The camera position and its front and right vectors supply
     * the dot products that choose the direction arrows for each subtitle.
     */
    protected static void OnBetterSubtitleOverlayLayerRender(Object guiGraphics, ModMath.Vec3 cameraPos, ModMath.Vec3 frontVector, ModMath.Vec3 rightVector, float partialTicks) {

        AbstractModRender.SetRenderOptions(true, false, false, true, true);

        // No overlay is drawn while subtitles are off, the GUI is hidden or the config screen is
        // open.
        if (AbstractModLogic.ShowSubtitles() && !AbstractModLogic.IsGUIHided() && !(AbstractModLogic.GetScreen() instanceof ISoundVisualizerConfigScreen)) {

            SUBTITLE_TO_DRAW.clear();

            synchronized (AbstractClientData.Subtitles) {
                SUBTITLE_TO_DRAW.addAll(AbstractClientData.Subtitles);
            }

            if (!SUBTITLE_TO_DRAW.isEmpty()) {
                final int subtitleShowInWorld = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.ShowInWorld);

                // Values of 2 or more mean in-world only, so the overlay is skipped.
                if (subtitleShowInWorld < 2) {
                    final float scale = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.Scale) / 100.0f;

                    // The widest loaded subtitle sets a common box width for the whole stack.
                    int maxWidth = 0;
                    for (AbstractBetterSubtitle s : SUBTITLE_TO_DRAW) {
                        if (!s.IsLoaded()) continue;

                        maxWidth = Math.max(maxWidth, s.GetWidth());
                    }

                    // Reached when no subtitle is loaded. The method restores render state with
                    // the closing SetRenderOptions values and returns here.
                    if (maxWidth <= 0) {
                        AbstractModRender.SetRenderOptions(false, true, true, true, false);
                        return;
                    }

                    // Half the shared width plus 2, scaled, is the distance from the screen edge
                    // to the box centre. For maxWidth 100 and scale 1.5 this gives (50 + 2) * 1.5
                    // = 78.
                    final float xWidth = (maxWidth / 2 + 2) * scale;

                    // A value of 1 anchors the stack to the right or bottom edge; any other value
                    // anchors it to the left or top.
                    final boolean isRightLocation = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.HorizontalLocation) == 1;
                    final boolean isBottomLocation = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.VerticalLocation) == 1;

                    final int xOffset = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.HorizontalOffset);
                    final int yOffset = AbstractConfig.GetSubtitleGlobalConfigValue(SUBTITLE_GLOBAL_CONFIGS, AbstractConfig.SubtitleConfig.VerticalOffset);

                    float x, y;
                    ModMath.Vec3 toSubtitle;
                    double dot1, dot2;
                    // Counts only the subtitles actually drawn, so skipped entries leave no gaps
                    // in the stack.
                    int subtitlesDrawed = 0;
                    for (AbstractBetterSubtitle subtitle : SUBTITLE_TO_DRAW) {
                        if (subtitle == null || !subtitle.IsLoaded()) continue;

                        // Points from the camera to the subtitle and is normalised, so each dot
                        // product depends only on direction and not on distance.
                        toSubtitle = new ModMath.Vec3(subtitle.GetPosX(), subtitle.GetPosY(), subtitle.GetPosZ()).Subtract(cameraPos).Normalize();
                        dot1 = rightVector.Dot(toSubtitle);
                        dot2 = frontVector.Dot(toSubtitle);

                        final float height = subtitle.GetHeight() * scale;
                        final float yHeight = height / 2.0f;

                        // The box centre is set in from the chosen edge by the offset and xWidth,
                        // nudged one scale unit toward the edge.
                        if (isRightLocation) {
                            x = (AbstractModRender.GetGuiWidth(guiGraphics) - xOffset) - xWidth + scale;
                        } else {
                            x = xOffset + xWidth - scale;
                        }

                        // Rows stack away from the chosen edge one scaled height apart, with half
                        // a height added to reach the centre. For height 10 at scale 1.5, the rows
                        // sit 7.5 and 22.5 from the edge, after the offset.
                        if (isBottomLocation) {
                            y = (AbstractModRender.GetGuiHeight(guiGraphics) - yOffset) - (subtitlesDrawed * height) - yHeight;
                        } else {
                            y = yOffset + (subtitlesDrawed * height) + yHeight;
                        }

                        // The unscaled maxWidth is passed because RenderSubtitle applies the scale
                        // itself.
                        RenderSubtitle(subtitle, guiGraphics, x, y, maxWidth, subtitle.GetWeight(), dot1, dot2);

                        subtitlesDrawed++;
                    }
                }
            }
        }

        final boolean ignoreDepth = true;

        // Restores the render options on the normal path, with the same values as the early
        // return.
        AbstractModRender.SetRenderOptions(false, ignoreDepth, ignoreDepth, ignoreDepth, false);
    }
}
