/*
 * Upgrades a saved config written by an older mod version to the current layout. TransferConfig
 * reads the stored version string. TransferConfigFrom then runs, in declaration order, each
 * Transfer step whose version ID from AbstractModLogic.GetModVersionID is higher than the
 * config's, and afterwards records "1.0" as the config version. The single step, AddingManagers,
 * copies old per-source and per-sound subtitle settings into their new, split fields through
 * AbstractConfig's getters and setters. Most reads of old values sit in their own try block, so a
 * missing old value skips only that one copy.
 */
package com.ixlefen.sound_visualizer;

import java.util.List;

public final class ConfigVersionsTransfer
{
    public ConfigVersionsTransfer()
    {
    }

    public static void TransferConfig()
    {
        // The cast assumes the stored Version value is a String.
        String configVersion = (String)AbstractConfig.GetGlobalConfigValue(AbstractConfig.GlobalConfig.Version);
        TransferConfigFrom(configVersion);
    }
    public static void TransferConfigFrom(String configVersion)
    {
        for(Transfer transfer : Transfer.values())
        {
            int transferVersionID = AbstractModLogic.GetModVersionID(transfer.GetVersion());
            // Steps at or below the config's version are skipped. For example, a config at "1.0"
            // skips AddingManagers, while one with a lower version ID runs it.
            if(AbstractModLogic.GetModVersionID(configVersion) >= transferVersionID)
                continue;

            transfer.Run();
        }

        // Written after all steps, so a later call with this stored version skips every step whose
        // version is "1.0" or lower.
        AbstractConfig.SetGlobalConfigValue(AbstractConfig.GlobalConfig.Version, "1.0");
    }

    /**
     * Ordered upgrade steps, each pairing the version that introduced a change with the code that
     * applies it. values() yields them in declaration order.
     */
    private enum Transfer
    {
        AddingManagers("1.0", ConfigVersionsTransfer::AddingManagers)
        ;

        private final String _version;
        private final Runnable _process;
        private Transfer(final String version, final Runnable process)
        {
            _version = version;
            _process = process;
        }

        public String GetVersion()
        {
            return _version;
        }
        public void Run()
        {
            _process.run();
        }
    }

    /**
     * Runs first for each sound source, addressing settings by source with an empty sound name. It
     * then runs for each individually configured sound, with an empty source name.
     */
    private static void AddingManagers()
    {
        for(String source : AbstractConfig.GetSources())
        {
            try
            {
                // The old single DirectionArrows value becomes ShowDirectionArrows. If the old
                // field is absent, the exception is dropped and the new field keeps whatever value
                // it already had.
                int directionArrows = (int)AbstractConfig.GetIntValueFromJSON
                (
                    AbstractConfig.GetSubtitleConfigPath(source, AbstractConfig.SubtitleConfig.DirectionArrows)
                );
                AbstractConfig.SetSubtitleConfigValue
                (
                    source, "", AbstractConfig.SubtitleConfig.ShowDirectionArrows, directionArrows
                );
            }
            catch(Exception ex)
            {
            }
            // Unlike the reads around it, this call has no try block of its own, so any exception
            // it raises leaves AddingManagers.
            AddingManagers_BackgroundAndTextFinalOpacityTransfer(source, "");
            try
            {
                int volumeAndPitchAnchor = (int)AbstractConfig.GetIntValueFromJSON
                (
                    AbstractConfig.GetSubtitleConfigPath(source, AbstractConfig.SubtitleConfig.VolumeAndPitchAnchor)
                );
                AddingManagers_VolumeAndPitchAnchorTransfer(source, "", volumeAndPitchAnchor);
            }
            catch(Exception ex)
            {
            }
            AddingManagers_VolumeAndPitchHintsTransfer(source, "");
            try
            {
                int volumeAndPitchSaturationPercent = (int)AbstractConfig.GetIntValueFromJSON
                (
                    AbstractConfig.GetSubtitleConfigPath(source, AbstractConfig.SubtitleConfig.VolumeAndPitchSaturationPercent)
                );
                AddingManagers_VolumeAndPitchSaturationTransfer(source, "", volumeAndPitchSaturationPercent);
            }
            catch(Exception ex)
            {
            }
            try
            {
                int volumeAndPitchBrightnessPercent = (int)AbstractConfig.GetIntValueFromJSON
                (
                    AbstractConfig.GetSubtitleConfigPath(source, AbstractConfig.SubtitleConfig.VolumeAndPitchBrightnessPercent)
                );
                AddingManagers_VolumeAndPitchBrightnessTransfer(source, "", volumeAndPitchBrightnessPercent);
            }
            catch(Exception ex)
            {
            }
        }

        try
        {
            // The outer try covers reading the list itself. If the list is absent, no per-sound
            // copying happens.
            List<String> individuallyConfiguredSounds = AbstractConfig.GetStringListValueFromJSON
            (
                AbstractConfig.GetIndividuallyConfiguredSoundsPath()
            );
            // Each sound is migrated with the same steps as a source, but through the per-sound
            // config paths.
            for(String sound : individuallyConfiguredSounds)
            {
                try
                {
                    int directionArrows = (int)AbstractConfig.GetIntValueFromJSON
                    (
                        AbstractConfig.GetIndividuallyConfiguredSoundsSubtitleConfigsPath
                        (
                            sound, AbstractConfig.SubtitleConfig.DirectionArrows
                        )
                    );
                    AbstractConfig.SetSubtitleConfigValue
                    (
                        "", sound, AbstractConfig.SubtitleConfig.ShowDirectionArrows, directionArrows
                    );
                }
                catch(Exception ex)
                {
                }
                // An exception here is caught by the outer try, which ends the loop over the
                // remaining sounds.
                AddingManagers_BackgroundAndTextFinalOpacityTransfer("", sound);
                try
                {
                    int volumeAndPitchAnchor = (int)AbstractConfig.GetIntValueFromJSON
                    (
                        AbstractConfig.GetIndividuallyConfiguredSoundsSubtitleConfigsPath
                        (
                            sound, AbstractConfig.SubtitleConfig.VolumeAndPitchAnchor
                        )
                    );
                    AddingManagers_VolumeAndPitchAnchorTransfer("", sound, volumeAndPitchAnchor);
                }
                catch(Exception ex)
                {
                }
                AddingManagers_VolumeAndPitchHintsTransfer("", sound);
                try
                {
                    int volumeAndPitchSaturationPercent = (int)AbstractConfig.GetIntValueFromJSON
                    (
                        AbstractConfig.GetIndividuallyConfiguredSoundsSubtitleConfigsPath
                        (
                            sound, AbstractConfig.SubtitleConfig.VolumeAndPitchSaturationPercent
                        )
                    );
                    AddingManagers_VolumeAndPitchSaturationTransfer("", sound, volumeAndPitchSaturationPercent);
                }
                catch(Exception ex)
                {
                }
                try
                {
                    int volumeAndPitchBrightnessPercent = (int)AbstractConfig.GetIntValueFromJSON
                    (
                        AbstractConfig.GetIndividuallyConfiguredSoundsSubtitleConfigsPath
                        (
                            sound, AbstractConfig.SubtitleConfig.VolumeAndPitchBrightnessPercent
                        )
                    );
                    AddingManagers_VolumeAndPitchBrightnessTransfer("", sound, volumeAndPitchBrightnessPercent);
                }
                catch(Exception ex)
                {
                }
            }
        }
        catch(Exception ex)
        {
        }
    }
    /**
     * Folds the old final-opacity percentage into the new absolute final opacity: percent / 100
     * times the current base opacity, truncated to int. For example, FinalBackgroundOpacityPercent
     * 50 and BackgroundOpacity 255 give (int)(0.5 * 255) = 127.
     */
    private static void AddingManagers_BackgroundAndTextFinalOpacityTransfer
    (
        String source,
        String sound
    )
    {
        float oldFinalBackgroundOpacity = AbstractConfig.GetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.FinalBackgroundOpacityPercent
        ) / 100.0f;
        float oldFinaltextOpacity = AbstractConfig.GetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.FinalTextOpacityPercent
        ) / 100.0f;

        AbstractConfig.SetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.FinalBackgroundOpacity,
            (int)((float)oldFinalBackgroundOpacity * (float)AbstractConfig.GetSubtitleConfigValue
            (
                source, sound, AbstractConfig.SubtitleConfig.BackgroundOpacity
            ))
        );
        AbstractConfig.SetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.FinalTextOpacity,
            (int)((float)oldFinaltextOpacity * (float)AbstractConfig.GetSubtitleConfigValue
            (
                source, sound, AbstractConfig.SubtitleConfig.TextOpacity
            ))
        );
    }
    /**
     * Copies one old shared anchor into both the volume and pitch anchors. Any value of 1 or less
     * is first raised by 4, so -1, 0 and 1 become 3, 4 and 5, while 2 stays 2.
     */
    private static void AddingManagers_VolumeAndPitchAnchorTransfer(String source, String sound, int oldValue)
    {
        if(oldValue <= 1)//-1 or 0 or 1
            oldValue += 4;//3 or 4 or 5
        AbstractConfig.SetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.VolumeAnchor, oldValue
        );
        AbstractConfig.SetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.PitchAnchor, oldValue
        );
    }
    private static void AddingManagers_VolumeAndPitchHintsTransfer(String source, String sound)
    {
        // Overwrites both prefixes with the default for the given source, discarding any value
        // already stored. For per-sound calls the source passed is the empty string.
        AbstractConfig.SetSubtitleTextConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.VolumePrefix,
            (String)AbstractConfig.SubtitleConfig.VolumePrefix.GetDefaultValue(source)
        );
        AbstractConfig.SetSubtitleTextConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.PitchPrefix,
            (String)AbstractConfig.SubtitleConfig.PitchPrefix.GetDefaultValue(source)
        );
    }
    /**
     * Splits one old shared saturation percent into equal volume and pitch values; for example, 80
     * sets both to 80.
     */
    private static void AddingManagers_VolumeAndPitchSaturationTransfer(String source, String sound, int oldValue)
    {
        AbstractConfig.SetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.VolumeSaturationPercent, oldValue
        );
        AbstractConfig.SetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.PitchSaturationPercent, oldValue
        );
    }
    /**
     * Same split as saturation: the old shared brightness percent goes unchanged into both the
     * volume and pitch brightness.
     */
    private static void AddingManagers_VolumeAndPitchBrightnessTransfer(String source, String sound, int oldValue)
    {
        AbstractConfig.SetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.VolumeBrightnessPercent, oldValue
        );
        AbstractConfig.SetSubtitleConfigValue
        (
            source, sound, AbstractConfig.SubtitleConfig.PitchBrightnessPercent, oldValue
        );
    }
}
